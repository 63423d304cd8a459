/*
 * Sends a view click to one of two activity-specific handlers, picked by the action code fixed at
 * construction.
 */
package ui2

import android.app.Activity
import android.view.View
import com.alipay.plus.webview.card.view.H5TransparentActivity
import com.livechatinc.chatsdk.src.presentation.LiveChatActivity

/** Shared click handler: [action] 0 serves a [LiveChatActivity], any other value an [H5TransparentActivity]. */
class ActivityClickListener(private val activity: Activity, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The casts below throw ClassCastException on click if the activity's type does not match
        // the action code.
        when(action) {
            0 -> {
                val liveChatActivity = activity as LiveChatActivity
                liveChatActivity.j(true, false, false)
                liveChatActivity.liveChatView.c(null)
            }
            else -> H5TransparentActivity.v(activity as H5TransparentActivity, view)
        }
    }

}
