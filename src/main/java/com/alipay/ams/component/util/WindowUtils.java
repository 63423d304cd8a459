package com.alipay.ams.component.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;

/**
 * Orientation and window sizes. Heights are in pixels.
 */
public class WindowUtils {

    public static boolean isLandscape(Context context) {
        return context != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * True when the activity's window is laid out and has a non-empty visible frame.
     */
    public static boolean hasVisibleFrame(Activity activity) {
        return getVisibleFrameHeight(activity) > 0;
    }

    /**
     * Height of the part of the window not covered by system bars or the keyboard; 0 before the
     * window is laid out.
     */
    public static float getVisibleFrameHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        Window window = activity.getWindow();
        View decor = window == null ? null : window.peekDecorView();
        if (decor == null) {
            return 0;
        }
        Rect frame = new Rect();
        decor.getWindowVisibleDisplayFrame(frame);
        return Math.max(frame.height(), 0);
    }

    /**
     * Height of the display area the window is shown in.
     */
    public static float getWindowHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
    /** Height of the display in portrait, the longer side, in pixels. */
    public static float getPortraitHeight(Activity activity) {
        return Math.max(getScreenWidth(activity), getScreenHeight(activity));
    }

    /** Height of the display in landscape, the shorter side, in pixels. */
    public static float getLandscapeHeight(Activity activity) {
        return Math.min(getScreenWidth(activity), getScreenHeight(activity));
    }

    public static float getScreenDensity(Activity activity) {
        return activity.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** True when the window covers the whole screen: the status bar is hidden or drawn over. */
    public static boolean isFullScreen(Activity activity) {
        int flags = activity.getWindow().getAttributes().flags;
        return (flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0
                || (flags & android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0;
    }

    /** The visible frame's height when laid out, else the window's. */
    public static float getVisibleHeight(Activity activity) {
        return hasVisibleFrame(activity) ? getVisibleFrameHeight(activity) : getWindowHeight(activity);
    }

    public static float getFullScreenHeight(Activity activity) {
        return getScreenHeight(activity);
    }
}
