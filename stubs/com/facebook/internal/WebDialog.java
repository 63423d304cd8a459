// Stand-in for the Facebook SDK's WebDialog.
package com.facebook.internal;

public class WebDialog {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void c(WebDialog target, android.view.View view) {
        target.received = view;
    }
}
