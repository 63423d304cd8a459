// Stand-in for the Stripe Android SDK's LinkActivity.
package com.stripe.android.link;

public class LinkActivity {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void h(LinkActivity target, com.stripe.android.link.LinkActivityResult value) {
        target.received = value;
    }
}
