// Stand-in for the PayPal checkout SDK's AddressRecommendationViewState (a value the SDK emits).
package com.paypal.pyplcheckout.ui.feature.addressbook.view;

public class AddressRecommendationViewState {
}
