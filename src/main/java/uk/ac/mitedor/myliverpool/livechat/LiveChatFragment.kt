/*
 * Shows an in-app chat window once the user's details are available. onCreateView inflates the
 * binding and fetches the repository singleton, then registers an observer on the user info. The
 * first emission configures and initializes the window, and every emission shows it.
 */
package uk.ac.mitedor.myliverpool.livechat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.livechatinc.inappchat.ChatWindowConfiguration
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.livechat.databinding.FragmentLiveChatBinding

class LiveChatFragment : Fragment() {

    // Instance variables
    lateinit private var binding: FragmentLiveChatBinding
    lateinit private var repo: MyLiverpoolRepo
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLiveChatBinding.inflate(LayoutInflater.from(requireContext()))
        repo = MyLiverpoolRepo.getInstance(requireContext())
        initializechatwindow()
        return binding.root
    }

    private fun initializechatwindow() {
        // Observing with viewLifecycleOwner ties the observer to the view's lifecycle. The
        // callback reads binding and repo, so both must be assigned before this call, as
        // onCreateView does.
        repo.myUserInfo.observe(viewLifecycleOwner) { info ->
            if (!binding.chatwindow.isInitialized) {
                // Setup runs only while the window reports it is not initialized, so a later name
                // change does not reconfigure it. For example, first name "Ann" and last name
                // "Lee" give "Ann Lee", while the email is read from repo.userInfo.
                var name: String = info.firstName + " " + info.lastName
                var email: String = repo.userInfo.email
                val chatWindowConfiguration = ChatWindowConfiguration("LIVECHAT_LICENCE_NUMBER", "group", name, email, null)
                binding.chatwindow.setUpWindow(chatWindowConfiguration)
                binding.chatwindow.initialize()
            }
            binding.chatwindow.showChatWindow()
        }

    }

    companion object {
        @JvmStatic
        fun newInstance() = LiveChatFragment()
    }
}
