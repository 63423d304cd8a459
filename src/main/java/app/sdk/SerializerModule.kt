package app.sdk

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.logging.Logger
import chat.models.LiveChatConfig
import com.braintreepayments.api.z1
import com.solbetec.mobile.R
import ui2.FileShare

/**
 * The LiveChat chat window's presenter: builds the chat page's URL for the SDK's licence, opens
 * links that lead away from the chat outside the app, and keeps the last failure.
 */
class SerializerModule(
    @JvmField val primary: FileShare,
    private val activity: Activity,
) {
    @JvmField
    var lastError: Throwable? = null

    /** The chat page for the licence and its group, with the customer's details when given. */
    fun buildUrl(): String {
        val sdk = licensing.Sdk.instance
            ?: throw IllegalStateException("SDK not initialized. Call initialize() first")
        val config = LiveChatConfig(sdk.license)
        val builder = Uri.parse(activity.getString(R.string.livechat_chat_url)).buildUpon()
            .appendQueryParameter("license", config.license)
            .appendQueryParameter("group", config.groupId)
        config.customerInfo?.let { info ->
            info.name?.let { builder.appendQueryParameter("name", it) }
            info.email?.let { builder.appendQueryParameter("email", it) }
            info.customParams?.forEach { (key, value) -> builder.appendQueryParameter("params[$key]", value) }
        }
        return builder.build().toString()
    }

    /** Links to the chat page's own host stay in the window; others open outside. */
    fun openUri(uri: Uri?): Boolean {
        if (uri == null) {
            return false
        }
        if (uri.host == Uri.parse(activity.getString(R.string.livechat_chat_url)).host) {
            return false
        }
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        return true
    }

    fun reportError(errorCode: Int, description: String, failingUrl: String) {
        onError(z1("$errorCode : $failingUrl: $description", 0))
    }

    fun onError(error: Throwable) {
        lastError = error
        Logger.e("Chat window failed: ${error.message}", error, 0)
    }
}
