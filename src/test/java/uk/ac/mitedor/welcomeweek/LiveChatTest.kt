/*
 * Opens the live chat deep link for a signed-in account, then checks that the chat view is
 * configured with that user's name and email and that the screen's header text names them too. The
 * server, launch and viewTexts come from SignedInAppTest.
 */
package uk.ac.mitedor.welcomeweek

import com.livechatinc.inappchat.ChatWindowConfiguration
import com.livechatinc.inappchat.ChatWindowView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(HostRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LiveChatTest : SignedInAppTest() {
    @Test fun liveChatLinkOpensTheChatForTheUser() {
        Host.signIn(server, "amorgan")
        launch("myapp://myliverpool/liveChat").use { scenario ->
            scenario.onActivity {
                assertEquals(R.id.liveChatFragment, it.navController.currentDestination!!.id)
                val chat = it.findViewById<ChatWindowView>(R.id.chatwindow)
                // Equality compares the whole configuration, licence and group included, with null
                // as its last value.
                assertEquals(ChatWindowConfiguration("LIVECHAT_LICENCE_NUMBER", "group", "Alex Morgan", "alex.morgan@student.example.ac.uk", null), chat.configuration)
            }
            assertEquals(true, scenario.viewTexts().contains("Live chat with Alex Morgan (alex.morgan@student.example.ac.uk)"))
        }
    }
}
