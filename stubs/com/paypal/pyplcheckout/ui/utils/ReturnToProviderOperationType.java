// Stand-in for the PayPal checkout SDK's ways of returning to the merchant.
package com.paypal.pyplcheckout.ui.utils;

public enum ReturnToProviderOperationType {
}
