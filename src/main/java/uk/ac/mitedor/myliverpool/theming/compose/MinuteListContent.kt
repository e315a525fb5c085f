/*
 * Fills a lazy list with one centred row per minute from 0 to 59. Tapping a row hands that minute
 * and selectedMin to MinuteSelectAction, and the row equal to selectedMin is drawn in the h3
 * style.
 */
package uk.ac.mitedor.myliverpool.theming.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

private class MinuteListContent(
    private val selectedMin: MutableState<Int>
) : (LazyListScope) -> Unit {

    override operator fun invoke(scope: LazyListScope) =
        scope.items(items = (0..59).toList()) {
            Text(
                text = it.toString().padStart(2, '0'),
                modifier = Modifier
                    .clickable(onClick = remember(selectedMin, it) { MinuteSelectAction(it, selectedMin) })
                    .width(100.dp)
                    .padding(top = 4.dp, bottom = 4.dp),
                textAlign = TextAlign.Center,
                style = if (selectedMin.value == it) MaterialTheme.typography.h3 else MaterialTheme.typography.body1
            )
        }
}
