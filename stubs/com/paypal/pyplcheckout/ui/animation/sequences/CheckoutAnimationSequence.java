// Stand-in for the PayPal checkout SDK's CheckoutAnimationSequence: the posted restart of its
// looping icon animation, which its animation callback posts when a cycle ends.
package com.paypal.pyplcheckout.ui.animation.sequences;

import android.graphics.drawable.AnimatedVectorDrawable;

public final class CheckoutAnimationSequence {
    public static void f(AnimatedVectorDrawable drawable, CheckoutAnimationSequence$cycleIV$animatedCallBack$1 callback) {
        drawable.start();
    }
}
