/*
 * Builds the library sign-in screens with Jetpack Compose. LibraryLogin first shows an
 * introduction with a Lottie animation, and its button flips a remembered flag so that a crossfade
 * swaps in content chosen by login status. LibraryLoginPage observes the repository's loginStatus
 * LiveData and redraws the form on each change. It always shows name and ID number fields, then
 * either one PIN field with a forgotten-PIN link or, when the status is NEW_PIN, a new PIN and its
 * confirmation. Its submit button hands the typed values to the repository, and a later SUCCESS
 * status replaces the form with a single call to done.
 */
package uk.ac.mitedor.myliverpool.library.compose

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import uk.ac.mitedor.myliverpool.analytics.Analytics
import uk.ac.mitedor.myliverpool.library.R
import uk.ac.mitedor.myliverpool.library.repo.LibraryRepo
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme

/**
 * Entry screen with two stages, an introduction and the login content; next and the doneNext flag
 * are not used here but passed through to LoginStatusContent.
 */
@ExperimentalComposeUiApi
@Composable
fun LibraryLogin(next: () -> Unit) {
    val context = LocalContext.current
    // Repository and analytics are fetched with getInstance on each recomposition, using the
    // composition's context.
    val repo = LibraryRepo.getInstance(context)
    val analytics = Analytics.getInstance(context)
    // True shows the introduction; the button sets it to false and nothing in this function sets
    // it back, so the introduction shows once each time this screen enters composition.
    val showReason = remember { mutableStateOf(true) }
    // The animation loads from the raw resource asynchronously, so composition.value stays null
    // until loading finishes.
    val composition = rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.library)
    )
    // Created here, outside both crossfades, so its value survives the switch away from the
    // introduction and every status change below.
    val doneNext = remember { mutableStateOf(false) }


    // Scrolling column, so the tall introduction and the content after it stay reachable on short
    // screens.
    Column(
        modifier = Modifier
            .verticalScroll(
                rememberScrollState()
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Fades between the introduction (true) and the login content (false) whenever showReason
        // changes.
        Crossfade(
            targetState = showReason.value
        ) {
            if (it) {
                Column {
                    Text(
                        text = "Helping you with your studies".uppercase(),
                        style = MaterialTheme.typography.subtitle1
                    )
                    Text(text = "Login with libraries", style = MaterialTheme.typography.h1)
                    Text(text = "Easy Library check in with a personalised QR code and in app book renewals.")
                    Spacer(modifier = Modifier.height(16.dp))
                    // Square animation: it fills the width, and aspectRatio(1f) makes its height
                    // equal that width.
                    LottieAnimation(
                        composition = composition.value,
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(1f)
                    )
                    Spacer(modifier = Modifier.height(32.dp))
                    Button(
                        onClick = { showReason.value = false },
                        modifier = Modifier.fillMaxWidth(),
                        contentPadding = PaddingValues(24.dp, 16.dp)
                    ) {
                        libraryLoginReasonButtonText()
                    }
                }
            } else {
                // Remembered inside the else branch, so it is created with LOGIN_REQUIRED when
                // that branch first composes; the Crossfade below keys on its value.
                val status = remember {
                    mutableStateOf(LibraryRepo.LibraryLoginStatus.LOGIN_REQUIRED)
                }
                Crossfade(targetState = status.value) {
                    // LoginStatusContent returns a function of the status; calling it with the
                    // crossfade's current status picks the content for that status, while next,
                    // analytics, repo and doneNext pass through unchanged.
                    LoginStatusContent(next, analytics, repo, doneNext)(it)
                }
            }
        }
    }
}

/**
 * Login form driven by repo.loginStatus; done is the callback run once the status reaches SUCCESS.
 */
@ExperimentalComposeUiApi
@Composable
fun LibraryLoginPage(repo: LibraryRepo, done: () -> Unit) {
    // observeAsState starts as null until the LiveData delivers a value, and null matches none of
    // the status checks below, so the form first shows without errors and in the existing-PIN
    // layout.
    val state = repo.loginStatus.observeAsState()
    // Once the repo reports SUCCESS the form is not drawn at all and done() runs instead, once, from
    // an effect rather than on every recomposition.
    if (state.value == LibraryRepo.LibraryLoginStatus.SUCCESS) {
        LaunchedEffect(Unit) { done() }
        return
    }
    val context = LocalContext.current
    // This runs in an effect, so the page is tracked when it is first shown, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        Analytics.getInstance(context).trackPage("Library Login")
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        // rememberSaveable keeps the typed text across configuration changes such as rotation; all
        // four values start empty.
        val name = rememberSaveable { mutableStateOf("") }
        val idNumber = rememberSaveable { mutableStateOf("") }
        val pin = rememberSaveable { mutableStateOf("") }
        val pinAgain = rememberSaveable { mutableStateOf("") }
        val keyboardController = LocalSoftwareKeyboardController.current
        // Attached to the ID number field so that Next from the name field moves there.
        val focusRequester1 = remember { FocusRequester() }
        // focusRequester2 is attached to the first PIN field and to the submit button, so Next from the
        // ID number field lands on one of the nodes sharing it.
        val focusRequester2 = remember { FocusRequester() }
        // focusRequester3 moves Next from the first new PIN field to the confirm field.
        val focusRequester3 = remember { FocusRequester() }
        Text(
            text = stringResource(id = R.string.library_auth_sub_heading).uppercase(),
            style = MaterialTheme.typography.subtitle1
        )
        Text(
            text = stringResource(id = R.string.library_auth_title),
            style = MaterialTheme.typography.h1
        )
        Text(text = stringResource(id = R.string.lib_auth_name))
        // isError follows the repo's WRONG_DETAILS status, so every field except the PIN
        // confirmation turns red together after a rejected login.
        OutlinedTextField(
            value = name.value,
            onValueChange = { name.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = if (isSystemInDarkTheme()) {
                        // The fill applies only in dark theme; in light theme the background is
                        // transparent and the outline alone marks the field.
                        MyLiverpoolTheme.darkThemeGrey
                    } else {
                        Color.Transparent
                    },
                    shape = MaterialTheme.shapes.medium
                ),
            isError = state.value == LibraryRepo.LibraryLoginStatus.WRONG_DETAILS,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = {
                focusRequester1.requestFocus()
            }),
            colors = MyLiverpoolTheme.outlinedInputBoxColors()
        )
        Spacer(modifier = Modifier.height(18.dp))
        Text(text = stringResource(id = R.string.lib_auth_number))
        // KeyboardType.Number only chooses the keyboard shown; it does not stop other characters
        // being entered. Next from here requests focusRequester2.
        OutlinedTextField(
            value = idNumber.value,
            onValueChange = { idNumber.value = it },
            modifier = Modifier
                .focusRequester(focusRequester1)
                .fillMaxWidth()
                .background(
                    color = if (isSystemInDarkTheme()) {
                        MyLiverpoolTheme.darkThemeGrey
                    } else {
                        Color.Transparent
                    },
                    shape = MaterialTheme.shapes.medium
                ),
            isError = state.value == LibraryRepo.LibraryLoginStatus.WRONG_DETAILS,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(onNext = {
                focusRequester2.requestFocus()
            }),
            colors = MyLiverpoolTheme.outlinedInputBoxColors()
        )
        Spacer(modifier = Modifier.height(18.dp))

        // Fades between the two PIN layouts when the observed status moves to or from NEW_PIN.
        Crossfade(targetState = state) {
            // NEW_PIN layout. The pin and pinAgain states are shared with the other layout, so
            // text typed before the switch stays in the first field.
            if (it.value == LibraryRepo.LibraryLoginStatus.NEW_PIN) {
                Column {
                    Text(text = stringResource(id = R.string.lib_new_pin))
                    Spacer(modifier = Modifier.height(18.dp))
                    Text(text = stringResource(id = R.string.lib_auth_pin))
                    OutlinedTextField(
                        value = pin.value,
                        onValueChange = { pin.value = it },
                        modifier = Modifier
                            .focusRequester(focusRequester2)
                            .fillMaxWidth()
                            .background(
                                color = if (isSystemInDarkTheme()) {
                                    MyLiverpoolTheme.darkThemeGrey
                                } else {
                                    Color.Transparent
                                },
                                shape = MaterialTheme.shapes.medium
                            ),
                        isError = state.value == LibraryRepo.LibraryLoginStatus.WRONG_DETAILS,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Password,
                            imeAction = ImeAction.Next
                        ),
                        keyboardActions = KeyboardActions(onNext = {
                            focusRequester3.requestFocus()
                        }),
                        visualTransformation = PasswordVisualTransformation(),
                        colors = MyLiverpoolTheme.outlinedInputBoxColors()
                    )
                    Text(text = stringResource(id = R.string.lib_auth_pin))
                    // The error here comes from comparing the two fields rather than from the
                    // repo. For example, pin "1234" with pinAgain "123" shows an error, which
                    // clears once both read "1234"; two empty fields match and show none. Next
                    // goes back to focusRequester2, the requester the first PIN field shares with
                    // the submit button.
                    OutlinedTextField(
                        value = pinAgain.value,
                        onValueChange = { pinAgain.value = it },
                        modifier = Modifier
                            .focusRequester(focusRequester3)
                            .fillMaxWidth()
                            .background(
                                color = if (isSystemInDarkTheme()) {
                                    MyLiverpoolTheme.darkThemeGrey
                                } else {
                                    Color.Transparent
                                },
                                shape = MaterialTheme.shapes.medium
                            ),
                        isError = pinAgain.value != pin.value,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Password,
                            imeAction = ImeAction.Next
                        ),
                        keyboardActions = KeyboardActions(onNext = {
                            focusRequester2.requestFocus()
                        }),
                        visualTransformation = PasswordVisualTransformation(),
                        colors = MyLiverpoolTheme.outlinedInputBoxColors()
                    )
                    Spacer(modifier = Modifier.height(18.dp))
                }
            } else {
                // Existing-PIN layout. pinAgain is not shown here, but it keeps whatever it held
                // and is still sent on submit.
                Column {
                    Text(text = stringResource(id = R.string.lib_auth_pin_info))
                    Spacer(modifier = Modifier.height(18.dp))
                    Text(text = stringResource(id = R.string.lib_auth_pin))
                    // Next on this field requests focusRequester2, which this same field also
                    // holds.
                    OutlinedTextField(
                        value = pin.value,
                        onValueChange = { pin.value = it },
                        modifier = Modifier
                            .focusRequester(focusRequester2)
                            .fillMaxWidth()
                            .background(
                                color = if (isSystemInDarkTheme()) {
                                    MyLiverpoolTheme.darkThemeGrey
                                } else {
                                    Color.Transparent
                                },
                                shape = MaterialTheme.shapes.medium
                            ),
                        isError = state.value == LibraryRepo.LibraryLoginStatus.WRONG_DETAILS,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Password,
                            imeAction = ImeAction.Next
                        ),
                        keyboardActions = KeyboardActions(onNext = {
                            focusRequester2.requestFocus()
                        }),
                        visualTransformation = PasswordVisualTransformation(),
                        colors = MyLiverpoolTheme.outlinedInputBoxColors()
                    )
                    Spacer(modifier = Modifier.height(18.dp))
                    // The click handler is built by LibraryLoginPageOpenPinReset from the context
                    // on each recomposition.
                    Text(
                        text = stringResource(id = R.string.lib_auth_forgotten_pin),
                        modifier = Modifier.clickable(onClick = LibraryLoginPageOpenPinReset(context)),
                        style = MaterialTheme.typography.body2
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(24.dp))
        // An empty PIN asks the repo to switch to the new-PIN stage instead of logging in.
        // Otherwise all four values go to initialAuth, including pinAgain even when the
        // confirmation field is hidden. Either way the soft keyboard is then hidden; the
        // controller may be null, hence the safe call.
        Button(
            onClick = {
                if (pin.value.isNullOrEmpty()) {
                    repo.swapToNewPin()
                } else {
                    repo.initialAuth(
                        context,
                        name.value,
                        idNumber.value,
                        pin.value,
                        pinAgain.value
                    )
                }
                keyboardController?.hide()
            },
            modifier = Modifier.focusRequester(focusRequester2),
            contentPadding = PaddingValues(24.dp, 16.dp)
        ) {
            libraryLoginButtonText()
        }
    }
}

@Composable
fun LibraryNewPinPage() {
}

/**
 * Label of the reason page's button (held as a slot lambda in ComposableSingletons).
 */
@Composable
private fun RowScope.libraryLoginReasonButtonText() {
    // Fixed English text, unlike the login button label, which comes from a string resource.
    Text("Login to your library account")
}

/**
 * Label of the login button; it goes through stringResource, so it follows the device locale.
 */
@Composable
private fun RowScope.libraryLoginButtonText() {
    Text(stringResource(R.string.login))
}
