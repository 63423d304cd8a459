package com.alipay.ams.component.sdk.callback;

import org.json.JSONObject;

/**
 * The merchant's say before the page submits a payment: it gets the page's submit data and
 * completes with how the payment goes on.
 */
public interface OnBeforeSubmitListener {
    void onBeforeSubmit(JSONObject submitData, Completion completion);

    interface Completion {
        void onComplete(AMSResultInfo result);
    }

    /** The merchant's answer: its process type, result and any data for the submit request. */
    class AMSResultInfo {
        public String processType;
        public String result;
        public String submitRequestData;

        @Override
        public String toString() {
            return "AMSResultInfo{processType=" + processType + ", result=" + result + '}';
        }
    }
}
