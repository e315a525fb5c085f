package uk.ac.mitedor.welcomeweek

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsOwner
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.core.content.FileProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.android.material.textfield.TextInputLayout

import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uk.ac.mitedor.standin.Server
import java.io.File
import java.time.Duration
import java.time.Instant
import java.time.ZoneId

/**
 * The app's start under Robolectric, as the host would do it (README: "Start the app"). Not a test:
 * surefire runs it only through the profile "run". System properties:
 *  link     a deep link to start with (an ACTION_VIEW intent), else the launcher intent;
 *  tap      visible texts (or content descriptions) to tap one after the other, separated by "::";
 *           "text=value" puts the value into the field showing that text (or the first below it);
 *           "@name" opens the nav graph's destination of that id (as a test does), e.g. "@libraryAuthFragment";
 *           "myapp://myliverpool/..." opens that deep link in the running app (e.g. after signing in);
 *           "[restart]" ends the app's process and starts it again from the launcher icon;
 *           "[result] name" hands back what the host's app the app started for a result gives: the camera writes
 *           a photo to the file it is given, the document picker picks a new document of that name;
 *           "[server down]" stops the stand-in server;
 *           "[later]" lets time pass until the work the app has scheduled (WorkManager) is due: it runs;
 *           "[notification]" taps the latest notification the app has posted;
 *  account  the university account to sign in with (the sign-in stand-in's choice), default none;
 *  allow    permissions the user grants when the app asks, separated by ",": calendar, location;
 *  position the device's position "lat,lng", delivered as a GPS fix after the start and each tap (with location allowed);
 *  png      where to write a picture of the window (only with NATIVE graphics, x86_64).
 * The stand-in server (stubs/server) runs on this machine and the app is pointed at it.
 * It prints the visible text of the screen after the start and after each tap, with the notifications the app
 * has posted ("[notification] title: text") and, with calendar allowed, the device calendar's events
 * ("[calendar] calendar: title start").
 */
@RunWith(HostRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class Launcher {
    @get:Rule val compose = createEmptyComposeRule()

    @Test fun run() {
        val server = Server().start()
        Host.configure(server, System.getProperty("account")?.takeIf { it.isNotBlank() })
        val allow = System.getProperty("allow").orEmpty().split(",").map { it.trim() }
        if ("calendar" in allow) Host.allowCalendar()
        if ("location" in allow) shadowOf(Host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // the device's WorkManager, whose scheduled work "[later]" lets run
        WorkManagerTestInitHelper.initializeTestWorkManager(Host.app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        Host.start()
        // the clock runs with the looper (settle): a focused field's blinking cursor never lets Compose go idle
        compose.mainClock.autoAdvance = false
        val link = System.getProperty("link").orEmpty()
        val intent = if (link.isNotBlank()) {
            Intent(Intent.ACTION_VIEW, Uri.parse(link))
        } else {
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        }.setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        var scenario = ActivityScenario.launch<MainActivity>(intent)
        settle(scenario)
        fix(allow)?.let { settle(scenario, 1) }
        print(scenario, "start")
        System.getProperty("tap").orEmpty().split("::").filter { it.isNotBlank() }.forEach { step ->
            if (step.trim() == "[restart]") {
                // the app's process ends and the user starts it again from the launcher icon
                scenario.close()
                Host.start()
                scenario = ActivityScenario.launch(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(Host.app, MainActivity::class.java))
            } else if (step.trim() == "[server down]") {
                // the university's servers stop answering
                server.close()
            } else if (step.trim() == "[later]") {
                // the time of each scheduled work comes: WorkManager runs it
                WorkManager.getInstance(Host.app).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()
                    .forEach { WorkManagerTestInitHelper.getTestDriver(Host.app)!!.setInitialDelayMet(it.id) }
            } else if (step.trim() == "[notification]") {
                // the user taps the latest notification: the host starts what its intent names, as for a link
                val manager = Host.app.getSystemService(NotificationManager::class.java)
                manager.activeNotifications.maxByOrNull { it.notification.`when` }?.let {
                    if (it.notification.flags and Notification.FLAG_AUTO_CANCEL != 0) manager.cancel(it.tag, it.id)
                    scenario.close()
                    scenario = ActivityScenario.launch(Intent(shadowOf(it.notification.contentIntent).savedIntent).setClass(Host.app, MainActivity::class.java))
                } ?: println("(no notification to tap)")
            } else {
                tap(scenario, step.trim())
            }
            settle(scenario)
            fix(allow)?.let { settle(scenario, 1) }
            print(scenario, "after \"${step.trim()}\"")
        }
        if (System.getProperty("robolectric.graphicsMode") == "NATIVE") {
            png(scenario, File(System.getProperty("png") ?: "target/screen.png"))
        }
        scenario.close()
    }

    /** The GPS fix at -Dposition that the device's location service gives the screens registered for it. */
    private fun fix(allow: List<String>) = System.getProperty("position").orEmpty().split(",").mapNotNull { it.trim().toDoubleOrNull() }
        .takeIf { it.size == 2 && "location" in allow }?.let { (lat, lng) ->
            shadowOf(Host.app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER)
                .apply { latitude = lat; longitude = lng; time = System.currentTimeMillis() })
        }

    /** Lets the main looper, the clock and background work run for a while, drawing frames as the host does. */
    private fun settle(scenario: ActivityScenario<MainActivity>, seconds: Int = 3) {
        repeat(seconds * 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            compose.mainClock.advanceTimeBy(50)
            scenario.onActivity { frame(it.window.decorView) }
            Thread.sleep(10)
        }
        compose.waitForIdle()
    }

    private fun tap(scenario: ActivityScenario<MainActivity>, step: String) {
        if (step.startsWith("@")) {
            scenario.onActivity { it.navController.navigate(it.resources.getIdentifier(step.drop(1), "id", it.packageName)) }
            return
        }
        if (step.startsWith("myapp://")) {
            scenario.onActivity { it.navController.navigate(Uri.parse(step)) }
            return
        }
        if (step.startsWith("[result] ")) {
            scenario.onActivity { activity ->
                val started = shadowOf(activity).nextStartedActivityForResult.intent
                val output = started.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)
                output?.let { activity.contentResolver.openOutputStream(it)!!.use { o -> o.write(byteArrayOf(-1, -40, -1, -39)) } }
                val picked = if (output != null) null else File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), step.substringAfter(" "))
                    .apply { writeText("%PDF-1.4\n") }.let { FileProvider.getUriForFile(activity, activity.packageName + ".provider", it) }
                shadowOf(activity).receiveResult(started, Activity.RESULT_OK, Intent().setData(picked))
            }
            return
        }
        val text = step.substringBefore("=")
        var typed = false
        // a view's field (a dialog's) whose hint shows the text
        if ("=" in step) scenario.onActivity { activity ->
            windows(activity).flatMap { visibleViews(it) }.filterIsInstance<EditText>().firstOrNull { f ->
                f.hint?.toString() == text || generateSequence(f.parent) { it.parent }.filterIsInstance<TextInputLayout>().firstOrNull()?.hint?.toString() == text
            }?.let { it.setText(step.substringAfter("=")); typed = true }
        }
        if (typed) return
        if ("=" in step) {
            // the field showing the text, else the first field (an empty one first) below the label showing it
            val shown = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes()
            val fields = compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes()
            val below = fields.filter { f -> shown.any { f.boundsInRoot.top >= it.boundsInRoot.bottom } }.sortedBy { it.boundsInRoot.top }
            val field = fields.firstOrNull { f -> shown.any { it.id == f.id } }
                ?: below.firstOrNull { it.config.getOrNull(SemanticsProperties.EditableText)?.text.isNullOrEmpty() } ?: below.firstOrNull()
            compose.onNode(SemanticsMatcher("field") { it.id == (field ?: shown[0]).id }).performTextReplacement(step.substringAfter("="))
            return
        }
        var done = false
        scenario.onActivity { activity ->
            val view = windows(activity).flatMap { visibleViews(it) }.firstOrNull {
                ((it as? TextView)?.text?.toString() == text || it.contentDescription?.toString() == text) && clickable(it) != null
            }
            // an item that only its list takes clicks for (a date picker's day) is clicked through the list
            val list = view?.let { clickable(it) as? AdapterView<*> }?.takeIf { it == view?.parent }
            if (list != null) list.getPositionForView(view).let { list.performItemClick(view, it, list.getItemIdAtPosition(it)) }
            else view?.let { clickable(it)!!.performClick() }
            done = view != null
        }
        if (done) return
        // an open dialog's nodes first: it covers what lies behind it
        for (nodes in listOf(compose.onAllNodes(hasText(text) and hasAnyAncestor(isDialog())), compose.onAllNodesWithText(text), compose.onAllNodesWithContentDescription(text))) {
            // a node that takes clicks first (a button's label before a heading of the same text)
            val found = nodes.fetchSemanticsNodes()
            for (i in found.indices.sortedBy { SemanticsActions.OnClick !in found[it].config }) {
                // below the fold of a scrolling list: scrolled to first, as the user would (the scroll waits for frames)
                if (runCatching { nodes[i].assertIsDisplayed() }.isSuccess || runCatching {
                        compose.mainClock.autoAdvance = true
                        nodes[i].performScrollTo().assertIsDisplayed()
                    }.also { compose.mainClock.autoAdvance = false }.isSuccess) {
                    nodes[i].performClick()
                    return
                }
            }
        }
        println("(nothing shown as \"$text\" to tap)")
    }

    private fun clickable(view: View): View? {
        var v: View? = view
        while (v != null && !v.isClickable) v = v.parent as? View
        return v
    }

    private fun visibleViews(root: View): List<View> {
        if (!root.isShown || !root.getGlobalVisibleRect(Rect())) return emptyList()
        val children = (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { visibleViews(g.getChildAt(it)) } }
        return listOf(root) + children.orEmpty()
    }

    private fun print(scenario: ActivityScenario<MainActivity>, title: String) {
        val lines = mutableListOf<String>()
        scenario.onActivity { activity ->
            activity.supportActionBar?.takeIf { it.isShowing }?.title?.let { lines += "[toolbar] $it" }
            windows(activity).flatMap { visibleViews(it) }.forEach { v ->
                if (v is TextView && v.text.isNotBlank()) lines += v.text.toString()
                // a Compose view: its semantics tree (the owner is internal API, read by reflection)
                v.javaClass.methods.firstOrNull { it.name == "getSemanticsOwner" }?.let {
                    collect((it.invoke(v) as SemanticsOwner).rootSemanticsNode, lines)
                }
            }
        }
        // what the app asked the host to open (a link in the browser, another app)
        generateSequence { shadowOf(Host.app).nextStartedActivity }.filter { it.component?.className != MainActivity::class.java.name }
            .forEach { lines += "[opens] ${it.action} ${it.dataString}" + (it.extras?.keySet()?.sorted()?.joinToString("") { k -> " $k=${it.extras!!.get(k)}" } ?: "") }
        // the notifications the app has posted, and the device calendar's events as the host's calendar app shows them
        Host.app.getSystemService(NotificationManager::class.java).activeNotifications.forEach {
            lines += "[notification] ${it.notification.extras.getCharSequence(Notification.EXTRA_TITLE)}: ${it.notification.extras.getCharSequence(Notification.EXTRA_TEXT)}"
        }
        if (Host.app.checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            val names = rows(Calendars.CONTENT_URI, Calendars._ID, Calendars.CALENDAR_DISPLAY_NAME).associate { it[0] to it[1] }
            rows(Events.CONTENT_URI, Events.CALENDAR_ID, Events.TITLE, Events.DTSTART).forEach { (calendar, title, start) ->
                lines += "[calendar] ${names[calendar]}: $title ${Instant.ofEpochMilli(start.toLong()).atZone(ZoneId.systemDefault()).toLocalDateTime()}"
            }
        }
        println("===== screen ($title) =====")
        lines.distinct().forEach { println(it) }
        println("=====")
    }

    private fun rows(uri: Uri, vararg columns: String) = Host.app.contentResolver.query(uri, columns, null, null, null)!!
        .use { c -> generateSequence { if (c.moveToNext()) columns.indices.map { c.getString(it) } else null }.toList() }

    /** The activity's window and those open over it (dialogs), as the host's window manager holds them. */
    @Suppress("UNCHECKED_CAST")
    private fun windows(activity: MainActivity): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null))
        return (listOf(activity.window.decorView) + (views as List<View>)).distinct()
    }

    private fun collect(node: SemanticsNode, lines: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { lines += it.text }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { lines += "[field] $it" }
        node.config.getOrNull(SemanticsProperties.Error)?.let { lines += "[error] $it" }
        node.children.forEach { collect(it, lines) }
    }

    private fun png(scenario: ActivityScenario<MainActivity>, file: File) {
        scenario.onActivity { activity ->
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            file.absoluteFile.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("picture: ${file.absolutePath}")
        }
    }
}

private var canvas: Pair<View, Canvas>? = null

/** Draws the window once, as the host's renderer does each frame (animations such as the drawer's advance on it). */
fun frame(root: View) {
    if (root.width == 0 || root.height == 0) return
    // one canvas per window: a test's window (and its sandbox) never draws on another's
    val c = canvas?.takeIf { it.first === root && it.second.width == root.width && it.second.height == root.height }?.second
        ?: Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)).also { canvas = root to it }
    root.draw(c)
}
