// Stand-in for Braintree's HTTP response parser (named b2 in the code): e reads a response body.
package com.braintreepayments.api;

import java.net.HttpURLConnection;

public interface b2 {
    String e(int responseCode, HttpURLConnection connection) throws Exception;
}
