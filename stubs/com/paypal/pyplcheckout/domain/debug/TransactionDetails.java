// Stand-in for the PayPal checkout SDK's TransactionDetails (a value the SDK emits).
package com.paypal.pyplcheckout.domain.debug;

public class TransactionDetails {
}
