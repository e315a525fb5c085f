/*
 * Holds composable lambdas as vals of a singleton object, so each lambda is created once and
 * reused rather than rebuilt per call. Three lambdas render absence screens or a hard-coded sample
 * absence, and each has a frame lambda that wraps it in a Surface of fixed width. The label and
 * help text lambdas have receivers, so they only run inside a row or lazy-list item slot.
 */
package uk.ac.mitedor.myliverpool.absence

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.rememberNavController
import uk.ac.mitedor.myliverpool.theming.compose.HtmlText
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme
import uk.ac.mitedor.myliverpool.timetables.model.Absence

object AbsenceListComposableSingletons {
  /**
   * Declared with a RowScope receiver, so it fits content slots that give a row scope, such as a
   * button's content.
   */
  internal val needHelpLabel: @Composable RowScope.() -> Unit =
      @Composable {
        Text(text = "Need help?")
      }

  internal val helpText: @Composable LazyItemScope.() -> Unit =
      @Composable {
        // Concatenated into one HTML string of two paragraphs with anchors, then handed whole to
        // HtmlText as its htmlContent.
        val HELP_TEXT = "<p>" +
            "Use this system to request an authorised absence for any timetabled activities that you " +
            "will miss outside the University's <a href=\"https://www.university.example/term-dates/\">" +
            "recognised vacation periods</a>.</p>" +
            "<p>Please note, you cannot use this system to request an absence during an assessment or " +
            "exam period. If you feel the reason for your absence could potentially impact on your " +
            "studies or your ability to progress on your programme, please contact your <a href=" +
            "\"https://student.university.example/absence/Contact\">School/Department</a> as soon as " +
            "possible as you may need to submit an application for <a href=\"https://www.university" +
            ".example/student-administration/examinations-assessments-and-results/ug-and-pgt/" +
            "extenuating-circumstances/\">Extenuating Circumstances</a>.</p>"
        // Passes a bold, underlined SpanStyle in the theme's link colour separately from the body1
        // text style, with 16 dp of vertical padding around the block.
        HtmlText(
            modifier = Modifier.padding(vertical = 16.dp),
            htmlContent = HELP_TEXT,
            style = SpanStyle(
                color = MyLiverpoolTheme.linkColor,
                fontWeight = FontWeight.Bold,
                textDecoration = TextDecoration.Underline
            ),
            textStyle = MaterialTheme.typography.body1
        )
      }

  internal val absencePage: @Composable () -> Unit =
      @Composable {
        // rememberNavController keeps one controller across recompositions, but each place this
        // lambda is used gets its own.
        AbsencePage(navController = rememberNavController())
      }

  /**
   * Reads absencePage while this object initialises, so absencePage must stay declared above it;
   * if it were moved below, the content would still be null at that point.
   */
  internal val absencePageFrame: @Composable () -> Unit =
      @Composable {
        Surface(
            modifier = Modifier.width(width = 375.dp),
            content = absencePage
        )
      }

  internal val absenceList: @Composable () -> Unit =
      @Composable {
        AbsenceList(
            navController = rememberNavController(),
            modifier = Modifier.padding(all = 24.dp)
        )
      }

  internal val absenceListFrame: @Composable () -> Unit =
      @Composable {
        // The same ordering rule applies here: absenceList must be initialised before this frame
        // captures it.
        Surface(
            modifier = Modifier.width(width = 375.dp),
            content = absenceList
        )
      }

  internal val sampleAbsenceItem: @Composable () -> Unit =
      @Composable {
        // The Absence arguments are positional, so their meaning follows the constructor's
        // parameter order; reordering that declaration silently changes what this sample shows.
        AbsenceItem(
            item = Absence(
                1,
                "jdoe",
                "Jane",
                "2021-12-05 13:21:00",
                "Staff comment",
                1,
                "Bereavement",
                "Comment",
                "Pending",
                false,
                "2022-01-17 00:00:00",
                "2022-01-18 00:00:00",
                "2021-12-01 13:45:12",
                true,
                true,
                true,
                "All",
                2.0f,
                null
            ),
            modifier = Modifier.padding(all = 12.dp)
        )
      }

  internal val sampleAbsenceItemFrame: @Composable () -> Unit =
      @Composable {
        // Wraps the sample item in a Surface at the same fixed width as the other two frames.
        Surface(
            modifier = Modifier.width(width = 375.dp),
            content = sampleAbsenceItem
        )
      }
}
