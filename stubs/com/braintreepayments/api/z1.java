// Stand-in for CameraX's CameraControl.OperationCanceledException (named z1 in the code): an
// operation that was cancelled. The code also raises it for failed captures, encoder errors and
// timeouts; the int of the (message, int) constructor is not kept.
package com.braintreepayments.api;

public class z1 extends Exception {
    public z1(String message, int kind) {
        super(message);
    }

    public z1(String message, Throwable cause) {
        super(message, cause);
    }
}
