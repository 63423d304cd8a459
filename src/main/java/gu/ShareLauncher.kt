package gu

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.platform.PendingShareListener
import dev.fluttercommunity.plus.share.SharePlusPendingIntent
import java.io.File
import java.io.FileNotFoundException

/**
 * share_plus' sharing: builds the send intent and starts Android's chooser over it, from the
 * activity (whose result then answers the pending share) or, with none, as a new task.
 */
class ShareLauncher(private val context: Context, @JvmField var activity: Activity?) {
    /** Shares text (or a URI's text) with an optional subject. */
    fun z(text: String, subject: String?) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        }
        startChooser(intent)
    }

    /** Shares files, with their MIME types (or any type) and optional text and subject. */
    fun A(text: String?, subject: String?, paths: List<*>, mimeTypes: List<*>?) {
        val uris = ArrayList<Uri>()
        for (path in paths) {
            val file = File(path as String)
            if (!file.exists()) {
                throw FileNotFoundException("File not found: $path")
            }
            uris.add(Uri.fromFile(file))
        }
        val types = mimeTypes?.filterIsInstance<String>()?.distinct().orEmpty()
        val intent = if (uris.size == 1) {
            Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        }
        intent.setType(if (types.size == 1) types[0] else "*/*")
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text)
        }
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startChooser(intent)
    }

    private fun startChooser(intent: Intent) {
        val report = PendingIntent.getBroadcast(
            context, 0, Intent(context, SharePlusPendingIntent::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        val chooser = Intent.createChooser(intent, null, report.intentSender)
        val current = activity
        if (current != null) {
            current.startActivityForResult(chooser, PendingShareListener.REQUEST_CODE)
        } else {
            context.startActivity(chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
