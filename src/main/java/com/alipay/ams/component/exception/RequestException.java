package com.alipay.ams.component.exception;

/**
 * An HTTP request that could not be built, so it was never sent.
 */
public class RequestException extends Exception {
    public RequestException(String message) {
        super(message);
    }
}
