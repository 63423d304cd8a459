// Stand-in for Stripe's obfuscated u_2, which the recorder uses as the receiver of a taken screenshot:
// the bitmap, the screen's name and the callback that hands the bitmap back to its pool.
package com.stripe.android.paymentsheet.ui

import android.graphics.Bitmap

fun interface u_2 {
    fun invoke(bitmap: Bitmap?, name: String?, returnToPool: Function1<Bitmap, Unit>?)
}
