// Stand-in for the PayPal checkout SDK's ShippingMethods (a value the SDK emits).
package com.paypal.pyplcheckout.data.model.pojo;

public class ShippingMethods {
}
