// Stand-in for the PayPal checkout SDK's PYPLException.
package com.paypal.pyplcheckout.common.exception;

public class PYPLException extends Exception {
}
