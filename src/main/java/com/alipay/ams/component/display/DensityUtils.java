package com.alipay.ams.component.display;

import android.content.Context;

public class DensityUtils {

    /**
     * dp to pixels with the context's density, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
}
