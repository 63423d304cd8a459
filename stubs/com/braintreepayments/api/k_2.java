// Stand-in for Braintree's ThreeDSecureClient (named k_2 in the code): holds its client.
package com.braintreepayments.api;

public class k_2 {
    public f0_2 c;
    /** The app's return URL scheme. */
    public Object b;
    /** The listener that runs the lookup once Cardinal's setup ends. */
    public Object d;

    /** As a result callback: the owner whose error callback gets a failure. */
    private Object owner;

    /** As a result callback: its owner, configuration and profile id, by kind. */
    public k_2(Object owner, Object configuration, Object profileId, int kind) {
        this.owner = owner;
    }

    /** As the Venmo app check: whether Venmo is installed. */
    public boolean f(android.content.Context context) {
        try {
            return context != null
                    && context.getPackageManager().getPackageInfo("com.venmo", 0) != null;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** As a result callback: an error goes to the owner's error callback. */
    public void g(Object result, Exception error) {
        if (error != null && owner instanceof z0_2) {
            ((z0_2) owner).f(error);
        }
    }
}
