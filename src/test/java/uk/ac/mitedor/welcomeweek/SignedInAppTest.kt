package uk.ac.mitedor.welcomeweek

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.database.MyLiverpoolDatabase
import uk.ac.mitedor.standin.Server
import java.time.Duration

/** A signed-in user starting the app against the stand-in server, with the FAQs and checklists synced. */
abstract class SignedInAppTest {
    @get:Rule val compose = createEmptyComposeRule()
    protected val server = Server().start()

    @After fun stop() = server.close()

    /** Signs [account] in and waits for the app's own start-up sync of the content. */
    protected fun signIn(account: String) {
        Host.signIn(server, account)
        awaitSync()
    }

    /** Starts the app's process again, signed in as before, and waits for its start-up sync. */
    protected fun restart() {
        Host.start()
        awaitSync()
    }

    private fun awaitSync() {
        val repo = MyLiverpoolRepo.getInstance(Host.app)
        val db = MyLiverpoolDatabase.getInstance(Host.app)
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (repo.loginStatus.value == MyLiverpoolRepo.LoginStatus.LOGGED_IN &&
                runBlocking { db.faqDao().getFaqs().isNotEmpty() && db.checklistDao().getChecklists().isNotEmpty() }) {
                // the sync's other calls (on a restart it writes the content again)
                Thread.sleep(700)
                return
            }
            Thread.sleep(25)
        }
        error("the content was not synced")
    }

    protected fun launch(link: String? = null): ActivityScenario<MainActivity> = ActivityScenario.launch<MainActivity>(
        (if (link == null) Intent(Intent.ACTION_MAIN) else Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            .setClass(Host.app, MainActivity::class.java)
    ).also { it.settle() }

    /** Lets the looper and background work run, drawing frames. */
    protected fun ActivityScenario<MainActivity>.settle(millis: Long = 1500) {
        repeat((millis / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            onActivity { frame(it.window.decorView) }
            Thread.sleep(5)
        }
        compose.waitForIdle()
    }

    /** Starts the app with [link], letting the looper and background work run without drawing (vector icons cannot be drawn here). */
    protected fun open(link: String): ActivityScenario<MainActivity> = ActivityScenario.launch<MainActivity>(
        Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(Host.app, MainActivity::class.java)).also { it.idle() }

    protected fun ActivityScenario<MainActivity>.idle(millis: Long = 1500) {
        repeat((millis / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        compose.waitForIdle()
    }

    protected fun ActivityScenario<MainActivity>.openDrawerItem(title: String) {
        onActivity {
            val toolbar = it.binding.mainToolbar
            val buttons = ArrayList<View>()
            toolbar.findViewsWithText(buttons, toolbar.navigationContentDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
            buttons.single().performClick()
        }
        settle(1000)
        tap(title)
    }

    /** Taps the shown view or Compose node with this text. */
    protected fun ActivityScenario<MainActivity>.tap(text: String) {
        var done = false
        onActivity { activity ->
            shown(activity.window.decorView).firstOrNull { (it as? TextView)?.text?.toString() == text && it.isClickable }
                ?.let { it.performClick(); done = true }
        }
        if (!done) {
            val nodes = compose.onAllNodesWithText(text)
            nodes[nodes.fetchSemanticsNodes().indices.first { runCatching { nodes[it].assertIsDisplayed() }.isSuccess }].performClick()
        }
        settle()
    }

    /** The texts of the views shown on screen (not Compose). */
    protected fun ActivityScenario<MainActivity>.viewTexts(): List<String> {
        val texts = mutableListOf<String>()
        onActivity { activity -> shown(activity.window.decorView).forEach { (it as? TextView)?.let { t -> texts += t.text.toString() } } }
        return texts
    }

    private fun shown(root: View): List<View> =
        if (!root.isShown || !root.getGlobalVisibleRect(android.graphics.Rect())) emptyList()
        else listOf(root) + ((root as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())

    /** The next activity the app asked the host to start. */
    protected fun startedIntent(): Intent = shadowOf(Host.app).nextStartedActivity
}

/** The LiveData's first value, letting the main looper deliver it. */
fun <T> androidx.lifecycle.LiveData<T>.await(): T {
    var value: T? = null
    shadowOf(Looper.getMainLooper()).idle()
    observeForever { value = it }
    repeat(400) {
        value?.let { return it }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    error("no value")
}
