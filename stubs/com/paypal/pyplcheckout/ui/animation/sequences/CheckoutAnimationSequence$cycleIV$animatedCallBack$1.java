// Stand-in for the PayPal checkout SDK's icon animation callback (an anonymous class of
// CheckoutAnimationSequence).
package com.paypal.pyplcheckout.ui.animation.sequences;

import android.graphics.drawable.Animatable2;

public class CheckoutAnimationSequence$cycleIV$animatedCallBack$1 extends Animatable2.AnimationCallback {
}
