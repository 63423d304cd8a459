/*
 * The vaulting entry point is a final subclass of AMSComponentCheckout. Its builder forces the
 * product id to VAULTING, and its static preload delegates using the vaulting product name.
 */
package com.alipay.ams.component.sdk.payment;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alipay.ams.component.constant.ProductType;
import com.alipay.plus.webview.kit.log.AlipayLog;

import org.json.JSONObject;

public final class AMSVaulting extends AMSComponentCheckout {

    public AMSVaulting(Activity activity, AMSVaultingConfiguration configuration) {
        super(activity, configuration);
    }

    public static void preload(Context context) {
        preload(context, new JSONObject());
    }

    public static void preload(Context context, JSONObject paymentSessionData) {
        // Exceptions from preloading are caught and logged at info level instead of reaching the
        // caller.
        try {
            AMSComponentCheckout.preload(context, ProductType.VAULTING.name(),
                    paymentSessionData);
        } catch (Exception e) {
            AlipayLog.i("AMSCheckout_", "preload error: " + e.getMessage());
        }
    }

    public static class Builder extends AMSComponentCheckout.Builder<AMSVaultingConfiguration, AMSVaulting> {
        public Builder(Activity activity, AMSVaultingConfiguration configuration) {
            super(activity, configuration);
        }

        @Override
        public AMSVaulting build() {
            // A null configuration is logged and yields null rather than throwing. This builder
            // has no main-thread check.
            if (null == mConfiguration) {
                Log.e("AMSCheckout_", "AMSVaulting.Builder: configuration is null ");
                return null;
            }

            mConfiguration.setProductId("VAULTING");
            return new AMSVaulting(activity, mConfiguration);
        }

    }
}
