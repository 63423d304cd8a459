package support

import android.app.Activity

/** A finishing or destroyed activity's overlay windows are being torn down and are not drawn. */
fun shouldSkipOverlays(activity: Activity): Boolean = activity.isFinishing || activity.isDestroyed
