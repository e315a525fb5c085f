/*
 * Hosts the app's navigation and wires the toolbar, drawer and NavController to the main layout,
 * then reacts to every destination change. onCreate counts launches in SharedPreferences and
 * registers a destination listener. That listener shows or hides the toolbar and, once enough
 * launches have passed, starts an in-app review flow when the profile screen is reached, recording
 * in preferences that it has run. A one-off install referrer lookup reports the campaign source to
 * analytics. setupNav adds a Compose drawer header whose items follow the current destination
 * through a LiveData, and maps menu taps to deep links that the NavController opens.
 */
package uk.ac.mitedor.welcomeweek

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupWithNavController
import androidx.preference.PreferenceManager
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.absence.AbsenceViewModel
import uk.ac.mitedor.myliverpool.analytics.Analytics
import uk.ac.mitedor.myliverpool.events.util.EventsHomeUri
import uk.ac.mitedor.myliverpool.library.repo.LibraryRepo
import uk.ac.mitedor.myliverpool.navigation.DeepLinks
import uk.ac.mitedor.myliverpool.theming.compose.DrawerItem
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme
import uk.ac.mitedor.myliverpool.theming.databinding.GenericFramedComposeBinding
import uk.ac.mitedor.welcomeweek.databinding.ActivityMainBinding

class MainActivity : AppCompatActivity() {

    /* views */
    lateinit var binding: ActivityMainBinding

    /* members */
    private lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * Assigned in onCreate from the NavHostFragment before any listener or setupNav uses it;
     * reading it earlier throws because it is lateinit.
     */
    lateinit var navController: NavController
    private var job: Job? = null
    /**
     * Default shared preferences, assigned in onCreate before checkInstallReferrer and the
     * destination listeners read or write it.
     */
    lateinit var pref: SharedPreferences
    /**
     * Persisted launch count including the current launch: a stored 8 becomes 9 here, which is the
     * first value that passes the review check (launches > 8).
     */
    private var launches = 0
    private var homeVisits = 0
    /**
     * In-memory copy of "appReviewAsked2", set to true after the review flow completes so the same
     * session does not start it again.
     */
    private var reviewAsked = false
    private var reviewManager: ReviewManager? = null
    private val absenceViewModel: AbsenceViewModel by viewModels()

    private lateinit var analytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this)

        // toobar setup
        setSupportActionBar(binding.mainToolbar)

        // navigation setup
        val navHostFrag = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFrag.navController

        // shared preferences
        pref = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // Read, then increment, then save: a first run reads the default 0 and stores 1.
        launches = pref.getInt("appLaunches", 0)
        launches++

        reviewAsked = pref.getBoolean("appReviewAsked2", false)

        // save them
        val e = pref.edit()
        // apply writes in the background, and the rest of onCreate uses the in-memory launches
        // value rather than reading it back.
        e.putInt("appLaunches", launches)
        e.apply()

        // Must come after pref is assigned, because the check and its callback read and write
        // pref.
        checkInstallReferrer()

        navController.addOnDestinationChangedListener { _, dest, _ ->
            if (dest.id != R.id.splashFragment) {
                // Once any destination other than the splash screen is shown, the root background
                // is set to uni_blue and nothing here sets it back.
                binding.root.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.uni_blue
                    )
                )
            }
            // Onboarding and splash are shown without the toolbar.
            val toBeHidden = listOf(
                R.id.onboardingFragment,
                R.id.splashFragment
            )
            // A hidden toolbar comes back for any destination outside toBeHidden, or for every
            // destination when the activity was started with ACTION_VIEW, so a deep-link launch
            // keeps the toolbar even on splash. A visible toolbar is hidden only on those two
            // screens.
            if (binding.mainToolbar.visibility == View.GONE) {
                if ((intent.action == Intent.ACTION_VIEW) ||
                    (dest.id !in toBeHidden)
                ) {
                    binding.mainToolbar.visibility = View.VISIBLE
                }
            } else {
                if (dest.id in toBeHidden) {
                    binding.mainToolbar.visibility = View.GONE
                }
            }
            // The review is only requested from the ninth launch on, while reviewAsked is false,
            // and only on arrival at the profile screen. Each such arrival before the flow
            // completes starts a new request.
            if (launches > 8) {
                if (!reviewAsked) {
                    if (dest.id == R.id.profileFragment) {
                        val theAnalytics = Analytics.getInstance(this)
                        theAnalytics.trackEvent("ReviewFlow") {
                            param("Eligible", 1)
                        }
                        // Local manager created for this request; it shadows the reviewManager
                        // field.
                        val reviewManager = ReviewManagerFactory.create(this.applicationContext)
                        val request = reviewManager.requestReviewFlow()
                        // On a failed request Phase1Success is 0 and reviewAsked stays false, so a
                        // later visit to profile tries again.
                        request.addOnCompleteListener { result ->
                            if (result.isSuccessful) {
                                theAnalytics.trackEvent("ReviewFlow2") {
                                    param("Phase1Success", 1)
                                }
                                val reviewInfo: ReviewInfo = result.result
                                val flow = reviewManager.launchReviewFlow(this@MainActivity, reviewInfo)
                                // Runs whether or not the launch succeeded. The flag is saved
                                // either way, and Phase2Success records 1 for success and 0
                                // otherwise.
                                flow.addOnCompleteListener { result2 ->
                                    val e2 = pref.edit()
                                    e2.putBoolean("appReviewAsked2", true)
                                    e2.apply()
                                    reviewAsked = true
                                    theAnalytics.trackEvent("ReviewFlow3") {
                                        param("Phase2Success", if (result2.isSuccessful) 1.toLong() else 0.toLong())
                                    }
                                }
                            } else {
                                theAnalytics.trackEvent("ReviewFlow2") {
                                    param("Phase1Success", 0)
                                }
                            }
                        }
                    }
                }
            }
        }

        findViewById<NavigationView>(R.id.nav_view).setupWithNavController(navController)

        // These destinations get the drawer icon instead of an up arrow in the action bar.
        val topLevelDestinations: Set<Int> = setOf(
            R.id.rootFragment,
            R.id.splashFragment,
            R.id.onboardingFragment
        )

        // The fallback returns false, so when the NavController cannot go up, onSupportNavigateUp
        // falls through to super.
        appBarConfiguration = AppBarConfiguration.Builder(topLevelDestinations)
            .setOpenableLayout(binding.drawerLayout)
            .setFallbackOnNavigateUpListener {
                // user requested to navigate up, but we can't
                false
            }
            .build()

        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)
        setupNav()
    }

    /**
     * "checkedInstallReferrer" is only saved after an OK response whose referrer is read without
     * an exception. FEATURE_NOT_SUPPORTED, SERVICE_UNAVAILABLE, other codes and caught exceptions
     * all leave it false, so the check runs again on the next launch.
     */
    private fun checkInstallReferrer() {
        if (!pref.getBoolean("checkedInstallReferrer", false)) {
            // The coroutine only builds the client and starts the connection, and the client
            // delivers the result through the listener below.
            CoroutineScope(Dispatchers.IO).launch {
                val referrerClient = InstallReferrerClient.newBuilder(this@MainActivity).build()
                referrerClient.startConnection(object : InstallReferrerStateListener {
                    override fun onInstallReferrerSetupFinished(responseCode: Int) {
                        when (responseCode) {
                            InstallReferrerClient.InstallReferrerResponse.OK -> {
                                try {
                                    // The referrer is a bare query string, so a "?" is prepended
                                    // for Uri to parse its parameters:
                                    // "utm_source=abc&utm_medium=x" gives "abc", and a missing
                                    // utm_source gives "".
                                    val uri = Uri.parse("?"+referrerClient.installReferrer.installReferrer)
                                    val utmSource = uri.getQueryParameter("utm_source") ?: ""
                                    val e = pref.edit()
                                    e.putBoolean("checkedInstallReferrer", true)
                                    e.apply()
                                    Analytics.getInstance(this@MainActivity).trackEvent("campaign_details") {
                                        param("campaign", utmSource)
                                    }
                                } catch (e: Exception) {
                                    // do nothing
                                }
                            }
                            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                                // do nothing
                            }
                            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                                // do nothing
                            }
                        }
                        // The connection is closed after every response code, including the ones
                        // that do nothing.
                        referrerClient.endConnection()
                    }

                    override fun onInstallReferrerServiceDisconnected() {
                        // do nothing
                    }
                })
            }

        }
    }

    /**
     * Builds the drawer. A Compose header lists the destinations, and a menu listener turns item
     * ids into deep links, so navController must already be assigned.
     */
    private fun setupNav() {
        val myLiverpoolRepo = MyLiverpoolRepo.getInstance(this)

        // Inflated without attaching so that addHeaderView can attach it as the NavigationView
        // header.
        val binding2 = GenericFramedComposeBinding.inflate(layoutInflater, binding.navView, false)
        binding.navView.addHeaderView(binding2.root)
        // Bridges NavController callbacks to the DrawerItems. postValue delivers on the main
        // thread, and values posted in quick succession may be merged into the last one.
        val destinationLiveData: MutableLiveData<NavDestination> = MutableLiveData<NavDestination>()
        navController.addOnDestinationChangedListener { _, destination, _ ->
            destinationLiveData.postValue(destination)
            // Every navigation, whether from the drawer or elsewhere, closes the drawer and hides
            // the soft keyboard.
            binding.drawerLayout.closeDrawers()
            val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(binding.navHostFragment.windowToken, 0)
        }
        binding2.fullComposeView.setContent {
            MyLiverpoolTheme.WithTheme {
                // The state is null until the repository emits, so isStaff defaults to false.
                // Items that depend on it recompose when user info arrives.
                val userInfo = myLiverpoolRepo.myUserInfo.observeAsState()
                Column(
                    modifier = Modifier
                        .scrollable(
                            rememberScrollState(),
                            orientation = Orientation.Vertical,
                        ), verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // home with deep link
                    DrawerItem(
                        title = "Home",
                        deepLinkUriString = DeepLinks.AppHome.uri,
                        navItemId = R.id.rootFragment,
                        navDestinationLiveData = destinationLiveData,
                        navController = navController,
                    )
                    // favourites
                    DrawerItem(
                        title = "Favourites",
                        deepLinkUriString = DeepLinks.Favourites.uri,
                        navItemId = R.id.favouritesFragment,
                        navDestinationLiveData = destinationLiveData,
                        navController = navController,
                    )
                    // events
                    val isStaff = userInfo.value?.isStaff ?: false
                    // The Events link depends on isStaff, so it can change once userInfo loads.
                    DrawerItem(
                        title = "Events",
                        deepLinkUriString = EventsHomeUri.get(this@MainActivity, isStaff),
                        navItemId = R.id.mainFragment,
                        navDestinationLiveData = destinationLiveData,
                        navController = navController,
                    )
                    // library
                    DrawerItem(
                        title = "Library",
                        deepLinkUriString = LibraryRepo.getLibraryHomeUri(this@MainActivity),
                        navItemId = R.id.libraryHomeFragment,
                        navDestinationLiveData = destinationLiveData,
                        navController = navController,
                    )
                    // faqs
                    DrawerItem(
                        title = "FAQs",
                        deepLinkUriString = DeepLinks.FAQs.uri,
                        navItemId = R.id.faqFragment,
                        navDestinationLiveData = destinationLiveData,
                        navController = navController,
                    )
                    // The initial value is emptyList, so Checklists stays hidden until the
                    // repository supplies at least one checklist.
                    val checklists = MyLiverpoolRepo.getInstance(this@MainActivity).checklists.observeAsState(emptyList())
                    if (checklists.value.isNotEmpty()) {
                        // checklists
                        DrawerItem(
                            title = "Checklists",
                            deepLinkUriString = DeepLinks.Checklists.uri,
                            navItemId = R.id.checklistsFragment,
                            navDestinationLiveData = destinationLiveData,
                            navController = navController,
                        )
                    }
                    // support
                    if (userInfo.value?.isStaff == true) {
                        // if they are staff send to the staff support WV
                        DrawerItem(
                            title = "Staff Support",
                            deepLinkUriString = DeepLinks.StaffSupport.uri,
                            navItemId = R.id.reportSupportFragment,
                            navDestinationLiveData = destinationLiveData,
                            navController = navController,
                        )
                    } else {
                        // student support
                        DrawerItem(
                            title = "Student Support",
                            deepLinkUriString = DeepLinks.ReportSupport.uri,
                            navItemId = R.id.reportSupportFragment,
                            navDestinationLiveData = destinationLiveData,
                            navController = navController,
                        )
                        DrawerItem(
                            title = "Absences",
                            deepLinkUriString = DeepLinks.Absence.uri,
                            navItemId = R.id.absenceFragment,
                            navDestinationLiveData = destinationLiveData,
                            navController = navController,
                        )
                    }
                    // Surveys follows the same rule as Checklists: it is shown only while the
                    // observed list is non-empty.
                    val surveys = MyLiverpoolRepo.getInstance(this@MainActivity).surveys.observeAsState(emptyList())
                    if (surveys.value.isNotEmpty()) {
                        // surveys
                        DrawerItem(
                            title = "Surveys",
                            deepLinkUriString = DeepLinks.Surveys.uri,
                            navItemId = R.id.surveysFragment,
                            navDestinationLiveData = destinationLiveData,
                            navController = navController,
                        )
                    }
                    // profile
                    DrawerItem(
                        title = "Profile",
                        deepLinkUriString = DeepLinks.Profile.uri,
                        navItemId = R.id.profileFragment,
                        navDestinationLiveData = destinationLiveData,
                        navController = navController,
                    )
                }
            }
        }
        // This replaces the item listener installed by setupWithNavController above, so menu taps
        // go through this deep-link mapping.
        binding.navView.setNavigationItemSelectedListener {
            binding.drawerLayout.closeDrawers()
            // Each menu tap is tracked as a "Menu" page view before navigating.
            Analytics.getInstance(this).trackPage("Menu")
            // Unknown ids fall back to the home link. navSupport always maps to ReportSupport,
            // whatever the user's staff status.
            val deepLinkUri: Uri = when (it.itemId) {
                R.id.navHome -> Uri.parse(DeepLinks.AppHome.uri)
                R.id.navFavourites -> Uri.parse(DeepLinks.Favourites.uri)
                R.id.navEvents -> {
                    // Reads the current LiveData value at tap time. A null value, before user info
                    // loads, counts as not staff.
                    val isStaff = myLiverpoolRepo.myUserInfo.value?.isStaff ?: false
                    Uri.parse(EventsHomeUri.get(this, isStaff))
                }
                R.id.navToLibrary -> Uri.parse(LibraryRepo.getLibraryHomeUri(this))
                R.id.navSupport -> Uri.parse(DeepLinks.ReportSupport.uri)
                R.id.navFAQs -> Uri.parse(DeepLinks.FAQs.uri)
                R.id.navChecklists -> Uri.parse(DeepLinks.Checklists.uri)
                R.id.navProfile -> Uri.parse(DeepLinks.Profile.uri)
                else -> Uri.parse(DeepLinks.AppHome.uri)
            }
            navController.navigate(deepLinkUri)
            true
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_search_btn -> {
                // The Search link is a format string, and it is filled here with a single space as
                // the query.
                val u = String.format(DeepLinks.Search.uri, " ")
                val uri = Uri.parse(u)
                navController.navigate(uri)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        job?.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * navigateUp uses appBarConfiguration, which opens the drawer on top-level destinations. If it
     * returns false, the activity's default handling runs.
     */
    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

}
