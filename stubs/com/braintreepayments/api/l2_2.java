// Stand-in for a Braintree HTTP error (named l2_2 in the code).
package com.braintreepayments.api;

public class l2_2 extends Exception {
}
