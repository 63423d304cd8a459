// The session recorder's receiver of a taken screenshot (ScreenshotReceiver): the bitmap,
// the screen's name and the callback that hands the bitmap back to its pool.
package com.stripe.android.paymentsheet.ui

import android.graphics.Bitmap

fun interface ScreenshotReceiver {
    fun invoke(bitmap: Bitmap?, name: String?, returnToPool: Function1<Bitmap, Unit>?)
}
