// Stand-in for a Braintree HTTP error (named n in the code).
package com.braintreepayments.api;

public class n extends Exception {
}
