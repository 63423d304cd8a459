package androidx.fragment.app

import com.android.installreferrer.api.InstallReferrerClient

/**
 * Kind 29: the install referrer's details are read; the connection is ended (a failure to end it
 * is swallowed) and the result gets the details' map, or null when they could not be read.
 */
class c_2(
    @JvmField val client: InstallReferrerClient?,
    @JvmField val result: fo.a_2?,
    @JvmField val details: Map<String, Any>?,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        try {
            client?.endConnection()
        } catch (ignored: Exception) {
        }
        result?.a(details)
    }
}
