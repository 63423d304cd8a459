// Stand-in for the PayPal checkout SDK's ShippingAddress (a value the SDK emits).
package com.paypal.pyplcheckout.data.model.pojo;

public class ShippingAddress {
}
