// Stand-in for the Cardinal 3-D Secure device SDK's setup: no such SDK is on this machine, so setup
// always fails with Braintree's exception.
package threedsecure;

import com.braintreepayments.api.ThreeDSecureRequest;
import com.braintreepayments.api.g0_2;
import com.braintreepayments.api.s0;

public class ThreeDSecureInitializer {
    public void initialize(androidx.fragment.app.n0_2 activity, s0 configuration, ThreeDSecureRequest request, callbacks.ConfigCallback callback) throws g0_2 {
        throw new g0_2("Cardinal SDK is not available", null);
    }
}
