package com.alipay.ams.component.launcher;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.ams.component.common.RedirectUtils;
import com.alipay.ams.component.response.SubmitPayResponse;

/**
 * Takes a payment to the payment method's app when the submit answered with the app's URL: the
 * app is opened with it, and the payment goes on there.
 */
public class PayLauncher {
    /** The failure code when no app on the device opens the URL. */
    public static final String APP_NOT_FOUND = "PAYMENT_APP_NOT_FOUND";

    public interface Callback {
        void onFailure(String resultCode, String resultMessage);

        /** The app was opened; the codes are the submit's result. */
        void onRedirect(String resultCode, String resultMessage);
    }

    public boolean canHandle(SubmitPayResponse response) {
        return !TextUtils.isEmpty(response.getSchemeUrl());
    }

    public void handle(Context context, SubmitPayResponse response, Callback callback) {
        if (RedirectUtils.openUrl(context, response.getSchemeUrl())) {
            callback.onRedirect(response.getResultCode(), response.getResultMessage());
        } else {
            callback.onFailure(APP_NOT_FOUND, "no app opens " + response.getSchemeUrl());
        }
    }
}
