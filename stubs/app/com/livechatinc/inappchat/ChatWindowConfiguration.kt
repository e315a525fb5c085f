// Stand-in for the LiveChat in-app chat SDK (com.livechatinc.inappchat, not served here): the values
// a chat window is set up with.
package com.livechatinc.inappchat

data class ChatWindowConfiguration(
    val licenceNumber: String,
    val groupId: String,
    val visitorName: String,
    val visitorEmail: String,
    val customParams: Map<String, String>?
)
