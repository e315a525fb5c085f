package uk.ac.mitedor.welcomeweek

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.GravityCompat
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(HostRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class StartTest {
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * A link gives an ACTION_VIEW intent carrying it as data, otherwise a plain ACTION_MAIN
     * intent; both are aimed at MainActivity explicitly.
     */
    private fun launch(link: String? = null): ActivityScenario<MainActivity> {
        val intent = (if (link == null) Intent(Intent.ACTION_MAIN) else Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            .setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        return ActivityScenario.launch(intent)
    }

    private fun ActivityScenario<MainActivity>.advance(millis: Long) {
        // Advances the paused main looper in 50 ms steps and draws a frame after each one, for
        // example 500 ms gives 10 steps, with no real-time sleeps between them.
        repeat((millis / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            onActivity { frame(it.window.decorView) }
        }
        compose.waitForIdle()
    }

    private fun ActivityScenario<MainActivity>.destination(): Int {
        var id = 0
        onActivity { id = it.navController.currentDestination!!.id }
        return id
    }

    @Test fun firstStartShowsSplashThenSignInWithoutToolbar() {
        // created step by step, so the splash can be seen before its animation runs
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        val activity = controller.get()
        // Right after create, the nav graph already sits on the splash and the toolbar is hidden.
        assertEquals(R.id.splashFragment, activity.navController.currentDestination!!.id)
        assertEquals(View.GONE, activity.binding.mainToolbar.visibility)
        controller.start()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.splash_image).visibility)
        controller.postCreate(null).resume().visible()
        // Two seconds of looper time let the splash finish and navigate on to onboarding, where
        // the toolbar stays hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        compose.waitForIdle()
        assertEquals(R.id.onboardingFragment, activity.navController.currentDestination!!.id)
        compose.onNodeWithText("Log in").assertIsDisplayed()
        assertEquals(View.GONE, activity.binding.mainToolbar.visibility)
    }

    @Test fun homeLinkShowsToolbarAndDrawerGoesHome() {
        // The deep link opens home directly, skipping the splash and sign-in.
        launch("myapp://myliverpool/appHome").use { scenario ->
            scenario.advance(500)
            assertEquals(R.id.rootFragment, scenario.destination())
            scenario.onActivity {
                assertEquals(View.VISIBLE, it.binding.mainToolbar.visibility)
                // the toolbar's drawer button, as a user opens the drawer
                val toolbar = it.binding.mainToolbar
                val buttons = ArrayList<View>()
                toolbar.findViewsWithText(buttons, toolbar.navigationContentDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
                buttons.single().performClick()
            }
            scenario.advance(1000)
            // Every drawer entry must be on screen once the drawer has opened.
            for (item in listOf("Home", "Favourites", "Events", "Library", "FAQs", "Student Support", "Absences", "Profile")) {
                compose.onNodeWithText(item).assertIsDisplayed()
            }
            scenario.onActivity { assertTrue(it.binding.drawerLayout.isDrawerOpen(GravityCompat.START)) }
            compose.onNodeWithText("Home").performClick()
            scenario.advance(500)
            assertEquals(R.id.rootFragment, scenario.destination())
            scenario.onActivity { assertFalse(it.binding.drawerLayout.isDrawerOpen(GravityCompat.START)) }
            // Once the drawer has closed, its entries are no longer displayed.
            compose.onNodeWithText("Profile").assertIsNotDisplayed()
        }
    }
}
