// Stand-in for Braintree's response callbacks under one obfuscated name (o): i takes the
// configuration, w a JSON response; an implementor takes the one it is handed.
package com.braintreepayments.api;

public interface o {
    /** The configuration arrived, or failed. */
    default void i(s0 configuration, Exception exception) {
    }

    /** A JSON response arrived, or failed (the same callback type, for an HTTP request). */
    default void w(org.json.JSONObject result, Exception exception) {
    }
}
