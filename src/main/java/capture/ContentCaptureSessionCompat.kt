package capture

import android.view.View
import android.view.contentcapture.ContentCaptureSession

/** A view's content capture session, with the view that it reports for. */
class ContentCaptureSessionCompat(val session: ContentCaptureSession, val view: View)
