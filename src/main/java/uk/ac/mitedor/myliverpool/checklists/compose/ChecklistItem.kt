/*
 * Renders checklist rows in Compose. Checklist gets a ChecklistViewModel, observes the stored
 * CheckItem for the row's id as LiveData and copies its checked flag into local Compose state.
 * Tapping the row flips that state, writes it onto the CheckItem and passes it to checkItem, and
 * the re-observed value drives later renders. ChecklistItem is a separate stateless card that
 * shows a name and a tick icon from a MutableState owned by the caller. It never touches the view
 * model.
 */
package uk.ac.mitedor.myliverpool.checklists.compose

import android.content.Context
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.rememberImagePainter
import uk.ac.mitedor.myliverpool.checklists.R
import uk.ac.mitedor.myliverpool.checklists.database.CheckItem
import uk.ac.mitedor.myliverpool.checklists.viewmodel.ChecklistViewModel
import uk.ac.mitedor.myliverpool.data.ChecklistItem
import uk.ac.mitedor.myliverpool.theming.compose.HtmlText
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.Card
import androidx.compose.ui.res.painterResource
import uk.ac.mitedor.myliverpool.theming.R as ThemingR

@Composable
fun Checklist(
  item: ChecklistItem,
  modifier: Modifier = Modifier
) {
  val context: Context = LocalContext.current
  val factory: ChecklistViewModel.ChecklistViewModelFactory =
    ChecklistViewModel.ChecklistViewModelFactory(context)
  // viewModel returns the instance already held by the current owner, so the factory built above
  // is only used when no instance exists yet.
  val model: ChecklistViewModel = viewModel(factory = factory)
  val source: LiveData<CheckItem> = model.getChecked(item.id)
  // Until the LiveData emits, observeAsState yields null. An unchecked CheckItem with the row's id
  // stands in, and tapping it saves that object.
  val viewItem: CheckItem =
    source.observeAsState().value ?: CheckItem(item.id, false)
  // remember keeps one state object across recompositions.
  val checkedState: MutableState<Boolean> =
    remember { mutableStateOf(viewItem.checked) }
  // The state is overwritten on every composition, so the stored value always wins. A tap's local
  // flip lasts only until the next recomposition.
  checkedState.value = viewItem.checked
  Box(
    modifier = modifier,
    contentAlignment = Alignment.TopStart
  ) {
    // The whole row is the tap target. A tap turns false into true or true into false, mutates
    // viewItem in place and hands it to checkItem.
    Row(modifier =
    Modifier
      .fillMaxWidth()
      .clickable(onClick = {
        checkedState.value = checkedState.value == false
        viewItem.checked = checkedState.value
        model.checkItem(viewItem)
      }),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top) {
      // Shows the filled check box icon when the state holds true and the outline icon otherwise,
      // both at 24dp.
      Crossfade(checkedState) { state ->
        if (state.value == true) {
          Image(painter = rememberImagePainter(R.drawable.ic_check_box), contentDescription = null, modifier = Modifier.size(24.dp))
        } else {
          Image(painter = rememberImagePainter(R.drawable.ic_check_box_outline), contentDescription = null, modifier = Modifier.size(24.dp))
        }
      }
      Spacer(modifier = Modifier.width(15.dp))
      // The end padding is 8dp times 2, which gives 16dp.
      Column(
        modifier = Modifier.padding(end = 8.dp * 2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ) {
        Text(item.title, style = MaterialTheme.typography.h3)
        // A null description is replaced by the literal "No description".
        HtmlText(text = item.description ?: "No description")
      }
    }
  }
}

//composable used for each item for the checklists
//layout: name of item, and the check markers corresponding to the boolean parameter
@Composable
internal fun ChecklistItem (checked: MutableState<Boolean>,
                   itemName: String){
        // The card has a fixed 70dp height, so long names are laid out within that height rather
        // than growing the card.
        Card(modifier = Modifier
            .height(70.dp)
            .fillMaxWidth(),
            elevation = 4.dp,) {
            Row(modifier = Modifier.fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically){
                Text(modifier = Modifier.padding(16.dp),
                    text = itemName)
                //addition for checked marks
                Row(modifier = Modifier
                    .fillMaxSize()
                    .padding(10.dp),
                    horizontalArrangement = Arrangement.End){
                    // The lambda reads the state's value while composing, so changes the caller
                    // makes to the state recompose it. The active tick comes from this module's
                    // resources and the hollow tick from the theming module's resources.
                    val checkMark: @Composable (MutableState<Boolean>) -> Unit = {
                        if(it.value){
                            Image(painter = painterResource(id = R.drawable.tick_icon_active),
                                contentDescription = "Checked")
                        } else {
                            Image(painter = painterResource(id = ThemingR.drawable.tick_icon_hollow),
                                contentDescription = "UnChecked")
                        }
                    }
                    checkMark(checked)
                }
            }
        }

}
