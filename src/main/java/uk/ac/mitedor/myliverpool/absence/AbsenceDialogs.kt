/*
 * Three Compose dialogs share one frame: a Dialog holding a Column with the theme background
 * colour, medium shape and 20/18 dp padding, topped by an h3 title. AbsenceDialog offers one
 * button, AbsenceCancelDialog a positive and a cancel button, and AbsenceContentDialog shows
 * caller-supplied content under an optional title. In each, dismissing from outside runs the same
 * callback as the single or cancel button, so callers handle both routes in one place. None holds
 * state; the dialog shows only while the caller keeps composing it.
 */
package uk.ac.mitedor.myliverpool.absence

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme

/**
 * buttonModifier is applied only to the button, not the dialog frame, so callers can size or tag
 * the button without touching the layout.
 */
@Composable
fun AbsenceDialog(
    title: String,
    buttonText: String,
    buttonModifier: Modifier = Modifier,
    buttonAction: () -> Unit
) {
    // With buttonAction as onDismissRequest, a back press or outside tap acts exactly like the
    // button; the dialog never closes itself, so buttonAction must stop composing it.
    Dialog(
        onDismissRequest = buttonAction
    ) {

        Column(
            modifier = Modifier
                .background(MaterialTheme.colors.background, MaterialTheme.shapes.medium)
                .padding(horizontal = 20.dp, vertical = 18.dp),
            verticalArrangement = Arrangement.Top,

            horizontalAlignment = Alignment.Start,

        ) {
            // TextAlign.Center centres each line within the Text's own width, so a wrapped title
            // is centred line by line, while a short one-line title still sits at the Start edge
            // of the Column.
            Text(text = title, textAlign = TextAlign.Center, style = MaterialTheme.typography.h3)
            Spacer(Modifier.height(16.dp))
            // fillMaxWidth lets Arrangement.Center put the lone button in the middle even though
            // the Column aligns its children to Start.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Button(
                    onClick = buttonAction, modifier = buttonModifier,
                    contentPadding = PaddingValues(horizontal =24.dp, vertical = 16.dp),

                    ) {
                    Text(buttonText)
                }
            }
        }
    }
}

@Composable
fun AbsenceCancelDialog(
    title: String,
    positiveText: String,
    cancelText: String,
    positiveAction: () -> Unit,
    cancelAction: () -> Unit
) {
    // Dismissal maps to cancelAction, not positiveAction, so leaving the dialog never confirms.
    Dialog(
        onDismissRequest = cancelAction
    ) {

        Column(
            modifier = Modifier
                .background(MaterialTheme.colors.background, MaterialTheme.shapes.medium)
                .padding(horizontal = 20.dp, vertical = 18.dp),
            verticalArrangement = Arrangement.Top,

            horizontalAlignment = Alignment.Start,

            ) {
            Text(text = title, textAlign = TextAlign.Center, style = MaterialTheme.typography.h3)
            Spacer(Modifier.height(16.dp))
            // SpaceBetween pushes the positive button to the left edge and the cancel button to
            // the right edge of the full-width row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Button(
                    onClick = positiveAction,
                    contentPadding = PaddingValues(horizontal =24.dp, vertical = 16.dp),

                    ) {
                    Text(positiveText)
                }
                // The themed outlined button marks cancel as the secondary action; its label uses
                // h6, while the positive label keeps the button's default text style.
                MyLiverpoolTheme.MyOutlinedButton(
                    onClick = cancelAction,
                    contentPadding = PaddingValues(horizontal =24.dp, vertical = 16.dp),

                    ) {
                    Text(cancelText, style = MaterialTheme.typography.h6)
                }

            }
        }
    }
}

@Composable
fun AbsenceContentDialog(
    title: String?,
    cancelAction: () -> Unit,
    content: @Composable () -> Unit
) {
    Dialog(
        onDismissRequest = cancelAction
    ) {

        Column(
            modifier = Modifier
                .background(MaterialTheme.colors.background, MaterialTheme.shapes.medium)
                .padding(horizontal = 20.dp, vertical = 18.dp),
            verticalArrangement = Arrangement.Top,

            horizontalAlignment = Alignment.Start,

            ) {
            // A null title skips both the text and its spacer, so content starts right at the top
            // padding; the gap here is 8 dp, against 16 dp in the button dialogs.
            if (title != null){
                Text(
                    text = title,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h3
                )
                Spacer(Modifier.height(8.dp))
            }

            // content runs inside the Column, so several top-level composables stack vertically,
            // aligned to Start.
            content()
            
        }
    }
}
