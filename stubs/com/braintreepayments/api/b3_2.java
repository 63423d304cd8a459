// Stand-in for a Braintree HTTP error (named b3_2 in the code).
package com.braintreepayments.api;

public class b3_2 extends Exception {
}
