/*
 * Gates the events section behind a login. EventsLoginPage watches the repository's loginStatus
 * LiveData and raises a toast when it changes to an error. It then crossfades between a login pane
 * and a no-account pane, or calls next once the status is LOGGED_IN. LoginPane starts sign-in
 * through repo.authWithMSAL, shows a spinner while loginLoading is true, and can ask the
 * repository to move to the no-account view. NoAccount opens external pages and asks the
 * repository to return to login. The panes never call each other; every switch between them goes
 * through the repository's loginStatus.
 */
package uk.ac.mitedor.myliverpool.events.compose

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import java.util.Locale
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.analytics.Analytics
import uk.ac.mitedor.myliverpool.events.R
import uk.ac.mitedor.myliverpool.events.util.getActivity
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme

/**
 * Top-level login page. The caller's next runs when the repository reports LOGGED_IN, and is
 * guarded so it runs at most once while this page stays composed.
 */
@ExperimentalComposeUiApi
@Composable
fun EventsLoginPage(next: () -> Unit) {
  val scrollState = rememberScrollState()
  // Set once next has run, so later recompositions that still see LOGGED_IN do not navigate again.
  val onceDone = remember { mutableStateOf(false) }
  val liveData = MyLiverpoolRepo.getInstance(LocalContext.current).loginStatus
  // LOGIN_REQUIRED is used until the LiveData delivers its first value.
  val liveDataState = liveData.observeAsState(MyLiverpoolRepo.LoginStatus.LOGIN_REQUIRED)
  // Remembers the last status this page reacted to, so a change can be detected by comparing it
  // with the current LiveData value.
  val loginStatus = remember { mutableStateOf(liveDataState.value) }

  // The stored status is updated before the toast, so each change produces one toast rather than
  // one per recomposition. For example, LOGIN_REQUIRED to LOGIN_ERROR_PERM shows "Incorrect
  // username/password" once. Later recompositions then see equal values and show nothing.
  if (loginStatus.value != liveDataState.value) {
    loginStatus.value = liveDataState.value
    if (liveDataState.value == MyLiverpoolRepo.LoginStatus.LOGIN_ERROR_TEMP) {
      Toast.makeText(LocalContext.current, "Unable to login, please try again", Toast.LENGTH_SHORT)
        .show()
    } else if (liveDataState.value == MyLiverpoolRepo.LoginStatus.LOGIN_ERROR_PERM) {
      Toast.makeText(LocalContext.current, "Incorrect username/password", Toast.LENGTH_SHORT).show()
    }
  }

  Column(
    modifier = Modifier
      .fillMaxWidth()
      .padding(start = 24.dp, top = 22.dp, end = 24.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
      Image(painter = painterResource(R.drawable.uni_logo), contentDescription = "Uni Logo")
    }
    Spacer(modifier = Modifier.height(18.dp))
    // weight(1f) gives this card the height left under the logo, and verticalScroll lets taller
    // pane content scroll inside it.
    Column(
      modifier = Modifier
        .verticalScroll(scrollState)
        .weight(1f)
        .background(color = MaterialTheme.colors.background, shape = MaterialTheme.shapes.large)
        .padding(24.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // The crossfade is keyed on the live status. LOGGED_IN composes no visible content and only
      // triggers next, so the old pane fades out as navigation happens.
      Crossfade(targetState = liveDataState.value) { status ->
        when (status) {
          MyLiverpoolRepo.LoginStatus.LOGGED_IN -> {
            // This branch can be recomposed while the status stays LOGGED_IN, and onceDone keeps
            // next from being invoked again.
            if (!onceDone.value) {
              next.invoke()
              onceDone.value = true
            }
          }
          // Any status other than LOGGED_IN and NO_ACCOUNT shows the login form, including
          // LOGIN_REQUIRED and both error states.
          MyLiverpoolRepo.LoginStatus.NO_ACCOUNT -> NoAccount()
          else -> LoginPane()
        }
      }
    }
  }
}

/**
 * Login form: title, body text, a login button with a press debounce, a link for users without an
 * account, and a spinner while login is in progress.
 */
@ExperimentalComposeUiApi
@Composable
private fun LoginPane() {
  val repo = MyLiverpoolRepo.getInstance(LocalContext.current)
  // Defaults to false until the repository's LiveData emits.
  val loginLoading = repo.loginLoading.observeAsState(false)
  val context = LocalContext.current

  Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
    Text(text = stringResource(R.string.login_page_title), style = MaterialTheme.typography.h1)

    Spacer(modifier = Modifier.height(12.dp))

    Text(text = stringResource(R.string.login_page_body), style = MaterialTheme.typography.body1)

    Spacer(modifier = Modifier.height(22.dp))

    // Starts at 0, so the first press always passes the 600 ms check because the current time in
    // milliseconds is far larger.
    val lastPressTime = remember {
      mutableStateOf(0L)
    }
    Button(
      onClick = {
        // Ignore presses within 600 ms of the last accepted one
        val delta = (System.currentTimeMillis() - lastPressTime.value).toDouble()
        if (delta >= 600) {
          // checkNotNull throws IllegalStateException if this context cannot be resolved to an
          // activity. The activity is passed on to authWithMSAL.
          val activity = checkNotNull(context.getActivity())
          repo.authWithMSAL(activity)
          // The timestamp is recorded only for accepted presses. For example, with a press at t, a
          // press at t+400 ms is ignored and one at t+700 ms starts another sign-in.
          lastPressTime.value = System.currentTimeMillis()
        }
      },
      contentPadding = PaddingValues(horizontal = 24.dp, vertical = 16.dp)
    ) {
      Text(text = stringResource(R.string.action_login))
    }

    Spacer(modifier = Modifier.height(22.dp))

    Box(
      Modifier
        .fillMaxWidth()
        .height(1.dp)
        .background(color = MaterialTheme.colors.surface)
    )

    Spacer(modifier = Modifier.height(22.dp))

    // Tapping asks the repository to record that there is no account. The parent page changes pane
    // only when loginStatus changes in response.
    Text(
      text = stringResource(R.string.no_username),
      modifier = Modifier.clickable { repo.setNoAccountCreated() },
      style = MaterialTheme.typography.body2
    )

    // observeAsState yields a nullable Boolean, so the comparison with true treats null as not
    // loading.
    if (loginLoading.value == true) {
      Spacer(modifier = Modifier.height(44.dp))
      CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
    }
  }
}

/**
 * Help pane for users without an account. It links to registration and support pages and offers a
 * button that returns to the login form through the repository.
 */
@Composable
fun NoAccount() {
  val context = LocalContext.current
  val repo = MyLiverpoolRepo.getInstance(context)
  // This call is made once when NoAccount first appears, not on every recomposition.
  LaunchedEffect(Unit) {
    Analytics.getInstance(context).trackPage("Activate Account")
  }

  Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

    // Locale.ROOT keeps the upper-casing the same on every device locale, so rules such as the
    // Turkish dotted i do not apply.
    Text(
      text = "Having trouble logging in?".uppercase(Locale.ROOT),
      style = MaterialTheme.typography.subtitle1
    )
    Text(text = "Activate your account", style = MaterialTheme.typography.h1)

    // Only the appended phrase gets the link style, but the clickable modifier below makes the
    // whole paragraph open the page.
    val textAction =
      buildAnnotatedString {
        append("In order to use this app and access other University services you'll need to ")
        withStyle(style = MyLiverpoolTheme.linkStyle()) {
          append("activate your computing account")
        }
      }
    Text(
      text = textAction,
      modifier = Modifier.clickable {
        // Opens the registration page with ACTION_VIEW, leaving the choice of app to the system.
        context.startActivity(
          Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://register.campus.example/register/")
          )
        )
      },
      style = MaterialTheme.typography.body1
    )
    Text(
      text = "Once you have entered your details, it may take up to 30 minutes to activate your account.",
      style = MaterialTheme.typography.body1
    )

    val textSupport =
      buildAnnotatedString {
        append("If you are having any trouble, please contact the ")
        withStyle(style = MyLiverpoolTheme.linkStyle()) {
          append("IT Service Desk")
        }
      }
    Text(
      text = textSupport,
      modifier = Modifier.clickable {
        context.startActivity(
          Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://www.campus.example/csd/getting-help/")
          )
        )
      },
    )
    Spacer(modifier = Modifier.height(16.dp))

    // Asks the repository to return to the login state, and the parent page then switches back to
    // LoginPane through loginStatus.
    Button(
      onClick = { repo.setLoginNeeded() },
      contentPadding = PaddingValues(horizontal = 24.dp, vertical = 16.dp)
    ) {
      Text(text = stringResource(R.string.already_have_accounts))
    }
  }
}

/**
 * Thin wrapper over Button whose default label is "Login". A caller's content replaces that label
 * entirely. BackButton below follows the same pattern.
 */
@Composable
internal fun LoginButton(
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit = {
        Text(text = "Login")
    }
) {
    Button(onClick = onClick, content = content)
}

@Composable
internal fun BackButton(
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit = {
        Text(text = "Back")
    }
) {
    Button(onClick = onClick, content = content)
}
