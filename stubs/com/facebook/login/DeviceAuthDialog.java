// Stand-in for the Facebook SDK's DeviceAuthDialog.
package com.facebook.login;

public class DeviceAuthDialog {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void u(DeviceAuthDialog target, android.view.View view) {
        target.received = view;
    }

    /** How many posted polls of the login status have run. */
    public int polls;

    public static void r(DeviceAuthDialog target) {
        target.polls++;
    }
}
