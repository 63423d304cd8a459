package com.alipay.ams.component.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.ams.component.monitor.MonitorReporter;
import com.alipay.plus.webview.kit.log.AlipayLog;

import org.json.JSONObject;

/**
 * Leaves the checkout for another app or the browser (a payment method's page), and notes the
 * return.
 */
public class RedirectUtils {
    public static final String TAG = "RedirectUtils";

    /** What the page asked for: the URL to open ("url", else "redirectUrl"). */
    public static class RedirectRequest {
        public final String url;

        public RedirectRequest(JSONObject data) {
            String url = data.optString("url");
            this.url = TextUtils.isEmpty(url) ? data.optString("redirectUrl") : url;
        }

        @Override
        public String toString() {
            return "RedirectRequest{url=" + url + '}';
        }
    }

    public static class RedirectResult {
        public final boolean success;

        public RedirectResult(boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    public static RedirectResult redirect(Context context, RedirectRequest request, String bizId) {
        boolean success = openUrl(context, request.url);
        MonitorReporter.create(bizId, "a3753.b101271.c388193.d512449")
                .addParam("url", (Object) request.url).addParam("success", (Object) success).report();
        return new RedirectResult(success);
    }

    /**
     * A payment's redirect from its session (the fast SDK's auth URL info): opens url in the
     * payment method's app and reports it with its code, title and message, whether the payment
     * already succeeded and whether it is an auto-debit one. True when an app opened the url.
     */
    public static boolean redirect(Context context, String code, String title, String message, String url,
                                   boolean success, boolean autoDebitPay) {
        boolean opened = openUrl(context, url);
        MonitorReporter.create("a3753.b101271.c388193.d512449")
                .addParam("code", code).addParam("title", title).addParam("message", message)
                .addParam("url", url).addParam("success", success).addParam("autoDebitPay", autoDebitPay)
                .addParam("opened", opened).report();
        return opened;
    }

    /** Opens url in the app that handles it; false when the url is empty or nothing handles it. */
    public static boolean openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            AlipayLog.w(TAG, "openUrl: no app for " + url);
            return false;
        }
    }

    /** The user came back from the redirect; recorded with the page's parameters. */
    public static void onReturn(Activity activity, String returnUrl, String params, boolean fromResult, String bizId) {
        MonitorReporter.create(bizId, "a3753.b101271.c388193.d512449")
                .addParam("returnUrl", (Object) returnUrl).addParam("params", (Object) params)
                .addParam("fromResult", (Object) fromResult).report();
    }

    /** True when both URLs name the same page: scheme, host and path, ignoring query and fragment. */
    public static boolean isSameUrl(String first, String second) {
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) {
            return false;
        }
        Uri a = Uri.parse(first);
        Uri b = Uri.parse(second);
        return TextUtils.equals(a.getScheme(), b.getScheme()) && TextUtils.equals(a.getHost(), b.getHost())
                && TextUtils.equals(a.getPath(), b.getPath());
    }

    public static boolean openExternalBrowser(Context context, String url) {
        return openUrl(context, url);
    }
}
