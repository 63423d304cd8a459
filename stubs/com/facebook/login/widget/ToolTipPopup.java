// Stand-in for the Facebook SDK's ToolTipPopup.
package com.facebook.login.widget;

public class ToolTipPopup {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void a(ToolTipPopup target, android.view.View view) {
        target.received = view;
    }

    public boolean dismissed;

    /** The posted dismiss. */
    public static void b(ToolTipPopup target) {
        target.dismissed = true;
    }
}
