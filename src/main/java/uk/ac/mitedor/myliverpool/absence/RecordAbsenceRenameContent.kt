/*
 * Renders the rename dialog body: a single-line text field bound to newName, then a row with a
 * rename button and a cancel button. Every keystroke is written straight into the caller's newName
 * state, so the typed text outlives recomposition of this composable. On a rename click,
 * RenameFileAction is given that state together with the view model, the file extension and
 * renameDialog.
 */
package uk.ac.mitedor.myliverpool.absence

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme

/*
CreateRenameContent: Show rename file dialog content
 */
@Composable
internal fun CreateRenameContent(
    viewModel: AbsenceViewModel,
    fileName: String,
    fileExtension: String,
    newName: MutableState<String>,
    renameDialog: MutableState<AbsenceViewModel.FilePair?>
) {
    Column {
        // The placeholder formats fileName into the rename_file_label string and shows only while
        // newName is empty.
        TextField(
            value = newName.value,
            onValueChange = { newValue -> newName.value = newValue },
            modifier = Modifier.fillMaxWidth().border(
                width = 1.dp,
                color = MaterialTheme.colors.onBackground,
                shape = MaterialTheme.shapes.medium,
            ),
            textStyle = MaterialTheme.typography.body1,
            placeholder = { Text(text = stringResource(id = R.string.rename_file_label, fileName)) },
            colors = MyLiverpoolTheme.textFieldColors(),
            singleLine = true,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // SpaceBetween puts rename at the start and cancel at the end of the full-width row.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            // A fresh callback is built from the current arguments on each click and invoked at
            // once; fileName is not passed, only the extension and newName.
            Button(
                onClick = {
                    RenameFileAction(viewModel, fileExtension, renameDialog, newName)()
                },
                contentPadding = PaddingValues(horizontal = 24.dp, vertical = 16.dp)
            ) {
                // Copies the button text style with its colour replaced by onPrimary.
                Text(text = stringResource(R.string.rename_file_title), style = MaterialTheme.typography.button.copy(color = MyLiverpoolTheme.colors.onPrimary))
            }
            // Cancel only sets renameDialog to null and leaves newName holding whatever was typed.
            MyLiverpoolTheme.MyOutlinedButton(contentPadding = PaddingValues(horizontal = 24.dp, vertical = 16.dp), onClick = { renameDialog.value = null }) {
                Text(
                    text = stringResource(R.string.cancel),
                    style = MaterialTheme.typography.button,
                )
            }
        }
    }
}
