// Stand-in for a Braintree HTTP error (named e3_2 in the code).
package com.braintreepayments.api;

public class e3_2 extends Exception {
}
