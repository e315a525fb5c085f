/*
 * Chooses where the app goes after the splash screen. It reads the "login" flag that
 * OnboardingFragment sets, stores the current version number, fades in the splash image, and
 * navigates once the fade ends.
 */
package uk.ac.mitedor.welcomeweek.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceManager
import uk.ac.mitedor.welcomeweek.R
import uk.ac.mitedor.welcomeweek.databinding.FragmentSplashBinding

/**
 * Shows the splash image, then moves on to onboarding or the main screen.
 */
class SplashFragment : Fragment() {

    private lateinit var binding: FragmentSplashBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSplashBinding.inflate(layoutInflater)

        val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // Defaults to false, so a fresh install goes to onboarding.
        var seenOnboarding = prefs.getBoolean("login", false)
        // Users coming from versions before 3822 go through onboarding again
        if (prefs.getInt(
                "last_app_version",
                -1
            ) < 3822
        ) {
            // A missing key reads as -1, which is below 3822. A stored 3000 also clears the flag
            // even when it was true.
            seenOnboarding = false
        }

        prefs.edit {
            // Written every launch, so the next launch reads 5370, which is not below 3822, and
            // keeps the stored flag.
            putInt("last_app_version", 5370)
        }

        val controller = findNavController()
        // Stops the end action from navigating twice if it fires more than once.
        var moved = false

        // Fades to full opacity over 1000 ms after a 300 ms delay, so navigation happens about 1.3
        // s after the view is created.
        binding.splashImage.animate()
            .alpha(1f)
            .setDuration(1000)
            .setStartDelay(300)
            .withEndAction {
                if (moved) return@withEndAction
                moved = true
                if (!seenOnboarding) {
                    // Navigates only while splash is still the current destination, because a
                    // NavController action fails when the current destination does not define it.
                    if (controller.currentDestination?.id == R.id.splashFragment) {
                        controller.navigate(
                            SplashFragmentDirections
                                .actionSplashFragmentToOnboardingFragment()
                        )
                    }
                } else {
                    if (controller.currentDestination?.id == R.id.splashFragment) {
                        controller.navigate(
                            SplashFragmentDirections
                                .actionSplashFragmentToMainFragment()
                        )
                    }
                }
            }
            .start()

        return binding.root

    }

    companion object {
        @JvmStatic
        fun newInstance() = SplashFragment()
    }
}
