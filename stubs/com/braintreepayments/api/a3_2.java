// Stand-in for Braintree's request poller callback (named a3_2 in the code): t takes a request and
// its event.
package com.braintreepayments.api;

public interface a3_2 {
    void t(compat.Source request, g0_2 event);
}
