// Stand-in for Braintree's ThreeDSecureLookup: the ACS URL (a) and the 3DS version (e).
package com.braintreepayments.api;

public class ThreeDSecureLookup {
    public String a;
    public String e;
}
