// Stand-in for a Braintree holder (named k0_2 in the code), made empty.
package com.braintreepayments.api;

public class k0_2 {
}
