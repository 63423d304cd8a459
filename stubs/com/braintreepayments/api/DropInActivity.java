// Stand-in for Braintree's Drop-in screen: d is its client, whose a is the Braintree client.
package com.braintreepayments.api;

public class DropInActivity extends android.app.Activity {
    public Client d;

    public static class Client {
        public Object a;
    }
}
