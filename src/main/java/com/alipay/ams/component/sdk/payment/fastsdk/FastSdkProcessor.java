/*
 * Decides whether a payment session should take the FastSdk path, and if so hands its auth-URL
 * details to RedirectUtils. isFastSdkCall and isAutoDebitPayFastSdkCall only read flags on the
 * session. handleFastSdkCall reads the code, title, message and URL from the session's AuthUrlInfo
 * and fills empty fields from a fallback value. It then redirects, passing whether the call is an
 * auto-debit FastSdk call.
 */
package com.alipay.ams.component.sdk.payment.fastsdk;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.ams.component.session.PaymentSession;
import com.alipay.ams.component.model.AuthUrlInfo;
import com.alipay.ams.component.common.RedirectUtils;
import com.alipay.plus.webview.kit.log.AlipayLog;

/**
 * @Description: FastSdkProcessor
 */
public class FastSdkProcessor {

    /**
     * 判断是否为FastSdk调用
     */
    public static boolean isFastSdkCall(PaymentSession event) {
        // && binds tighter than ||, so there are two alternatives: a pay scene without a signed
        // agreement, or an action scene whose action type is exactly "REDIRECT". Both also need
        // FastSdk enabled.
        return event.isPayScene()  && !event.isAgreementSigned() && event.isFastSdkEnabled() 
                || event.isActionScene() && TextUtils.equals("REDIRECT", event.getActionType()) && event.isFastSdkEnabled() ;
    }

        /**
     * 判断是否为自动扣款支付
     */
        public static boolean isAutoDebitPay(PaymentSession event) {
            return event.isAutoDebitPay();
        }

    /**
     * 判断是否为自动扣款的FastSdk调用
     */
    public static boolean isAutoDebitPayFastSdkCall(PaymentSession event) {
        return isAutoDebitPay(event) && event.isFastSdkEnabled() ;
    }

    /**
     * 处理FastSdk调用
     */
    public static void handleFastSdkCall(Context context, PaymentSession event) {

        // Without metadata or auth-URL info there is nothing to redirect with, so the method logs
        // and returns with no redirect at all.
        if (event.getMetaData() == null || event.getMetaData().getAuthUrlInfo() == null) {
            AlipayLog.e(FastSdkProcessor.class.getSimpleName(), "metaData或者authUrlInfo对象为null");
            return;
        }
        AuthUrlInfo metaData = event.getMetaData().getAuthUrlInfo();
        String code = metaData.getCode();
        String tile = metaData.getTitle();
        String message = metaData.getMessage();
        String url = metaData.getUrl();

        // 其余字段都为空时统一使用兜底值
        if (TextUtils.isEmpty(metaData.getMessage())
                && TextUtils.isEmpty(metaData.getTitle())
                && TextUtils.isEmpty(metaData.getUrl())
                && !TextUtils.isEmpty(metaData.getFallbackValue())) {
            // Example: title, message and URL all empty and fallback "f" gives title = message =
            // url = "f". The code is never replaced, and one non-empty field keeps all three as
            // they are.
            tile = metaData.getFallbackValue();
            message = metaData.getFallbackValue();
            url = metaData.getFallbackValue();
        }
        boolean isAutoDebitPaySpecial = FastSdkProcessor.isAutoDebitPayFastSdkCall(event);
        RedirectUtils.redirect(context, code, tile, message, url, false, isAutoDebitPaySpecial);
    }

}
