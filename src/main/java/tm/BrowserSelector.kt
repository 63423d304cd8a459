package tm

import android.content.Intent
import android.net.Uri

/**
 * Browser selection.
 */
object BrowserSelector {
    // The intent every browser answers: viewing a web page from a browsable link.
    @JvmField
    val a: Intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        .addCategory(Intent.CATEGORY_BROWSABLE)
}
