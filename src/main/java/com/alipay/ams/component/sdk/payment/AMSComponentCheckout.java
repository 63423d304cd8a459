package com.alipay.ams.component.sdk.payment;

import android.content.Context;

import com.alipay.ams.component.sdk.AMSBaseConfiguration;
import com.alipay.ams.component.sdk.payment.optimize.PreloadHelper;

import org.json.JSONObject;

/**
 * Base of the component checkouts. preload prepares a product before its checkout is created:
 * the checkout app and its config, the security SDK and the gateway connection.
 */
public abstract class AMSComponentCheckout extends CheckoutBase {

    public AMSComponentCheckout(Context context, AMSBaseConfiguration configuration) {
        super(context, configuration);
    }

    public static void preload(Context context, String productScene, JSONObject paymentSessionData) {
        AMSBaseConfiguration configuration = new AMSBaseConfiguration().setProductId(productScene);
        if (paymentSessionData != null && paymentSessionData.length() > 0) {
            configuration.setPaymentSessionData(paymentSessionData.toString());
        }
        PreloadHelper.preloadCheckoutApp(context, configuration, productScene);
        PreloadHelper.preloadSecuritySdk(context, productScene, "singleton", configuration);
        PreloadHelper.preloadRpcConnection(context, configuration, productScene);
    }
}
