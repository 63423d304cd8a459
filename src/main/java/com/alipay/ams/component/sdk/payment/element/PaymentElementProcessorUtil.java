/*
 * Builds and sends a payment action-query request off the calling thread, and assembles the
 * parameter object used to render the payment element from a finished query.
 * queryActionResultAsync resolves the session's Monitor and hands performActionQuery to
 * BackgroundExecutor. performActionQuery gathers session data, merchant config, appoint params,
 * the notRedirectAfterComplete option and environment and device info into one JSON body, then
 * sends it through the session's RequestService. It passes the wrapped response, or any exception,
 * to a ResultCallback; queryActionResultWithTask routes that outcome into a TaskGroup. Services
 * are looked up per session id through ServiceLocator.
 */
package com.alipay.ams.component.sdk.payment.element;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.ams.component.http.HttpResult;
import com.alipay.ams.component.executor.BackgroundExecutor;
import com.alipay.ams.component.framework.foundation.service.security.SecurityService;
import com.alipay.ams.component.result.TrackingContext;
import com.alipay.ams.component.service.Monitor;
import com.alipay.ams.component.service.ServiceLocator;
import com.alipay.ams.component.sdk.AMSBaseConfiguration;
import com.alipay.ams.component.analytics.AnalyticsManager;
import com.alipay.ams.component.api.ApiResponse;
import com.alipay.ams.component.appoint.AppointParams;
import com.alipay.ams.component.callback.ResultCallback;
import com.alipay.ams.component.monitor.ErrorLogger;
import com.alipay.ams.component.monitor.MonitorReporter;
import com.alipay.ams.component.network.DefaultApiResponse;
import com.alipay.ams.component.paymentsession.PaymentEvent;
import com.alipay.ams.component.request.RequestService;
import com.alipay.ams.component.request.ServiceRequest;
import com.alipay.ams.component.task.EnvInfoProvider;
import com.alipay.ams.component.task.TaskGroup;
import com.alipay.ams.component.util.WindowUtils;
import com.alipay.plus.webview.kit.log.AlipayLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentElementProcessorUtil {

    /**
     * Holds the parsed JSON body of a query response; buildRenderParams places it under
     * "queryResult".
     */
    public static class ActionQueryResult {
        public final JSONObject result;

        public ActionQueryResult(JSONObject object) {
            this.result = object;
        }
    }

    public static void queryActionResultAsync(
            final Context context,
            final TrackingContext session,
            final ResultCallback<ActionQueryResult> callback) {

        // The Monitor is looked up on the calling thread and passed in, so performActionQuery does
        // not resolve it again.
        final Monitor monitor = ServiceLocator.forScene(session.getSessionId())
                .getService(Monitor.SERVICE_NAME, Monitor.class);

        // Returns at once; the callback is invoked from inside the executed task, not on the
        // thread that called this method.
        BackgroundExecutor.execute(
                () -> performActionQuery(session, monitor, context, callback)
        );
    }

    /**
     * Missing session data, JSON errors and request failures thrown inside the try all reach the
     * single catch, which reports an error event carrying the exception message and then calls
     * callback.onError.
     */
    public static void performActionQuery(final TrackingContext session, final Monitor monitor, final Context context, final ResultCallback<ActionQueryResult> callback) {
        try {

            PaymentEvent paymentEvent = session.getEvent();
            // Aborts before any tracking event or request is sent; the caller sees this message
            // through onError.
            if (paymentEvent.getSessionData() == null) {
                throw new Exception("Payment session data is null");
            }

            //1 send tracking
            monitor.recordEvent("a3753.b101271.c388193.d512437", null);

            //2 build request param
            JSONObject paymentSessionConfig = null;
            // Merchant config is serialized only when a checkout config is also present; otherwise
            // the "paymentsessionConfig" key is left out of the request.
            if (paymentEvent.getCheckoutConfig() != null && paymentEvent.getMerchantConfig() != null) {
                paymentSessionConfig = paymentEvent.getMerchantConfig().toJson();
            }

            final RequestService requestService = ServiceLocator.forScene(session.getSessionId()).getService("RequestService", RequestService.class);
            ServiceRequest request = new ServiceRequest();
            request.setAction("com.ipay.iexpcashier.sdkAction.query");

            JSONObject dataParams = new JSONObject();
            if (paymentSessionConfig != null) {
                dataParams.put("paymentsessionConfig", paymentSessionConfig);
            }
            JSONObject appointParam = AppointParams.fromConfiguration(session.getConfiguration());
            if (appointParam != null) {
                dataParams.put("merchantAppointParam", appointParam);
            }

            String optionParam = session.getConfiguration().getOption("notRedirectAfterComplete");
            boolean redirectParam = false;
            // Boolean.parseBoolean returns true only for "true" in any letter case. For example,
            // "TRUE" gives true, while "yes" or "1" gives false. A null or empty option keeps the
            // default of false.
            if (!TextUtils.isEmpty(optionParam)) {
                try {
                    redirectParam = Boolean.parseBoolean(optionParam);
                } catch (Exception e) {
                    ErrorLogger.log("ElementProcessorUtil", "optionParam: redirectParam error");
                }
            }

            dataParams.put("notRedirectAfterComplete", redirectParam);
            dataParams.put("paymentSessionData", paymentEvent.getSessionData());

            JSONObject extParams  = new JSONObject();
            // The app's package name is sent as the reference URL.
            extParams.put("refUrl", context.getPackageName());
            dataParams.put("extParams", extParams);

            JSONObject envInfo = EnvInfoProvider.getEnvInfo(context, session.getSessionId());
            // A null env info is replaced with an empty object so that the device fields can still
            // be attached below.
            if (envInfo == null) {
                envInfo = new JSONObject();
            }
            attachDeviceInfo(session, envInfo);

            dataParams.put("envInfo", envInfo);

            //2 query api
            JSONObject jsonResponse = requestService.send(dataParams, request);
            // The response JSON is wrapped in a synthetic HttpResult with status 200 and empty
            // headers so it can be parsed through DefaultApiResponse. The status code does not
            // come from the network.
            HttpResult httpResult = new HttpResult(200, new HashMap<String, String>(), jsonResponse.toString());
            ApiResponse response = new DefaultApiResponse(httpResult);

            //handle response
            monitor.recordEvent("a3753.b101271.c388193.d512371", null);

            //S3 return result
            ActionQueryResult finalResult = new ActionQueryResult(response.getJson());
            // Reached only after the request returns and the second tracking event is recorded.
            callback.callback(finalResult);
        } catch (Exception e) {
            //send tracking
            MonitorReporter.createError("a3753.b101271.c388188.d512343")
                    .addParam("errorReason", (Object) e.getMessage())
                    .report();

            callback.onError(e);
        }
    }

    /**
     * Reads three identifiers from the session's SecurityService and writes each into envInfo,
     * replacing any existing value. A null or empty value becomes "" so the key is still present.
     * A JSONException is logged, and any keys after the failing put are not written.
     */
    public static void attachDeviceInfo(TrackingContext session, JSONObject envInfo) {
        final SecurityService securityService = ServiceLocator.forScene(session.getSessionId()).getService(SecurityService.TAG, SecurityService.class);
        final String deviceId = securityService.tryGetApdIdToken(session);
        final String securityCode = securityService.tryGetSecurityCode(session);
        final String gaid = securityService.tryGetGaid(session);
        try {
            envInfo.put("deviceId", TextUtils.isEmpty(deviceId) ? "" : deviceId);
            envInfo.put("securityCode", TextUtils.isEmpty(securityCode) ? "" : securityCode);
            envInfo.put("gaid", TextUtils.isEmpty(gaid) ? "" : gaid);
        } catch (JSONException e) {
            AlipayLog.w("ElementProcessorUtil", e);
        }
    }

    /**
     * The TaskGroup receives either an ActionQueryResult or an Exception under the same task name,
     * so code reading that result must check its type.
     */
    public static void queryActionResultWithTask(final Context context,
                                                 final TrackingContext session,
                                                 final String taskName, final TaskGroup taskGroup) {
        PaymentElementProcessorUtil.queryActionResultAsync(
                context,
                session,
                new ResultCallback<PaymentElementProcessorUtil.ActionQueryResult>() {

                    @Override
                    public void callback(ActionQueryResult actionQueryResult) {
                        //Pass the result to the task
                        taskGroup.setResult(taskName, actionQueryResult);
                    }

                    @Override
                    public void onError(Exception e) {
                        // The callback's default onError runs first; the exception is then stored
                        // as the task result.
                        super.onError(e);

                        taskGroup.setResult(taskName, e);
                    }
                }
        );
    }

    /**
     * The context must be an Activity or the cast throws ClassCastException. The orientation
     * checks and the height and density values all come from this activity.
     */
    public static JSONObject buildRenderParams(Context context, final TrackingContext session, final ActionQueryResult queryResult) throws JSONException {
        final Activity activity = (Activity) context;

        final JSONObject renderParams = new JSONObject();
        renderParams.put("queryResult", queryResult.result);
        renderParams.put("isLandscapeOrientation", WindowUtils.isLandscape(activity));

        //put appoint params
        JSONObject appointParams = AppointParams.fromConfiguration(session.getConfiguration());
        if (appointParams != null) {
            renderParams.put("merchantAppointParam", appointParams);
        }

        // The appearance is added only when the session has a logger and that logger holds an
        // appearance.
        if (session.getLogger() != null && session.getLogger().getAppearance() != null) {
            renderParams.put("appearance", session.getLogger().getAppearance().toJSONObject());
        }
        renderParams.put("notRedirectAfterComplete", isNotRedirectAfterComplete(session.getConfiguration()));
        renderParams.put("paymentSessionData", session.getEventName());
        // The visible height follows the current orientation: landscape height in landscape,
        // portrait height otherwise. The "fullScreen" flag repeats the landscape check.
        renderParams.put("heightOfVisible", WindowUtils.isLandscape(activity) ? WindowUtils.getLandscapeHeight(activity) : WindowUtils.getPortraitHeight(activity));
        renderParams.put("screenDensity", WindowUtils.getScreenDensity(activity));
        renderParams.put("fullScreen", WindowUtils.isLandscape(activity));

        // 粗粒度的环境信息
        JSONObject envInfo = new JSONObject();
        // Only brand, model and screen size go here. Unlike the query request, no device
        // identifiers from SecurityService are included.
        envInfo.put("deviceBrand", android.os.Build.BRAND);
        envInfo.put("deviceModel", android.os.Build.MODEL);
        envInfo.put("screenWidth", WindowUtils.getScreenWidth(activity));
        envInfo.put("screenHeight", WindowUtils.getScreenHeight(activity));
        renderParams.put("envInfo", envInfo);

        renderParams.put("sessionResult", session.getEvent().getSessionResult());

        // The scheme is chosen by orientation: the full-screen popup scheme in landscape, the
        // plain popup scheme otherwise.
        String scheme = WindowUtils.isLandscape(activity) ? "containerfullpopup://popup.example/path" : "containerpopup://popup.example/path";
        renderParams.put("sdkScheme", scheme);

        renderParams.put("appPackage", activity.getPackageName());

        // The common analytics parameters are converted to a JSONObject under "logMetaData".
        Map<String, String> metaData = AnalyticsManager.getInstance().copyCommonParams();
        renderParams.put("logMetaData", new JSONObject(metaData));

        return renderParams;
    }

    /**
     * Returns true only when the option equals "true" in any letter case. A missing or null
     * option, or any other text, yields false, because Boolean.parseBoolean returns false for
     * those.
     */
    public static boolean isNotRedirectAfterComplete(AMSBaseConfiguration configuration) {
        final String optionParam = configuration.getOption("notRedirectAfterComplete");
        boolean redirectParam;
        try {
            redirectParam = Boolean.parseBoolean(optionParam);
        } catch (Exception e) {
            redirectParam = false;
            ErrorLogger.log("ElementProcessorUtil", "optionParam: redirectParam error");
        }

        return redirectParam;
    }
}
