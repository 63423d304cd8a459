// Stand-in for the PayPal checkout SDK's AddCardLoadingState (a value the SDK emits).
package com.paypal.pyplcheckout.ui.feature.addcard.viewmodel;

public class AddCardLoadingState {
}
