/*
 * Signs in, opens the checklists from the drawer, and checks their tabs, audience filtering and
 * the tick box's placement. It then ticks an item, restarts the app and unticks it, reading the
 * stored state from CheckDatabase after each step.
 */
package uk.ac.mitedor.welcomeweek

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import uk.ac.mitedor.myliverpool.checklists.database.CheckDatabase

@RunWith(HostRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ChecklistsTest : SignedInAppTest() {
    /**
     * Item id 1 is the row that the test taps as "Register online".
     */
    private fun ticked(id: Int) = CheckDatabase.getInstance(Host.app).getCheckDAO().isChecked(id).await().checked

    @Test fun eachChecklistIsATabAndATickSurvivesARestart() {
        signIn("amorgan")
        launch("myapp://myliverpool/appHome").use { scenario ->
            scenario.openDrawerItem("Checklists")
            compose.onNodeWithText("Before you arrive").assertIsDisplayed()
            compose.onNodeWithText("Your first week").assertIsDisplayed()
            compose.onNodeWithText("Upload your ID photo").assertIsDisplayed()
            // for those in halls only
            compose.onNodeWithText("Book your hall arrival slot").assertDoesNotExist()
            scenario.tap("Register online")
            // the tick box is drawn in its 24dp before the 15dp gap (an unsized box is never loaded)
            val row = compose.onNodeWithText("Register online").fetchSemanticsNode().boundsInRoot.left
            val title = compose.onNodeWithText("Register online", useUnmergedTree = true).fetchSemanticsNode().boundsInRoot.left
            // 24 dp of box plus the 15 dp gap puts the title 39 dp right of the row's left edge.
            // Pixels are divided by the density, with 0.5 dp of tolerance.
            assertEquals(39f, (title - row) / compose.density.density, 0.5f)
        }
        assertEquals(true, ticked(1))
        // The tick must come back from storage, because a restart loses anything held only in
        // memory.
        restart()
        launch("myapp://myliverpool/checklists").use { scenario ->
            // shown ticked after the restart: a tap unticks it
            scenario.tap("Register online")
        }
        assertEquals(false, ticked(1))
    }
}
