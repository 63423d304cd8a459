// Stand-in for a Braintree HTTP error (named d3_2 in the code).
package com.braintreepayments.api;

public class d3_2 extends Exception {
}
