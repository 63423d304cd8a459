// Stand-in for the Braintree class the code names com.braintreepayments.api.b0_2, kept by the
// holder that is built with it; the screen-action module keeps its named touch points in a.
package com.braintreepayments.api;

public class b0_2 {
    public final java.util.ArrayList<Object> a = new java.util.ArrayList<>();
}
