// Stand-in for the PayPal checkout SDK's UserState (a value the SDK emits).
package com.paypal.pyplcheckout.domain.userprofile.model;

public class UserState {
}
