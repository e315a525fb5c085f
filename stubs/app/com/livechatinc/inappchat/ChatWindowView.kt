// Stand-in for the LiveChat in-app chat SDK (com.livechatinc.inappchat, not served here): no web chat,
// once set up and shown the view only says who the chat is for.
package com.livechatinc.inappchat

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

class ChatWindowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var configuration: ChatWindowConfiguration? = null
        private set

    var isInitialized: Boolean = false
        private set

    private var textView: TextView? = null

    fun setUpWindow(configuration: ChatWindowConfiguration) {
        this.configuration = configuration
    }

    fun initialize() {
        check(configuration != null) { "setUpWindow must be called before initialize" }
        isInitialized = true
    }

    fun showChatWindow() {
        check(isInitialized) { "initialize must be called before showChatWindow" }
        val config = configuration!!
        val text = textView ?: TextView(context).also {
            addView(it)
            textView = it
        }
        text.text = "Live chat with ${config.visitorName} (${config.visitorEmail})"
        visibility = VISIBLE
    }
}
