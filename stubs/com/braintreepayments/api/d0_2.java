// Stand-in for Braintree's 3-D Secure lookup callback (named d0_2 in the code).
package com.braintreepayments.api;

public class d0_2 {
}
