// Stand-in for Braintree's Configuration (named s0 in the code).
package com.braintreepayments.api;

public class s0 {
}
