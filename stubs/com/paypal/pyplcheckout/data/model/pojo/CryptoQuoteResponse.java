// Stand-in for the PayPal checkout SDK's CryptoQuoteResponse.
package com.paypal.pyplcheckout.data.model.pojo;

public class CryptoQuoteResponse {
}
