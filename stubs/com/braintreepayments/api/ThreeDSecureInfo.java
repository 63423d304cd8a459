// Stand-in for Braintree's ThreeDSecureInfo: liability shifted (e) and shift possible (f).
package com.braintreepayments.api;

public class ThreeDSecureInfo {
    public boolean e;
    public boolean f;
}
