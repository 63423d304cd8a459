package com.alipay.ams.component.flow;

import com.alipay.ams.component.base.ContextHolder;
import com.alipay.ams.component.base.R;
import com.alipay.ams.component.checkout2.UrlBuilder;
import com.alipay.ams.component.sdk.AMSBaseConfiguration;
import com.alipay.ams.component.sdk.payment.fastsdk.FastSdkProcessor;
import com.alipay.ams.component.session.PaymentSession;
import com.alipay.ams.component.utils.UrlParamAppender;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * Rules of the payment flows shared by the processors.
 */
public class PaymentFlowRules {

    /**
     * The flows whose outcome the session data already carries: a paid auto-debit and a fast SDK
     * call.
     */
    public static boolean isSpecialFlow(PaymentSession session) {
        return session.isAutoDebitPay() || FastSdkProcessor.isFastSdkCall(session);
    }

    /**
     * The checkout page setting with the SDK's parameters and the given ones, signed by "sign":
     * the SHA-256 of its sorted, encoded query, so the page can tell the parameters unchanged.
     */
    public static String buildSignedUrl(AMSBaseConfiguration configuration, Map<String, String> params) {
        UrlBuilder urlBuilder = new UrlBuilder(configuration, ContextHolder.getContext().getString(R.string.ams_checkout_url));
        urlBuilder.putAllParams(params);
        try {
            StringBuilder sign = new StringBuilder();
            byte[] query = UrlParamAppender.appendParams("", urlBuilder.params).getBytes(StandardCharsets.UTF_8);
            for (byte b : MessageDigest.getInstance("SHA-256").digest(query)) {
                sign.append(String.format("%02x", b));
            }
            urlBuilder.putParam("sign", sign.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return urlBuilder.render();
    }
}
