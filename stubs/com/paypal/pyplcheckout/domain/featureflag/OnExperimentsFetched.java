// Stand-in for PayPal checkout's OnExperimentsFetched (payments provider, not rebuilt): told once the experiments are fetched.
package com.paypal.pyplcheckout.domain.featureflag;

public interface OnExperimentsFetched {
    void invoke();
}
