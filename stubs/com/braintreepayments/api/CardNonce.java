// Stand-in for Braintree's CardNonce: carries the 3D Secure info.
package com.braintreepayments.api;

public class CardNonce {
    public ThreeDSecureInfo f;
}
