// Stand-in for the Braintree class the code names com.braintreepayments.api.b0_2, kept by the
// holder that is built with it.
package com.braintreepayments.api;

public class b0_2 {
}
