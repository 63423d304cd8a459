// Stand-in for Braintree's Configuration (named s0 in the code).
package com.braintreepayments.api;

public class s0 {
    /** PayPal enabled. */
    public boolean f;
    /** Venmo enabled. */
    public boolean j;
    /** Venmo's merchant id. */
    public String y;
    /** Enriched customer data enabled. */
    public boolean z;
}
