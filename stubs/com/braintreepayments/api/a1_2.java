// Stand-in for Braintree's callbacks and tasks under one obfuscated name (a1_2): as the 3-D Secure
// result callback, b takes the result; as a task, it holds the client, provider and owner it runs
// with, by kind.
package com.braintreepayments.api;

public class a1_2 implements o {
    public final Object client;
    public final Object provider;
    public final Object owner;
    public final int kind;

    public a1_2(Object client, Object provider, Object owner, int kind) {
        this.client = client;
        this.provider = provider;
        this.owner = owner;
        this.kind = kind;
    }

    public void b(ThreeDSecureResult result, Exception error) {
        if (owner instanceof a1_2) {
            ((a1_2) owner).b(result, error);
        }
    }
}
