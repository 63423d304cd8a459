// Stand-in for the PayPal checkout SDK's expand animation (an anonymous class of AnimationUtils).
package com.paypal.pyplcheckout.ui.animation.base;

import android.view.animation.Animation;

public class AnimationUtils$expand$expandAnimation$1 extends Animation {
}
