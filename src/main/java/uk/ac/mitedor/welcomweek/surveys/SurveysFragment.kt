/*
 * Shows the repository's surveys as a Compose list inside a fragment, and opens a survey's link in
 * another app when its row is tapped. onCreateView inflates the binding, gets the repository from
 * the context and sets Compose content that observes repo.surveys. Each survey becomes a text row
 * followed by a divider. An empty list shows only a SurveysDescription item. SurveyItem is a
 * member of the fragment so that its click handler can call the fragment's startActivity.
 */
package uk.ac.mitedor.welcomweek.surveys

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.data.SurveyResponseItem
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme
import uk.ac.mitedor.myliverpool.theming.databinding.GenericFramedComposeBinding

class SurveysFragment : Fragment() {

    /**
     * Public but assigned only in onCreateView, so reading it before the view is created throws.
     */
    lateinit var repo: MyLiverpoolRepo
    private lateinit var binding: GenericFramedComposeBinding


    companion object {

        @JvmStatic
        fun newInstance() = SurveysFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = GenericFramedComposeBinding.inflate(inflater)
        repo = MyLiverpoolRepo.getInstance(requireContext())

        binding.fullComposeView.setContent {
            MyLiverpoolTheme.WithTheme {
                // Starts as an empty list until the LiveData emits, so the description shows first
                // and the rows replace it on recomposition.
                val surveys: List<SurveyResponseItem> by repo.surveys.observeAsState(listOf())

                Column(
                    Modifier
                        .background(
                            MaterialTheme.colors.background,
                            shape = MaterialTheme.shapes.large
                        )
                        .padding(top = 24.dp, start = 24.dp, end = 24.dp)
                ) {
                    LazyColumn {
                        items(surveys) { item ->
                            SurveyItem(item)
                            Divider()
                        }

                        // When the list is empty, items adds nothing, so the description is the
                        // only entry.
                        if (surveys.isEmpty()) {
                            item {
                                SurveysDescription()
                            }
                        }
                    }
                }
            }
        }
        return binding.root
    }


    @Composable
    fun SurveyItem(item: SurveyResponseItem, modifier: Modifier = Modifier) {
        // The click target spans the full width but lies inside the 28dp vertical padding, because
        // clickable comes after padding in the modifier chain.
        Text(
            modifier = modifier
                .padding(vertical = 28.dp)
                .fillMaxWidth()
                .clickable {
                    val openURL = Intent(Intent.ACTION_VIEW)
                    // The link is parsed as it is stored, with no checking, and handed to whatever
                    // app handles ACTION_VIEW for that URI.
                    openURL.data = Uri.parse(item.surveyLink)
                    startActivity(openURL)
                },
            text = item.surveyName,
            style = MaterialTheme.typography.body2
        )
    }
}
