/*
 * Submits payment data for a payment session and builds the data that surrounds that submission.
 * executeSubmitPayTask runs on a background executor. It may first wait a bounded time for the
 * security SDK, then assembles a JSON body from the session, extra parameters and device info. It
 * sends that body through the session's RequestService and reports a SubmitResult or an error to
 * the callback. The second overload adapts that callback to a ResultListener keyed by a tag.
 * buildCallBackUrl produces the signed URL placed in the body, and buildCommonRenderData turns a
 * SubmitResult plus screen facts into template data. Services are looked up per TrackingContext
 * session id.
 */
package com.alipay.ams.component.sdk.payment.processors.esp;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.ams.component.callback.Callback;
import com.alipay.ams.component.callback.ResultCallback;
import com.alipay.ams.component.monitor.ErrorLogger;
import com.alipay.ams.component.monitor.MonitorReporter;
import com.alipay.ams.component.http.HttpResult;
import com.alipay.ams.component.executor.BackgroundExecutor;
import com.alipay.ams.component.framework.foundation.service.security.SecurityService;
import com.alipay.ams.component.flow.PaymentFlowRules;
import com.alipay.ams.component.session.PaymentSession;
import com.alipay.ams.component.network.DefaultApiResponse;
import com.alipay.ams.component.api.ApiResponse;
import com.alipay.ams.component.service.Monitor;
import com.alipay.ams.component.service.ServiceLocator;
import com.alipay.ams.component.result.Outcome;
import com.alipay.ams.component.result.TrackingContext;
import com.alipay.ams.component.util.WindowUtils;
import com.alipay.ams.component.sdk.AMSBaseConfiguration;
import com.alipay.ams.component.request.ServiceRequest;
import com.alipay.ams.component.request.RequestService;
import com.alipay.ams.component.task.EnvInfoProvider;
import com.alipay.ams.component.env.ResultListener;
import com.alipay.ams.component.submit.SubmitConfig;
import com.alipay.ams.component.model.AuthUrlInfo;
import com.alipay.plus.webview.kit.log.AlipayLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: ESPProcessorUtil
 */
public class ESPProcessorUtil {

    /**
     * 初始化安全sdk，最多等待指定的毫秒数
     */
    public static void initSecuritySdkWithTimeout(TrackingContext trackingContext, long mills) {
        // The latch starts at one and is released by the init callback whatever Boolean it
        // reports, so success and failure both end the wait.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        SecurityService service = ServiceLocator.forContext(trackingContext.getSessionId()).get(SecurityService.TAG, SecurityService.class);
        service.initSecurity(trackingContext, new Callback<Boolean>() {
            @Override
            public void callback(Boolean isInited) {
                countDownLatch.countDown();
            }
        });
        try {
            // await returns false on timeout, but the result is not checked, so the caller goes on
            // after at most mills milliseconds whether or not init finished. An interrupt only
            // reports an error event.
            countDownLatch.await(mills, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            ServiceLocator.forContext(trackingContext.getSessionId()).get(Monitor.SERVICE_NAME, Monitor.class).reportError("sdk_event_securitySdkInitTimeout", "", "");
        }
    }

    /**
     * 提交支付数据
     */
    public static void executeSubmitPayTask(final Context context, final TrackingContext trackingContext, final String instanceId,
                                            final SubmitConfig submitConfig, final ResultCallback<SubmitResult> callback) {
        // All work, including the callback, happens on the background thread, so receivers must
        // not assume the main thread.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String TAG = "ESPProcessor";
                try {
                    MonitorReporter.startEvent(instanceId, "a3753.b101271.c388193.d512422")
                            .addParam("riskSdkInfo", submitConfig.riskEnabled ? "need" : "noneed")
                            .report();

                    // With risk enabled, the submit is held for up to 1800 ms so that the security
                    // tokens read later have a chance to exist.
                    if (submitConfig.riskEnabled) {
                        //需要风控信息时先初始化安全sdk
                        ESPProcessorUtil.initSecuritySdkWithTimeout(trackingContext, 1800);
                    }

                    // With submit disabled, the caller gets an empty JSON object with
                    // isAllowSubmitPayCallAhead false. The finally block still reports the end
                    // event.
                    if (!submitConfig.submitEnabled) {
                        callback.callback(new SubmitResult(new JSONObject(), false));
                        return;
                    }

                    //获取会话数据
                    PaymentSession sessionData = trackingContext.getEvent();

                    MonitorReporter.startEvent(instanceId, "a3753.b101271.c388193.d514078").report();

                    JSONObject paymentSessionConfig = null;
                    // The merchant config goes into the body only when both metadata and merchant
                    // config exist, otherwise the paymentsessionConfig key is left out.
                    if (sessionData != null && sessionData.getMetaData() != null && sessionData.getMerchantConfig() != null) {
                        paymentSessionConfig = sessionData.getMerchantConfig().toJson();
                    }

                    RequestService service =
                            ServiceLocator.forContext(trackingContext.getSessionId()).get("RequestService", RequestService.class);
                    SecurityService securityService =
                            ServiceLocator.forContext(trackingContext.getSessionId()).get(SecurityService.TAG, SecurityService.class);

                    //请求数据
                    ServiceRequest reqPayload = new ServiceRequest();
                    reqPayload.setAction("com.ipay.iexpcashier.cashier.submitPayByPaymentSession");

                    //构建先生成json对象
                    JSONObject body = new JSONObject();

                    //获取签约字符
                    try {
                        // A failure anywhere in this chain is logged, and the request goes on
                        // without signAgreement. It is not sent at all once the agreement is
                        // signed.
                        if(!sessionData.isAgreementSigned()) {
                            body.put("signAgreement", sessionData.getMetaData().getAgreementInfo().getSignAgreement());
                        }
                    } catch (Exception e) {
                        ErrorLogger.logError(instanceId, TAG, e);
                    }

                    //合约支付配置
                    if (paymentSessionConfig != null) {
                        body.put("paymentsessionConfig", paymentSessionConfig);
                    }

                    //会话票据
                    body.put("paymentSessionData", sessionData.getSessionData());

                    //请求自定制参数
                    JSONObject extParams = new JSONObject();
                    // The app package name stands in for the referrer, since a native app has no
                    // page URL.
                    extParams.put("refUrl", context.getPackageName());
                    if (submitConfig.callBackEnabled) {
                        // The callback URL is only built when callbacks are enabled, because
                        // building it needs the session's payment method info.
                        extParams.put("callBackUrl", buildCallBackUrl(context, trackingContext, trackingContext.getEvent()));
                    }

                    extParams.put("complianceSDK", true);
                    body.put("extParams", extParams);

                    //获取设备信息
                    JSONObject envInfo = EnvInfoProvider.getEnvInfo(context, instanceId);
                    // A missing env info is replaced by an empty object so the three keys below
                    // can still be added.
                    if (envInfo == null) {
                        envInfo = new JSONObject();
                    }

                    String apdId = "";
                    String securityCode = "";
                    String gaid = "";
                    // Without risk, the three values stay empty strings, and empty or null token
                    // results are sent as "", so the keys are always present.
                    if(submitConfig.riskEnabled) {
                        apdId =  securityService.tryGetApdIdToken(trackingContext);
                        securityCode =  securityService.tryGetSecurityCode(trackingContext);
                        gaid =  securityService.tryGetGaid(trackingContext);
                    }
                    
                    envInfo.put("deviceId", TextUtils.isEmpty(apdId) ? "" : apdId);
                    envInfo.put("securityCode", TextUtils.isEmpty(securityCode) ? "" : securityCode);
                    envInfo.put("gaid", TextUtils.isEmpty(gaid) ? "" : gaid);

                    body.put("envInfo", envInfo);

                    //发送提交请求
                    JSONObject payCallRsp = service.send(body, reqPayload);
                    //处理响应
                    ApiResponse responseWrapper = new DefaultApiResponse(new HttpResult(200, new HashMap<String, String>(), payCallRsp.toString()));
                    callback.callback(new SubmitResult(responseWrapper.getJson(), true));
                } catch (Exception e) {
                    // Any exception in the task is reported with its message and goes to onError,
                    // so the callback gets exactly one of callback or onError.
                    MonitorReporter.startEvent(instanceId, "a3753.b101271.c388188.d512347")
                            .setLevel(AlipayLog.c_2.ERROR)
                            .addParam("errorReason", e.getMessage())
                            .report();
                    callback.onError(e);
                } finally {
                    // Runs on every path, including the early return when submit is disabled.
                    MonitorReporter.startEvent(instanceId, "a3753.b101271.c388193.d512423").report();
                }
            }
        });
    }

    /**
     * 提交支付数据
     */
    public static void executeSubmitPayTask(final Context context, final TrackingContext trackingContext, final String instanceId,
                                            final SubmitConfig submitConfig, final String tag, final ResultListener callback) {
        // The tag is passed back on both outcomes so one listener can tell several submissions
        // apart.
        executeSubmitPayTask(context, trackingContext, instanceId, submitConfig, new ResultCallback<SubmitResult>() {
            @Override
            public void callback(SubmitResult result) {
                callback.onResult(tag, result);
            }

            @Override
            public void onError(Exception e) {
                // The base onError runs before the listener is told.
                super.onError(e);
                callback.onError(tag, e);
            }
        });
    }


    /**
     * 构建callbackUrl
     */
    public static String buildCallBackUrl(Context context, TrackingContext trackingContext, PaymentSession sessionData) {
        // Builds the query data for the cashier result page and signs it into a URL. Locale is
        // added only when set, and requestHost and groupId come from configuration options. The
        // session must carry metadata with payment method info, or the pmt line throws.
        AMSBaseConfiguration config = trackingContext.getConfiguration();
        HashMap<String, String> logMetaData = new HashMap<>();
        logMetaData.put("instanceId", trackingContext.getSessionId());
        // The paymentSessionData key takes the event name (the session data) from the tracking
        // context, as buildCommonRenderData does.
        logMetaData.put("paymentSessionData", trackingContext.getEventName());
        // Stored as the string "true" or "false" because the map holds only strings.
        logMetaData.put("isLandscape", WindowUtils.isLandscape(context) == true ? "true" : "false");
        if (config.getLocale() != null) {
            logMetaData.put("locale", config.getLocale().toString());
        }
        logMetaData.put("appType", "app");
        logMetaData.put("osType", "ANDROID");
        logMetaData.put("scene", "cashierResultPage");
        logMetaData.put("sdkVersion", "1.32.0");
        logMetaData.put("pmt", sessionData.getMetaData().getPaymentMethodInfo().getPaymentMethodType());
        logMetaData.put("requestHost", config.getOption("requestHost"));
        logMetaData.put("groupId", config.getOption("groupId"));
        return PaymentFlowRules.buildSignedUrl(config, logMetaData);
    }


    /**
     * 支付结果
     */
    public static class SubmitResult {
        /**
         * Raw response JSON, or an empty object when the submit was skipped.
         */
        public final JSONObject result;
        /**
         * True only when the submit request was actually sent and answered.
         */
        public final boolean isAllowSubmitPayCallAhead;

        public SubmitResult(JSONObject result, boolean isAllowSubmitPayCallAhead) {
            this.result = result;
            this.isAllowSubmitPayCallAhead = isAllowSubmitPayCallAhead;
        }
    }

    /**
     * 查询结果
     */
    public static class ActionQueryResult {
        public final JSONObject result;

        public ActionQueryResult(JSONObject result) {
            this.result = result;
        }
    }


    /**
     * 构造成模板渲染需要数据
     */
    public static JSONObject buildCommonRenderData(Context context, TrackingContext trackingContext, SubmitResult submitResult, Map<String, String> logMetaData) throws JSONException {
        // The context must be an Activity, since the cast fails for any other Context.
        Activity activity = (Activity) context;
        //模板需要的所有信息
        JSONObject outcomeData = new JSONObject();
        //提交支付结果
        outcomeData.put("submitResult", submitResult.result);
        //是否允许提交支付call前置
        outcomeData.put("allowSubmitPayCallAhead", submitResult.isAllowSubmitPayCallAhead);

        //屏幕方向
        outcomeData.put("isLandscapeOrientation", WindowUtils.isLandscape(activity));

        //会话票据
        outcomeData.put("paymentSessionData", trackingContext.getEventName());

        //可见区域的高度
        outcomeData.put("heightOfVisible", WindowUtils.isLandscape(activity) ? WindowUtils.getLandscapeHeight(activity) : WindowUtils.getPortraitHeight(activity));

        //屏幕密度
        outcomeData.put("screenDensity", WindowUtils.getScreenDensity(activity));

        //是否全屏
        outcomeData.put("fullScreen", WindowUtils.isLandscape(activity));

        //设备信息
        JSONObject envInfo = new JSONObject();
        envInfo.put("deviceBrand", android.os.Build.BRAND);
        envInfo.put("deviceModel", android.os.Build.MODEL);
        envInfo.put("screenWidth", WindowUtils.getScreenWidth((Context) activity));
        envInfo.put("screenHeight", WindowUtils.getScreenHeight((Context) activity));
        outcomeData.put("envInfo", envInfo);

        PaymentSession sessionData = trackingContext.getEvent();
        outcomeData.put("sessionResult", sessionData.getSessionResult());

        // Picks the container scheme: landscape with half-screen gives the half-landscape popup,
        // other landscape gives the full popup, and portrait gives the plain popup.
        outcomeData.put("sdkScheme", WindowUtils.isLandscape(activity) ? (sessionData.isHalfScreenLandscape() ? "alipaycontainerhalflandpopup://antom.webview.com/path" : "alipaycontainerfullpopup://antom.webview.com/path") : "alipaycontainerpopup://antom.webview.com/path");
        outcomeData.put("appPackage", activity.getPackageName());

        //模版渲染所需的元数据
        outcomeData.put("logMetaData", new JSONObject(logMetaData));
        return outcomeData;
    }


    /**
     * 根据会话数据构造FastSdk跳转数据
     */
    public static Outcome.OutcomeInfo buildFastSdkPayloadFromSession(PaymentSession sessionData) {
        // Applies the same all-empty fallback rule as FastSdkProcessor.handleFastSdkCall but
        // returns the values instead of redirecting. The session must carry metadata with auth-URL
        // info.
        AuthUrlInfo metaData = sessionData.getMetaData().getAuthUrlInfo();
        String code = metaData.getCode();
        String tile = metaData.getTitle();
        String message = metaData.getMessage();
        String url = metaData.getUrl();
        Outcome.OutcomeInfo outcomeInfo = new Outcome.OutcomeInfo();
        if (TextUtils.isEmpty(message) && TextUtils.isEmpty(tile) && TextUtils.isEmpty(url)
                && !TextUtils.isEmpty(metaData.getFallbackValue())) {
            tile = metaData.getFallbackValue();
            message = metaData.getFallbackValue();
            url = metaData.getFallbackValue();
        }
        outcomeInfo.code = code;
        outcomeInfo.title = tile;
        outcomeInfo.message = message;
        outcomeInfo.url = url;
        return outcomeInfo;
    }

}
