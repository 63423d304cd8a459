/*
 * Drives the element-payment flow inside the SDK core. init fetches the scene's services and,
 * unless a preload was recorded, warms up the container, request and security services.
 * startBizFlow builds a card-style render outcome, starts a two-task group and returns the outcome
 * at once, so the window shows before any data arrives. After the action query and the page's
 * onLaunch event both report to the group, onActionQueryResult sends render parameters to the
 * page. init must precede startBizFlow, which must precede the task methods, because each reads
 * fields the earlier call sets.
 */
package com.alipay.ams.component.sdk.payment.element;

import app.bridge.ProviderAdapter;

import android.app.Activity;
import android.content.Context;

import com.alipay.ams.component.framework.foundation.service.security.SecurityService;
import com.alipay.ams.component.processor.PaymentProcessor;
import com.alipay.ams.component.service.ActionTracker;
import com.alipay.ams.component.service.ServiceLocator;
import com.alipay.ams.component.bridge.EventCenter;
import com.alipay.ams.component.event.EventListener;
import com.alipay.ams.component.util.FutureUtils;
import com.alipay.ams.component.util.WindowUtils;
import com.alipay.ams.component.sdk.AMSBaseConfiguration;
import com.alipay.ams.component.sdk.payment.optimize.PreloadHelper;
import com.alipay.ams.component.container.PopupLaunchListener;
import com.alipay.ams.component.container.ContainerService;
import com.alipay.ams.component.card.CardLayout;
import com.alipay.ams.component.card.CardParams;
import com.alipay.ams.component.webview.WebViewParams;
import com.alipay.ams.component.result.NetworkRequest;
import com.alipay.ams.component.result.Outcome;
import com.alipay.ams.component.result.TrackingContext;
import com.alipay.ams.component.task.SceneResolver;
import com.alipay.ams.component.task.TaskGroup;
import com.alipay.ams.component.request.RequestService;
import com.alipay.ams.component.flow.FlowCallback;
import com.alipay.ams.component.monitor.ErrorLogger;
import com.alipay.ams.component.monitor.MonitorReporter;
import com.alipay.ams.component.performance.PerformanceTracker;
import com.alipay.plus.webview.card.view.H5TransparentBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class PaymentElementProcessor implements PaymentProcessor {
    public static final String TAG = "PaymentElementProcessor";

    /**
     * init sets context and the services, and startBizFlow sets bizSession. The context must be an
     * Activity, since buildRenderConfig and the render-parameter helper cast it.
     */
    public Context context;
    public ContainerService componentService;
    public TrackingContext bizSession;
    public NetworkRequest bizCallback;
    public ActionTracker preloadService;
    public EventCenter eventCenter;

    public final Outcome buildRenderConfig(String scene) {

        Outcome.OutcomeWrapper outcomeWrapper = new Outcome.OutcomeWrapper();
        WebViewParams webViewParams = new CardParams((Activity) this.context, scene);
        outcomeWrapper.response = webViewParams;
        outcomeWrapper.response.dimAmount = 0;

        //default mode
        outcomeWrapper.response.layout = WindowUtils.isLandscape(this.context) ? CardLayout.LANDSCAPE_HALF : CardLayout.PORTRAIT;

        // The layout assigned in this branch is the one returned. A fold device gets
        // AUTO_FIT_SYSTEM in any orientation; otherwise landscape gets PORTRAIT_FULL and portrait
        // gets PORTRAIT.
        if (FutureUtils.isFoldDevice(this.context)) {
            outcomeWrapper.response.layout = CardLayout.AUTO_FIT_SYSTEM;
        } else {
            //full screen mode
            outcomeWrapper.response.layout = WindowUtils.isLandscape(this.context) ? CardLayout.PORTRAIT_FULL : CardLayout.PORTRAIT;
        }

        return new Outcome(Outcome.OutcomeType.RENDER, outcomeWrapper);
    }

    public final void runActionQueryTasks() {

        // These names are the keys later passed to setResult and read back from the completion
        // map.
        ArrayList<String> taskNames = new ArrayList<>();
        taskNames.add("actionQueryTask");
        taskNames.add("waitWebLaunchTask");

        final TaskGroup taskGroup = new TaskGroup(this.bizSession.getSessionId(),
                taskNames, new TaskGroup.TaskCallback() {
            @Override
            public void onAllComplete(HashMap<String, Object> data) {
                if (data != null) {
                    // The success callback in queryActionResultWithTask stores the
                    // ActionQueryResult under this key. A null map skips rendering.
                    PaymentElementProcessorUtil.ActionQueryResult queryResult = (PaymentElementProcessorUtil.ActionQueryResult) data.get("actionQueryTask");
                    onActionQueryResult(queryResult);
                }
            }

            @Override
            public void onTasksHasError(Throwable error) {
                //not block flow if has error
                onActionQueryResult(new PaymentElementProcessorUtil.ActionQueryResult(new JSONObject()));
            }
        });

        //launch first task
        PaymentElementProcessorUtil.queryActionResultWithTask(this.context, this.bizSession, "actionQueryTask", taskGroup);

        //listen and launch task 2
        this.eventCenter.register("onLaunch", new EventListener() {
            @Override
            public void onEvent(String action) {
                // The action string is ignored; any onLaunch event marks the web-launch task done
                // with true.
                taskGroup.setResult("waitWebLaunchTask", true);
            }
        });
    }

    public final void onActionQueryResult(PaymentElementProcessorUtil.ActionQueryResult queryResult) {
        try {
            JSONObject renderParams = PaymentElementProcessorUtil.buildRenderParams(this.context, this.bizSession, queryResult);

            // Timing for the render step starts just before the dispatch. The tracker's log then
            // goes to the page as a performance event.
            preloadService.start("sdk_render_component");
            //无论H5是否有预加载，都需要发起render
            this.eventCenter.dispatch("renderComponent", renderParams.toString());
            this.eventCenter.dispatch("android-sdk-performance", preloadService.getLog());
            MonitorReporter.create(this.bizSession.getSessionId(),
                    "a3753.b101271.c388189.d512354"
            ).addParam("processor", (Object) "PaymentElementProcessor").report();

            //performance
            PerformanceTracker.getInstance().setOrientationListener(this.componentService.orientationListener);
        } catch (Exception exception) {
            // A failure while building or dispatching is only logged. The page then gets no render
            // event, and no callback reports the failure.
            ErrorLogger.log(TAG, exception);
        }
    }

    /**
     * Fullscreen transparent style setting
     */
    public static void applyTransparentStyle(WebViewParams webViewParams, PopupLaunchListener.LaunchMode mode) {
        // Only FULLSCREEN_TRANSPARENT changes anything, setting a transparent background,
        // transparent bars and full screen. Other modes leave the params untouched.
        if (mode == PopupLaunchListener.LaunchMode.FULLSCREEN_TRANSPARENT) {
            webViewParams.backgroundColor = "#00000000";

            // transparent activity style settings
            H5TransparentBaseActivity.o = -1;
            webViewParams.transparentStatusBar = true;
            webViewParams.transparentNavigationBar = true;
            webViewParams.fullScreen = true;
        }
    }

    @Override
    public void init(Context context, AMSBaseConfiguration configuration, String scene, NetworkRequest networkRequest) {
        this.context = context;

        ServiceLocator serviceLocator = ServiceLocator.forScene(scene);
        // The request saved here is what startBizFlow later hands to scene resolution.
        this.bizCallback = networkRequest;

        this.componentService = serviceLocator.getService(ContainerService.serviceName, ContainerService.class);
        this.eventCenter = serviceLocator.getService("EventCenter",
                EventCenter.class);

        //初始化：安全环境、容器服务、请求服务
        SecurityService securityService = serviceLocator.getService(SecurityService.TAG, SecurityService.class);
        this.componentService = serviceLocator.getService(ContainerService.serviceName, ContainerService.class);
        RequestService requestService = serviceLocator.getService("RequestService", RequestService.class);

        this.preloadService = serviceLocator.getService(ActionTracker.SERVICE_NAME, ActionTracker.class);

        // Warm-up is skipped when PreloadHelper records an earlier ELEMENT_PAYMENT preload.
        if (!PreloadHelper.hasCalledPreload("ELEMENT_PAYMENT")) {
            this.componentService.checkPreLoadTask();

            //预热请求模块
            requestService.warmUp();
            //安全初始化
            securityService.preInitSecurity();
        }
    }

    @Override
    public void startBizFlow(Context context, TrackingContext session, NetworkRequest networkRequest, FlowCallback bizFlowCallback) {
        this.bizSession = session;

        //第一步：build一个空的WebView显示窗口
        String sceneType = SceneResolver.resolveScene(context, session, this.bizCallback);
        Outcome renderOutcome = this.buildRenderConfig(sceneType);

        // The popup launch listener is set before the async tasks start.
        this.componentService.setPopupLaunchListener(new ProviderAdapter(12));

        //start async task
        this.runActionQueryTasks();

        //2 render to show WebView
        bizFlowCallback.onResult(renderOutcome);
    }
}
