// Stand-in for the Facebook SDK's FacebookWebFallbackDialog (sign-in UI, not rebuilt): its posted
// cancel.
package com.facebook.internal;

public class FacebookWebFallbackDialog {
    public boolean cancelled;

    public static void d(FacebookWebFallbackDialog dialog) {
        dialog.cancelled = true;
    }
}
