// Stand-in for Braintree's configuration-refresh request (named r0_2 in the code).
package com.braintreepayments.api;

public class r0_2 implements compat.Source {
}
