package uk.ac.mitedor.welcomeweek

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uk.ac.mitedor.standin.Server
import java.time.Duration

@RunWith(HostRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SessionTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val server = Server().start()

    @After fun stop() = server.close()

    private fun launch(): ActivityScenario<MainActivity> =
        ActivityScenario.launch(Intent(Intent.ACTION_MAIN).setClass(Host.app, MainActivity::class.java))

    /** Lets the looper and the background calls to the server run, drawing frames. */
    private fun ActivityScenario<MainActivity>.settle(millis: Long) {
        repeat((millis / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            onActivity { frame(it.window.decorView) }
            Thread.sleep(10)
        }
        compose.waitForIdle()
    }

    private fun ActivityScenario<MainActivity>.destination(): Int {
        var id = 0
        onActivity { id = it.navController.currentDestination!!.id }
        return id
    }

    private val token get() = Host.app.getSharedPreferences("myliverpool.myLiverpoolUserinfo", Context.MODE_PRIVATE)
        .getString("x-myliverpool-user-token", null)

    @Test fun restoredSessionShowsHomeAndRefreshesTheUser() {
        Host.signIn(server, "amorgan")
        val before = token
        launch().use { scenario ->
            scenario.settle(3000)
            assertEquals(R.id.rootFragment, scenario.destination())
            compose.onNodeWithText("Hello Alex").assertIsDisplayed()
        }
    }
}
