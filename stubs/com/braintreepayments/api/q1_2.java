// Stand-in for a Braintree configuration callback (named q1_2 in the code): continues its owner's
// flow with the configuration.
package com.braintreepayments.api;

public class q1_2 implements o {
    private final int kind;
    private final Object owner;
    private final Object value;
    /** As the PayPal client: its Braintree client and its request builder. */
    public Object b;
    public Object c;

    public q1_2(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    /** A PayPal account result arrived, or failed: handed on to the owner's callback. */
    public void a(PayPalAccountNonce nonce, Exception error) {
        if (owner instanceof o) {
            ((o) owner).i(null, error);
        }
    }

    @Override
    public void i(s0 configuration, Exception exception) {
        if (owner instanceof o) {
            ((o) owner).i(configuration, exception);
        }
    }

    /** As the PayPal client: the browser switch needs an activity to return to. */
    public static void d(q1_2 client, androidx.fragment.app.n0_2 activity) throws j0_2 {
        if (activity == null) {
            throw new j0_2("Activity is null");
        }
    }

    /** As the PayPal client: starts the browser switch with its options; no browser is opened here. */
    public static void e(q1_2 client, androidx.fragment.app.n0_2 activity, Object options) throws j0_2 {
        d(client, activity);
    }
}
