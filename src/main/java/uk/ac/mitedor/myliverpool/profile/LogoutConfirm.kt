/*
 * Logs the user out of the main repo, calendar sync, notifications and library, then waits two
 * seconds and navigates to the splash deep link. The class is a function object, so it can be
 * passed wherever a plain callback is expected.
 */
package uk.ac.mitedor.myliverpool.profile

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.calendar.CalendarSync
import uk.ac.mitedor.myliverpool.library.repo.LibraryRepo
import uk.ac.mitedor.myliverpool.notifications.NotificationManager

/**
 * Delay in milliseconds before leaving the screen, so 2000 is two seconds.
 */
private const val LOGOUT_MESSAGE_DURATION = 2000L

internal class LogoutConfirm(
  private val repo: MyLiverpoolRepo,
  private val context: Context,
  private val calendarSync: CalendarSync,
  private val notificationManager: NotificationManager,
  private val libraryRepo: LibraryRepo,
  private val loggingOut: MutableState<Boolean>,
  private val navController: NavController,
) : () -> Unit {
  override fun invoke() {
    // Set before any cleanup so observers of this state see logout start at once.
    loggingOut.value = true
    repo.logout(context)
    calendarSync.logout(context)
    notificationManager.logout()
    libraryRepo.logout()

    // Runs on the main dispatcher because NavController navigation must happen on the main thread.
    CoroutineScope(Dispatchers.Main).launch {
      delay(LOGOUT_MESSAGE_DURATION)
      val splashUri = Uri.parse("myapp://myliverpool/splash")
      navController.navigate(splashUri)
    }
  }
}
