package androidx.fragment.app

import com.android.installreferrer.api.InstallReferrerClient

/**
 * Kind 29: the install referrer's details are read; the connection is ended (a failure to end it
 * is swallowed) and the result gets the details' map, or null when they could not be read.
 * Kind 14 (DelegatingRunnable tag 24): the batch upload pass ([client], a BiConsumer) ends with the
 * sessions ([result]) and the backend ids that re-verification gave them ([details]).
 * Kind 15 (FragmentVisibilityTracker, on the decor view): a non-dialog fragment's screen: the
 * fragment that covers half of it names the screen ([result], the screen tag manager, records it
 * for [details], the fragment manager), else the previous screen is put back.
 * Kind 16 (UploadTask): an offline session's id ([result]) and folder ([details]) are stored in
 * the file state manager's ([client]) session registry.
 */
class c_2(
    @JvmField val client: Any?,
    @JvmField val result: Any?,
    @JvmField val details: Any?,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        val capture = recorder
        if (capture != null) {
            capture.capture(window!!, view!!)
            return
        }
        if (kind == 15) {
            val tracker = result as app.activity.ActivityTracker
            val name = app.session2.UploadHelper.findVisibleFragmentName(details as FragmentManager)
            if (name != null) {
                tracker.taskQueue.flush()
                tracker.recordFragment(details, name)
            } else {
                app.screen.ScreenInfo.submit(tracker.taskQueue.enqueue(tracker.screenInfo.target))
            }
            return
        }
        if (kind == 16) {
            (client as app.session2.FileStateManager).store.storeSession(System.currentTimeMillis(), details as java.io.File, result as String)
            return
        }
        if (kind == 14) {
            (client as java.util.function.BiConsumer<Any?, Any?>).accept(result, details)
            return
        }
        try {
            (client as InstallReferrerClient?)?.endConnection()
        } catch (ignored: Exception) {
        }
        (result as fo.a_2?)?.a(details)
    }

    /** As Sentry replay's capture step (TaskRunnable kind 20): [recorder] draws [view] of [window] into a frame. */
    @JvmField
    var recorder: io.sentry.android.replay.z_2.ScreenshotRecorder? = null
    private var window: android.view.Window? = null
    private var view: android.view.View? = null

    constructor(recorder: io.sentry.android.replay.z_2.ScreenshotRecorder, window: android.view.Window, view: android.view.View) :
        this(null, null, null, 0) {
        this.recorder = recorder
        this.window = window
        this.view = view
    }
}
