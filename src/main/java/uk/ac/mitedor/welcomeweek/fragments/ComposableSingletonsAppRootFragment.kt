/*
 * Holds one shared composable lambda that inserts fixed vertical space as an item inside a lazy
 * list's scope.
 */
package uk.ac.mitedor.welcomeweek.fragments

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * As an object, the lambda exists once; because it is a var, reassigning it changes every list
 * using it.
 */
internal object ComposableSingletonsAppRootFragment {
  // 24dp spacer item for a lazy list
  internal var `lambda-1`: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(24.dp))
  }
}
