// Stand-in for the PayPal checkout SDK's AddressReviewState (a value the SDK emits).
package com.paypal.pyplcheckout.ui.feature.addressbook;

public class AddressReviewState {
}
