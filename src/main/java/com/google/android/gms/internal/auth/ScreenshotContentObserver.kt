package com.google.android.gms.internal.auth

import android.os.Handler
import app.bridge4.ScreenshotCheckTask
import com.solbetec.mobile.MainActivity

/**
 * A content observer of the activity; [kind] 4 watches the image store for screenshots and hands
 * each change to the debounced screenshot check.
 */
class ScreenshotContentObserver(
    private val activity: MainActivity,
    handler: Handler,
    private val kind: Int,
) : android.database.ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        if (kind == 4) {
            ScreenshotCheckTask(activity, 1).run()
        }
    }
}
