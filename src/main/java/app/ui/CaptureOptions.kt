package app.ui

import android.graphics.Bitmap

/** What the bitmap pool hands out with a capture bitmap: the callback that returns it to the pool. */
typealias CaptureOptions = (Bitmap) -> Unit
