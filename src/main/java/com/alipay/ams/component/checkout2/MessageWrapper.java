/*
 * Holds the state one checkout page needs: query and submit results kept as JSON strings, flags,
 * visible height, screen density, appearance and the session. It serializes that state, plus
 * device, window and analytics metadata, into the JSON string sent to render the component.
 * Callers run `updateHeightOfVisible` and `updateScreenDensity` on the activity before building
 * the message, so the height and density fields are current. `getRenderComponentData` returns null
 * if any step throws, for example when a stored result is not valid JSON.
 */
package com.alipay.ams.component.checkout2;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.alipay.ams.component.analytics.AnalyticsManager;
import com.alipay.ams.component.config.ConfigUtils;
import com.alipay.ams.component.util.DisplayUtils;
import com.alipay.ams.component.display.SessionUtils;
import com.alipay.ams.component.monitor.ErrorLogger;
import com.alipay.ams.component.sdk.AMSBaseConfiguration;
import com.alipay.ams.component.sdk.model.AMSPaymentAppearance;
import com.alipay.ams.component.session.PaymentSession;
import com.alipay.ams.component.util.WindowUtils;
import com.alipay.plus.webview.kit.log.AlipayLog;

import org.json.JSONObject;

/**
 * 封装消息类型， {@link JSONObject}对象
 *
 */
public class MessageWrapper {

    public boolean autoSubmit = false;//是否需要主动自动告诉收银台自动submit
    public boolean redirectEnabled = false;//是否需要主动自动告诉收银台自动跳转
    /**
     * Kept as raw JSON text and parsed only when the render message is built.
     */
    public String queryResult = null;//查询信息
    public String submitResult = null;//支付信息


    /**
     * 历史数据保留项
     */
    @Deprecated
    public String paymentSessionData = "";
    /** 当前收银台的paymentSession */
    public PaymentSession session = null;
    /** 当前收银台的自动高度像素 */
    public float heightOfVisible = 0;
    /** 当前收银台屏幕密度 */
    public float screenDensity;
    /**
     * 是否可以提前调用submit支付
     */
    public boolean allowSubmitPayCallAhead = false;

    public AMSPaymentAppearance appearance = null;

    /**
     * 获取渲染请求参数
     */
    public String getRenderComponentData(Activity activity, PaymentSession session, AMSBaseConfiguration baseConfiguration) {
        try {
            /** 1.需要定义的扩展的消息 */
            JSONObject jsonObject = new JSONObject();
            // Null or empty gives an empty object. Any other text must parse as a JSON object, or
            // the whole method returns null.
            if (TextUtils.isEmpty(queryResult)) {
                jsonObject.put("queryResult", new JSONObject());
            } else {
                jsonObject.put("queryResult", new JSONObject(queryResult));
            }

            // When the session requires a submit result, one is always sent, as an empty object if
            // none is stored. Otherwise it is sent only in ahead-of-time mode, and only when
            // non-empty, together with the `allowSubmitPayCallAhead` flag.
            if (SessionUtils.isSubmitResultRequired(session)) {
                if (TextUtils.isEmpty(submitResult)) {
                    jsonObject.put("submitResult", new JSONObject());
                } else {
                    jsonObject.put("submitResult", new JSONObject(submitResult));
                }
            } else if (allowSubmitPayCallAhead) {
                jsonObject.put("allowSubmitPayCallAhead", true);
                if (!TextUtils.isEmpty(submitResult)) {
                    jsonObject.put("submitResult", new JSONObject(submitResult));
                }
            }

            JSONObject params = ConfigUtils.getMerchantAppointParam(baseConfiguration);
            if (params != null) {
                jsonObject.put("merchantAppointParam", params);
            }
            // 2.paymentSession中的data字段
            jsonObject.put("paymentSessionData", paymentSessionData);
            //3.适配高度
            jsonObject.put("heightOfVisible", heightOfVisible);
            //4.适配屏幕密度
            jsonObject.put("screenDensity", screenDensity);
            // 增加环境信息 5、6
            jsonObject.put("fullScreen", WindowUtils.isFullScreen(activity));
            // The key is added only for landscape sessions; portrait messages omit it rather than
            // sending false.
            if (session.isLandscape()) {
                jsonObject.put("isLandscapeOrientation", true);
            }
            //6.添加设备信息
            jsonObject.put("envInfo", getEnvInfo(activity));
            if (this.session != null) {
                jsonObject.put("sessionResult", this.session.getSessionResult());
            }
            //7.添加外观设置信息
            if (appearance != null) {
                jsonObject.put("appearance", appearance.toJSONObject());
            }
            //8.添加不自动跳转UMID
            String notRedirectAfterCompleteStr = baseConfiguration.getOption("notRedirectAfterComplete");
            boolean notRedirectAfterComplete;
            if (TextUtils.isEmpty(notRedirectAfterCompleteStr)) {
            }
            try {
                // `Boolean.parseBoolean` returns true only for `true` in any letter case, so a
                // missing or empty option yields false.
                notRedirectAfterComplete = Boolean.parseBoolean(notRedirectAfterCompleteStr);
            } catch (Exception e) {
                ErrorLogger.log("AMSMessageWrapper", "optionParam: redirectParam error");
                notRedirectAfterComplete = false;
            }
            jsonObject.put("notRedirectAfterComplete", notRedirectAfterComplete);

            //9.添加 scheme info
            String placeHolderScheme = WindowUtils.isFullScreen(activity) ?
                (session.isLandscape() ? "alipaycontainerhalflandpopup://container.webview.example/path" : "alipaycontainerfullpopup://container.webview.example/path") : "alipaycontainerpopup://container.webview.example/path";
            jsonObject.put("sdkScheme", placeHolderScheme);
            jsonObject.put("appPackage", activity.getPackageName());

            //10. add log metadata for date sync
            jsonObject.put("logMetaData", new JSONObject(AnalyticsManager.getInstance().copyCommonParams()));

            return jsonObject.toString();
        } catch (Exception e) {
            ErrorLogger.log("AMSMessageWrapper.getRenderComponentData", e);
            //返回null，构建message失败
        }
        return null;
    }

    /**
     * Any failure here propagates and makes `getRenderComponentData` return null.
     */
    public final JSONObject getEnvInfo(Activity activity) throws Exception{
        JSONObject envInfo = new JSONObject();
        envInfo.put("deviceBrand", Build.BRAND);
        envInfo.put("deviceModel", Build.MODEL);
        envInfo.put("screenWidth", WindowUtils.getScreenWidth(activity));
        envInfo.put("screenHeight", WindowUtils.getScreenHeight(activity));
        return envInfo;
    }

    public void setAllowSubmitPayCallAhead(boolean allowSubmitPayCallAhead){
        this.allowSubmitPayCallAhead = allowSubmitPayCallAhead;
    }

    /**
     * 更新自适应高度
     * @param activity 基础activity
     */
    public void updateHeightOfVisible(Activity activity) {
        // Inside a popup the visible height is always used. Otherwise a full-screen window reports
        // the full screen height and any other window reports the visible height.
        if (DisplayUtils.isInPopup(activity, session)) {
            heightOfVisible = WindowUtils.getVisibleHeight(activity);
        } else {
            heightOfVisible = WindowUtils.isFullScreen(activity) ? WindowUtils.getFullScreenHeight(activity):WindowUtils.getVisibleHeight(activity);
        }
        AlipayLog.i("AMSMessageWrapper", "heightOfVisible=" + heightOfVisible);
    }

    public void updateScreenDensity(Activity activity) {
        // Stored so the next render message carries it as `screenDensity`.
        screenDensity = WindowUtils.getScreenDensity(activity);
        AlipayLog.i("AMSMessageWrapper", "ScreenDensity=" + screenDensity);
    }

}
