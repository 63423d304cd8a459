// Stand-in for the PayPal checkout SDK's AnimationUtils: the posted steps of its expand animation.
package com.paypal.pyplcheckout.ui.animation.base;

import android.view.View;
import android.view.ViewGroup;

public final class AnimationUtils {
    /** Shows [target] at [measured]'s measured height (its content's height when none is measured). */
    public static void c(View target, View measured) {
        if (target == null) {
            return;
        }
        ViewGroup.LayoutParams params = target.getLayoutParams();
        if (params != null) {
            int height = measured.getMeasuredHeight();
            params.height = height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT;
            target.setLayoutParams(params);
        }
        target.setVisibility(View.VISIBLE);
    }

    /** Starts [animation] on [target]. */
    public static void b(View target, AnimationUtils$expand$expandAnimation$1 animation) {
        if (target != null) {
            target.setVisibility(View.VISIBLE);
            target.startAnimation(animation);
        }
    }
}
