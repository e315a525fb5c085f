/*
 * Holds one composable lambda that can be used as a lazy list item. It renders a fixed 32dp
 * vertical spacer. The scope parameter is ignored, so the item draws the same gap wherever it is
 * placed.
 */
package uk.ac.mitedor.myliverpool.checklists

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Holds the spacer item lambda used by the checklists list.
 */
@Suppress("ClassName", "ktlint", "detekt", "UNCHECKED_CAST")
object `ComposableSingletons$ChecklistsFragmentKt` {
  /**
   * It is created once as an object property and cast to a plain three-argument function. Callers
   * can then pass it straight to a LazyListScope item.
   */
  internal val lambda_1: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
    331621871,
    false,
    @Composable { _ /* $this$item */: LazyItemScope ->
      val modifier: Modifier = Modifier.height(32.dp)
      Spacer(modifier = modifier)
    }
  ) as Function3<LazyItemScope, Composer, Int, Unit>
}
