// Stand-in for the PayPal checkout SDK's CountryPickerEvent (a value the SDK emits).
package com.paypal.pyplcheckout.ui.feature.address.viewmodel;

public class CountryPickerEvent {
}
