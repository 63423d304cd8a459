// Stand-in for a Braintree HTTP error (named m2_2 in the code).
package com.braintreepayments.api;

public class m2_2 extends Exception {
}
