package licensing

import android.net.Uri
import android.webkit.ValueCallback
import integration.IntegrationType
import v1.ChannelReply

/**
 * The LiveChat SDK's one instance: the licence it was set up with, its client and its store.
 * Replaced whole under [lock] by ServiceHelper.setLicense.
 */
class Sdk(
    val license: String,
    val reply: ChannelReply,
    val store: com.stripe.android.link.account.a_2,
) {
    var integrationType: IntegrationType? = null

    /** The file chooser callback of the chat window waiting for picked files. */
    var fileCallback: ValueCallback<Array<Uri>>? = null

    companion object {
        @JvmField
        val lock = Any()

        @Volatile
        @JvmStatic
        var instance: Sdk? = null
    }
}
