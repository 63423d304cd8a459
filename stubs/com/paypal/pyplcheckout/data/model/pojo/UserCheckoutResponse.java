// Stand-in for the PayPal checkout SDK's UserCheckoutResponse.
package com.paypal.pyplcheckout.data.model.pojo;

public class UserCheckoutResponse {
}
