/*
 * Shows the acknowledgements screen: onCreateView inflates the view binding, fills the body text
 * from a string resource with a fixed version label, and wires the back button to pop the
 * navigation back stack.
 */
package uk.ac.mitedor.welcomeweek.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import uk.ac.mitedor.welcomeweek.R
import uk.ac.mitedor.welcomeweek.databinding.FragmentAcknowledgementsBinding

/**
 * Add licences and acknowledgements for software and
 * images used from third party sources.
 *
 */
class AcknowledgementsFragment : Fragment() {

    private lateinit var binding: FragmentAcknowledgementsBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAcknowledgementsBinding.inflate(layoutInflater)

        // ack_body needs a format placeholder to show the version text; String.format ignores
        // extra arguments, so without one the version is dropped.
        binding.textView28.text =
            String.format(getString(R.string.ack_body), "2.6.3 (Build 5370)")

        binding.backBtn.setOnClickListener { findNavController().popBackStack() }

        return binding.root
    }

    companion object {
        @JvmStatic
        fun newInstance(): AcknowledgementsFragment = AcknowledgementsFragment()
    }
}
