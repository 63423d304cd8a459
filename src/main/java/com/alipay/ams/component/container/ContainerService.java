/*
 * Hosts a payment component's web page and links it to the native SDK. init first fetches the
 * per-component services from ServiceLocator and sets up the shared web SDK, which happens only
 * once per process. It then builds a web engine with navigation and environment JS plugins and
 * registers bridge handlers, most of which answer page events by resetting the parent component.
 * There are two display paths: a popup, which is pre-rendered on a background thread and later
 * opened by openPopupWebView, and drop-in, where the web view is placed in a host ViewGroup and
 * resized from heights the page reports. showLoading starts a timeout that resets the parent if
 * the page never responds, and closeComponent undoes both the loading and the timeout. init must
 * run before the other methods because it sets webAppManager, eventCenter and the other fields
 * they use, and update must run before drop-in mode can take effect.
 */
package com.alipay.ams.component.container;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alipay.ams.component.base.R;
import com.alipay.ams.component.event.BridgeEventListener;
import com.alipay.ams.component.bridge2.SdkCallback;
import com.alipay.ams.component.bridge2.SdkConfig;
import com.alipay.ams.component.bridge2.WebEngine;
import com.alipay.ams.component.bridge2.WebSdk;
import com.alipay.ams.component.bus.BusMessageHandler;
import com.alipay.ams.component.checkout.BeforeSubmitHandler;
import com.alipay.ams.component.checkout.CheckoutInfoHandler;
import com.alipay.ams.component.checkout.DeclareEventCallbackInfoHandler;
import com.alipay.ams.component.checkout.DismissLoadingHandler;
import com.alipay.ams.component.checkout.ErrorLogHandler;
import com.alipay.ams.component.checkout.EventCallbackHandler;
import com.alipay.ams.component.checkout.HeartBeatHandler;
import com.alipay.ams.component.checkout.MultiAppEventHandler;
import com.alipay.ams.component.checkout.OnLaunchHandler;
import com.alipay.ams.component.checkout.PopupWindowHandler;
import com.alipay.ams.component.checkout.RedirectHandler;
import com.alipay.ams.component.checkout.ResultHandler;
import com.alipay.ams.component.checkout.SecurityBrowserHandler;
import com.alipay.ams.component.checkout.WindowSizeHandler;
import com.alipay.ams.component.config.ContainerUtils;
import com.alipay.ams.component.core.CoreComponentModule;
import com.alipay.ams.component.display.DensityUtils;
import com.alipay.ams.component.dropin.DropInMode;
import com.alipay.ams.component.bridge.EnvInfoJSPlugin;
import com.alipay.ams.component.bridge.BridgeEvent;
import com.alipay.ams.component.bridge.EventCenter;
import com.alipay.ams.component.bridge.EventHandler;
import com.alipay.ams.component.common.ErrorReporter;
import com.alipay.ams.component.common.RedirectUtils;
import com.alipay.ams.component.host.ParentComponent;
import com.alipay.ams.component.monitor.ErrorLogger;
import com.alipay.ams.component.monitor.MonitorReporter;
import com.alipay.ams.component.registry.ComponentModule;
import com.alipay.ams.component.navigation.NavigationJSPlugin;
import com.alipay.ams.component.registry.HandlerRegistry;
import com.alipay.ams.component.retention.DialogManager;
import com.alipay.ams.component.screen.ScreenStateMonitor;
import com.alipay.ams.component.sdk.AMSBaseConfiguration;
import com.alipay.ams.component.sdk.model.AMSEventResult;
import com.alipay.ams.component.service.Component;
import com.alipay.ams.component.result.NetworkRequest;
import com.alipay.ams.component.result.TrackingContext;
import com.alipay.ams.component.executor.BackgroundExecutor;
import com.alipay.ams.component.service.ActionTracker;
import com.alipay.ams.component.service.Monitor;
import com.alipay.ams.component.service.ServiceLocator;
import com.alipay.ams.component.widget.LoadingDialog;
import com.alipay.ams.component.widget.ShadowLoading;
import com.alipay.plus.webview.base.jsapi.JSPlugin;
import com.alipay.plus.webview.bridge.bus.BusContext;
import com.alipay.plus.webview.bridge.bus.BusMessage;
import com.alipay.plus.webview.card.view.H5TransparentActivity;
import com.alipay.plus.webview.kit.log.AlipayLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ContainerService implements Component {
    /**
     * Static, so every instance in the process shares it. initSdk sets it only after WebSdk.init
     * returns, so if init throws it stays false and the next call tries again.
     */
    public static boolean sdkInitialized = false;
    /**
     * Used as the log tag and returned by tag(); the SERVICE_NAME constant is the key that
     * showing() uses to look containers up.
     */
    public static String serviceName = "ContainerService";
    public static final String SERVICE_NAME = "ContainerService";
    public AMSBaseConfiguration configuration;
    public WebEngine webAppManager;
    public ShadowLoading shadowLoading;
    public LoadingDialog loadingDialog;
    public PopupLaunchListener popupLaunchListener;
    public com.alipay.ams.component.card.CardParams startParams;
    public Runnable timeoutTask;
    public com.alipay.ams.component.dropin.DropInConfig dropInConfig;
    public ParentComponent parentComponent;
    public Monitor eventRouter;
    public TrackingContext componentHolder;
    public ActionTracker pluginManager;
    public EventCenter eventCenter;
    public ScreenStateMonitor.OrientationListener orientationListener;
    /**
     * The newest resume listener from openPaymentMethodPage. Each listener acts only while it is
     * still this value, so an earlier listener that is replaced does nothing.
     */
    private BridgeEventListener pendingResumeListener;
    /**
     * Weak references, so the container does not keep the activity, host view or web view alive
     * after they close.
     */
    public WeakReference<Activity> activityRef;
    public WeakReference<ViewGroup> parentContainerRef;
    public WeakReference<WebView> webViewRef;
    /**
     * Set on a background thread by preRender and cleared by openPopupWebView after it opens.
     * showLoading and hideLoading attach and detach the shadow view on this item's view.
     */
    public com.alipay.ams.component.webview.WebViewFactory.WebView2 preRenderItem;
    public String componentId;
    public WebView webView;
    /**
     * The drop-in background image, which hideLoading removes once the page is ready.
     */
    public ImageView loadingImageView = null;
    public NetworkRequest displayCallback;
    /**
     * Registered with HandlerRegistry in initWebApp so the registry can fill it.
     * reportNavigationError reads the pop-window event info it holds.
     */
    public final DeclareEventCallbackInfoHandler navigationState = new DeclareEventCallbackInfoHandler();

    /** The step the component's flow is at; a close gives it as the reason. */
    public String stage;

    /**
     * Stores only the parent; every other field is set by init, update or the open methods.
     */
    public ContainerService(ParentComponent parentComponent) {
        this.parentComponent = parentComponent;
    }

    public void preload() {
        checkPreLoadTask();
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    /** Closes the component at its stage, on the main thread. */
    public void close() {
        // Posting to the main looper lets close() be called from any thread while the view and
        // dialog work runs on the UI thread. stage is read when the runnable runs, so a setStage
        // that arrives before then changes the reason.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                closeComponent(stage);
            }
        });
    }

    /**
     * Exceptions from the preload check are logged and not rethrown, so preload never fails its
     * caller.
     */
    public void checkPreLoadTask() {
        try {
            com.alipay.ams.component.runner.TaskRunner.checkPreLoad(componentId, configuration);
        } catch (Exception e) {
            ErrorLogger.error(componentId, "checkPreLoadTask#exception", e);
        }
    }

    /**
     * Hides the loading UI, cancels the pending timeout and tells the engine the web view closed.
     * hideLoading reads eventCenter and stopWebApp reads webAppManager, so init must have run
     * first.
     */
    public void closeComponent(String reason) {
        hideLoading(reason);
        cancelTimeout();
        stopWebApp();
    }

    @Override
    public void destroy(String reason) {
        // closeComponent runs first, which cancels the timeout task before parentComponent is
        // dropped, because that task calls parentComponent.reset. The orientation listener is null
        // if registerEventHandlers never ran, and the check skips it in that case.
        closeComponent(reason);
        clearPopupContainer(reason);
        if (this.orientationListener != null) {
            ScreenStateMonitor.getInstance().removeListener(this.orientationListener);
        }

        if (webAppManager != null) {
            webAppManager.destroy();
        }
        parentComponent = null;
    }

    public void runAction(com.alipay.ams.component.action.ActionParams actionParams) {
        com.alipay.ams.component.runner.TaskRunner.run(componentId, actionParams, configuration);
    }

    @Override
    public void init(Context activity, AMSBaseConfiguration amsBaseConfiguration, String componentId, NetworkRequest displayCallback) {
        this.displayCallback = displayCallback;
        this.configuration = amsBaseConfiguration;
        this.componentId = componentId;
        // Each componentId has its own ServiceLocator, so these services belong to this component
        // only.
        this.eventRouter = ServiceLocator.get(componentId).getService(Monitor.SERVICE_NAME, Monitor.class);
        this.eventCenter = ServiceLocator.get(componentId).getService("EventCenter", EventCenter.class);
        this.pluginManager = ServiceLocator.get(componentId).getService(ActionTracker.SERVICE_NAME, ActionTracker.class);
        initSdk(activity, amsBaseConfiguration.isShowDebugLog());
        initWebApp();
        registerEventHandlers(activity);
    }

    @Override
    public String tag() {
        return serviceName;
    }

    /**
     * navigationState is registered before the engine is created. In the SDK callback, onEvent and
     * onError both log and report SDK_INTERNAL_ERROR with "code, message", while onInitSuccess
     * only logs.
     */
    public final void initWebApp() {
        final ArrayList<JSPlugin> jsApis = new ArrayList<>();
        jsApis.add(new NavigationJSPlugin());
        jsApis.add(new EnvInfoJSPlugin());
        HandlerRegistry.register(componentId, navigationState);
        webAppManager = WebSdk.createEngine(componentId, jsApis, new SdkCallback() {
            @Override
            public void onInitSuccess() {
                AlipayLog.i(serviceName, "initialize#onInitializedSuccess");
            }

            @Override
            public void onEvent(String errorCode, String errorMessage) {
                ErrorLogger.error(componentId, serviceName, "initialize#onInitializeFailed:errorCode=" + errorCode + ",errorMessage=" + errorMessage);
                ErrorReporter.report(configuration, "SDK_INTERNAL_ERROR", errorCode + ", " + errorMessage, null, componentId);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ErrorLogger.error(componentId, serviceName, "initialize#onError:errorCode=" + errorCode + ",errorMessage=" + errorMessage);
                ErrorReporter.report(configuration, "SDK_INTERNAL_ERROR", errorCode + ", " + errorMessage, null, componentId);
            }
        });
        // The engine sends these events to listeners of every component, so each handler checks
        // that the event concerns this container's web view or componentId before it acts.
        webAppManager.addEventListener("EVENT_ON_ONDESTORY", this::dispatchDestroyEvent);
        webAppManager.addEventListener("EVENT_ON_NEW_INTENT", this::dispatchPopupConflict);
    }

    @Override
    public void update(TrackingContext componentHolder) {
        // dropInConfig is taken from componentHolder.getLogger(), and isDropInMode depends on it.
        // Until update runs, the loading methods take the popup path.
        this.componentHolder = componentHolder;
        this.dropInConfig = componentHolder.getLogger();
    }

    public void setPopupLaunchListener(PopupLaunchListener PopupLaunchListener) {
        this.popupLaunchListener = PopupLaunchListener;
    }

    public WebView getWebView() {
        return webView;
    }

    /** The running component's container that shows view, or null. */
    public static ContainerService showing(WebView view) {
        for (ServiceLocator locator : ServiceLocator.locators.values()) {
            ContainerService container = locator.getService(SERVICE_NAME, ContainerService.class);
            if (view != null && container != null && container.getWebView() == view) {
                return container;
            }
        }
        return null;
    }

    /**
     * Passing null clears the stored view, after which executeJs returns false and showing() no
     * longer matches this container.
     */
    public void setWebView(WebView webView) {
        if (webView != null && this.webView == webView) {
            return;
        }
        this.webView = webView;
    }

    public void preRender(com.alipay.ams.component.card.CardParams options) {
        // activityRef and startParams are set at once on the caller's thread, but preRenderItem is
        // set only when the background task finishes. A call to openPopupWebView made before then
        // finds it null, logs, and returns.
        this.activityRef = new WeakReference<>(options.activity);
        this.startParams = options;
        BackgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                ErrorLogger.error(componentId, serviceName, "preRender", "url" + startParams.url);
                pluginManager.track("sdk_popup_start");
                pluginManager.track("sdk_load_url_start");
                preRenderItem = webAppManager.prepareWebView(startParams.url);
                AlipayLog.i(serviceName, "preRenderItem hashCode: " + preRenderItem.hashCode());
            }
        });
    }

    /**
     * Each guard logs and returns without opening: no start params, pre-render not finished, or
     * the view is already attached. Clearing preRenderItem afterwards makes the null guard reject
     * a second open of the same pre-render.
     */
    public void openPopupWebView(final PopupLaunchListener.LaunchMode launchMode) {
        if (startParams == null) {
            ErrorLogger.error(componentId, serviceName, "openPopupWebView WebViewStartParams is null");
            return;
        }
        if (this.preRenderItem == null) {
            ErrorLogger.error(componentId, serviceName, "openPopupWebView WebPreRenderItem is null");
            return;
        }
        if (this.preRenderItem.isAttached()) {
            ErrorLogger.error(componentId, serviceName, "openPopupWebView WebView has Attached");
            return;
        }
        com.alipay.ams.component.card.CardParams popOptions = startParams;
        if (this.popupLaunchListener != null) {
            // When a launch listener is set, it gets a fresh CardParams built from just the
            // activity and url and may change it before it is opened. Otherwise startParams is
            // opened as it is.
            popOptions = new com.alipay.ams.component.card.CardParams(startParams.activity, startParams.url);
            this.popupLaunchListener.onLaunch(popOptions, launchMode);
        }
        webAppManager.openWebView(popOptions);
        this.preRenderItem = null;
    }

    /**
     * The host view comes from the dropInConfig argument, not from the field that update sets.
     * Returning when it is null means no card view is created.
     */
    public void openDropInWebView(com.alipay.ams.component.dropin.DropInConfig dropInConfig, com.alipay.ams.component.card.RenderParams renderParams) {
        this.activityRef = new WeakReference<>(renderParams.activity);
        ErrorLogger.info(componentId, serviceName, "openDropInWebView");
        ViewGroup container = dropInConfig.getParentView();
        if (container == null) {
            ErrorLogger.error(componentId, "null_ref", "openDropInWebView parentView is null");
            return;
        }
        parentContainerRef = new WeakReference<>(container);
        View webView = webAppManager.openCardView(renderParams, null);
        // The view that openCardView returns must be a WebView, or this cast throws
        // ClassCastException.
        webViewRef = new WeakReference<>((WebView) webView);
        // Removing the old children detaches this web view too if it was already here, so the
        // parent check below lets it be added again. If it is still attached to some other parent,
        // it is not added.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // Added with 1px height; the page reports its real height through the size handler below.
        if (webView.getParent() == null) {
            // -1 is MATCH_PARENT for the width.
            container.addView(webView, new ViewGroup.LayoutParams(-1, 1));
        }

        // The image is added after the web view with MATCH_PARENT width and WRAP_CONTENT height.
        // It is kept in loadingImageView so hideLoading can remove it.
        if (ContainerUtils.shouldShowDropInBackground(configuration)) {
            ImageView imageView = new ImageView(renderParams.activity);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageResource(R.drawable.alipay_bg_dropin);
            container.addView(imageView, new ViewGroup.LayoutParams(-1, -2));
            loadingImageView = imageView;
        }
        // The page sends its content height through this handler, and updateViewHeight changes it
        // to pixels and applies it.
        HandlerRegistry.register(componentId, new WindowSizeHandler() {
            @Override
            public boolean onHeightChanged(int height) {
                updateViewHeight(height);
                return false;
            }
        });
    }

    /**
     * Gives up silently if the activity is gone or finishing, if drop-in was never opened, or if
     * either weak reference has been cleared.
     */
    public void updateViewHeight(int height) {
        if (!isActivityAlive()) {
            return;
        }
        if (parentContainerRef == null || webViewRef == null) {
            return;
        }
        Activity activity = activityRef.get();
        ViewGroup container = parentContainerRef.get();
        WebView view = webViewRef.get();
        if (container == null || view == null) {
            return;
        }
        // Keeps the existing width and changes only the height, using DensityUtils.dpToPx against
        // the activity. ViewGroup.updateViewLayout throws IllegalArgumentException if the view is
        // no longer a child of container.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = DensityUtils.dpToPx(activity, height);
        container.updateViewLayout(view, lp);
    }

    public void sendToWebApp(String message) {
        WebSdk.openUrl(componentId, message);
    }

    public void stopWebApp() {
        webAppManager.notifyWebViewClosed();
    }

    /**
     * Uses the context from ContextHolder, not the stored activity.
     */
    public void openWebView(com.alipay.ams.component.webview.WebViewParams cardParams) {
        webAppManager.openWebViewWithContext(com.alipay.ams.component.base.ContextHolder.getContext(), cardParams);
    }

    /**
     * Returns false without reaching the engine when no web view has been set through setWebView.
     */
    public boolean executeJs(String eventName, String eventData, com.alipay.ams.component.js.JsCallback jsCallback) {
        if (this.webView == null) {
            return false;
        }
        return webAppManager.executeJs(this.webView, eventName, eventData, jsCallback);
    }

    public void startTimeout(int timeout) {
        // The task is created once and reused, so cancelTimeout can cancel it by identity. When it
        // fires, it reports a monitor event and a "Web App Timeout" SDK_INTERNAL_ERROR, then
        // resets the parent with reason "timeout".
        if (timeoutTask == null) {
            timeoutTask = new Runnable() {

                @Override
                public void run() {
                    MonitorReporter.create(componentId, "a3753.b101271.c388189.d512356").report();
                    ErrorReporter.report(configuration, "SDK_INTERNAL_ERROR", "Web App Timeout", null, componentId);
                    parentComponent.reset("timeout");
                }
            };
        }
        // Cancelling before posting leaves at most one countdown pending, so each call starts the
        // countdown again from zero.
        cancelTimeout();
        BackgroundExecutor.postDelayed(timeoutTask, timeout);
    }

    public void cancelTimeout() {
        // Does nothing before the first startTimeout.
        if (timeoutTask != null) {
            BackgroundExecutor.cancel(timeoutTask);
        }
    }

    /**
     * The whole method is skipped unless eventCenter allows "showLoading". Drop-in mode only
     * reports the start and begins the timeout, because its loading view is the background image
     * added in openDropInWebView.
     */
    public void showLoading(Context activity) {
        ErrorLogger.info(componentId, serviceName, "showLoading");
        if (!eventCenter.shouldHandle("showLoading")) {
            return;
        }
        if (isDropInMode()) {
            AlipayLog.d(serviceName, "showLoading#Drop-In");
            ErrorReporter.report(configuration, "SDK_START_OF_LOADING", "show loading");
            startTimeout(ContainerUtils.getLoadingTimeout(configuration));
            return;
        }
        // Only one shadow loading exists at a time; a second call logs and keeps the first. The
        // shadow view is attached only if pre-render has already finished.
        if (shadowLoading == null) {
            shadowLoading = new ShadowLoading(activity, componentId);
            shadowLoading.show();
            if (null != preRenderItem) {
                shadowLoading.addShadowView(preRenderItem.view);
            } else {
                ErrorLogger.error(componentId, "showLoading", "showLoading addShadowView failed");
            }
        } else {
            ErrorLogger.info(componentId, serviceName, "showLoading# ShadowLoading not null");
        }
        // A LoadingDialog is shown only when this report returns false.
        if (!ErrorReporter.report(configuration, "SDK_START_OF_LOADING", "show loading")) {
            AlipayLog.i(serviceName, "showLoading ");
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    // A dialog that is already showing returns here before startTimeout, so the
                    // countdown already running is not restarted.
                    return;
                }
                // A dialog that is no longer showing is dropped and replaced with a new one.
                loadingDialog = null;
            }
            LoadingDialog loadingDialog = new LoadingDialog(activity);
            loadingDialog.show();
            this.loadingDialog = loadingDialog;
        }
        startTimeout(ContainerUtils.getLoadingTimeout(configuration));
    }

    /**
     * The whole method is skipped unless eventCenter allows "hideLoading". It does not cancel the
     * timeout; closeComponent and the event callback handler do that.
     */
    public void hideLoading(String reason) {
        ErrorLogger.info(componentId, serviceName, "hideLoading: " + reason);
        if (!eventCenter.shouldHandle("hideLoading")) {
            return;
        }
        if (isDropInMode()) {
            AlipayLog.d(serviceName, "hideLoading#Drop-In");
            if (loadingImageView != null && dropInConfig != null) {
                // The image is removed only while it is still a child of the drop-in parent view.
                // Otherwise it is kept, and loadingImageView keeps pointing at it.
                if (loadingImageView.getParent() == dropInConfig.getParentView()) {
                    dropInConfig.getParentView().removeView(loadingImageView);
                    loadingImageView = null;
                }
            }
            ErrorReporter.report(configuration, "SDK_END_OF_LOADING", "dismiss loading");
        } else {
            if (shadowLoading != null) {
                if (null != preRenderItem) {
                    shadowLoading.removeShadowView(preRenderItem.view);
                } else {
                    ErrorLogger.error(componentId, "hideLoading", "hideLoading removeShadowView failed");
                }
                if (shadowLoading.isShowing()) {
                    shadowLoading.dismiss();
                }
                // Cleared so the next showLoading builds a new shadow loading.
                shadowLoading = null;
            } else {
                ErrorLogger.info(componentId, serviceName, "hideLoading# ShadowLoading  null");
            }
            // The dialog is dismissed only when this report returns false, the same condition
            // under which showLoading creates it.
            if (!ErrorReporter.report(configuration, "SDK_END_OF_LOADING", "dismiss loading")) {
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    AlipayLog.i(serviceName, "hideLoading " + reason + " " + System.currentTimeMillis());
                    loadingDialog = null;
                }
            }
        }
    }

    /**
     * Returns whether the URL opened. The resume listener is registered either way. It works once:
     * on the first EVENT_ON_ONRESUME while it is still pending, it clears pendingResumeListener,
     * forwards the resume to the page, logs, calls RedirectUtils.onReturn, stops the web app and
     * records the event. Later resumes, or resumes after a newer call has replaced it, return
     * false.
     */
    public boolean openPaymentMethodPage(final Activity activity, final String url, final String param) {
        boolean isSuccess = RedirectUtils.openUrl(activity, url);
        final BridgeEventListener resumeListener = new BridgeEventListener() {
            @Override
            public boolean onEvent(String type, String sourceComponentId, JSONObject eventDataObj) {
                if (pendingResumeListener != this) {
                    return false;
                }
                pendingResumeListener = null;
                webAppManager.sendToWeb("EVENT_ON_ONRESUME");
                HashMap<String, Object> map = new HashMap<>();
                map.put("errorName", serviceName);
                map.put("errorMessage", "openPaymentMethod");
                map.put("params", param);
                eventRouter.log("a3753.b101271.c388193.d512449", map);
                RedirectUtils.onReturn(activity, "", param, false, componentId);
                stopWebApp();
                eventRouter.recordEvent("EVENT_ON_ONRESUME", null);
                return true;
            }
        };
        // The listener is made the pending one before it is registered, so its identity check
        // passes as soon as the engine can call it.
        pendingResumeListener = resumeListener;
        webAppManager.addEventListener("EVENT_ON_ONRESUME", resumeListener);
        return isSuccess;
    }

    /**
     * Acts only in drop-in mode. isDropInMode being true means update has run, so componentHolder
     * is set. It reads the host view again from componentHolder and logs whether any views were
     * removed; success is false when there is no parent view.
     */
    public final void clearPopupContainer(String reason) {
        if (isDropInMode()) {
            if (componentHolder.getLogger() == null) {
                eventRouter.reportError("a3753.b101271.c388188.d512342", "null_ref", "ComponentDisplayPayload is null");
            } else {
                boolean success = false;
                if (componentHolder.getLogger().getParentView() != null) {
                    componentHolder.getLogger().getParentView().removeAllViews();
                    success = true;
                }
                HashMap<String, Object> params = new HashMap<>();
                params.put("reason", reason);
                params.put("success", success);
                eventRouter.log("a3753.b101271.c388189.d512349", params);
            }
        }
    }

    // Global SDK setup runs only once per process.
    public static void initSdk(Context context, boolean isDebug) {
        if (sdkInitialized) {
            return;
        }
        ArrayList<ComponentModule> modules = new ArrayList<>();
        modules.add(new CoreComponentModule());
        modules.add(new com.alipay.ams.component.ui.UiComponentModule());
        // isDebug only chooses the log level, VERBOSE or INFO. The core and UI modules are passed
        // to the SDK in this order.
        WebSdk.init(context, new SdkConfig()
                .setDebug(false)
                .setLogLevel(isDebug ? AlipayLog.c_2.VERBOSE : AlipayLog.c_2.INFO)
                .setModules(modules));
        sdkInitialized = true;
    }

    private boolean dispatchDestroyEvent(String sourceComponentId, String type, JSONObject eventDataObj) {
        // The page identifies the web view by its hashCode written as a decimal string. For
        // example, a web view whose hashCode is 12345 matches only "12345". A missing id becomes
        // "" and cannot match.
        String targetId = eventDataObj.optString("webViewInstanceId", "");
        WebView webView = this.webView;
        if (webView != null && TextUtils.equals(targetId, String.valueOf(webView.hashCode()))) {
            parentComponent.reset("EVENT_ON_ONDESTORY");
        }
        // Returns true whether or not the event matched this container.
        return true;
    }

    private boolean dispatchPopupConflict(String sourceComponentId, String type, JSONObject eventDataObj) {
        String className = eventDataObj.optString("activityClass", "");
        String tagetId = sourceComponentId;
        // Class.toString gives "class " plus the class name, so the sender must use that exact
        // form. The event must also come from this component. The parent is reset before the
        // checkout listener is told with SDK_STATUS_ERROR.
        if (TextUtils.equals(H5TransparentActivity.class.toString(), className) && TextUtils.equals(tagetId, componentId)) {
            parentComponent.reset("Another Popup is active");
            if (configuration.getOnCheckoutListener() != null) {
                configuration.getOnCheckoutListener().onEventCallback("SDK_STATUS_ERROR", AMSEventResult.create("You just call `create/mountComponent` when another Popup is active", ""));
            }
        }
        return true;
    }

    /**
     * Despite its name, this only resets the parent with reason "onRedirect".
     */
    public final void logRedirect() {
        parentComponent.reset("onRedirect");
    }

    /**
     * Every handler is registered under this componentId. The ResultHandler,
     * SecurityBrowserHandler and PopupWindowHandler lines cast the context to Activity. The
     * orientation listener is built here and removed again in destroy.
     */
    public final void registerEventHandlers(Context activity) {
        HandlerRegistry.register(componentId, new EventCallbackHandler() {
            @Override
            public boolean dispatchEvent(String eventType, String eventContent) {
                // Any event callback from the page counts as a sign of life, so the loading
                // timeout is cancelled before the event is reported.
                cancelTimeout();
                ErrorReporter.report(configuration, eventType, "", eventContent, componentId);
                return false;
            }
        });
        HandlerRegistry.register(componentId, new OnLaunchHandler(componentId));
        HandlerRegistry.register(componentId, new EventHandler() {
            @Override
            public String getEventName() {
                return "onDestroy";
            }

            @Override
            public boolean handleEvent(BridgeEvent bridgeEvent) {
                // "onDestroy" and "reset" from the page both reset the parent; they differ only in
                // the reason they give.
                parentComponent.reset("js:onDestroy");
                return true;
            }
        });
        HandlerRegistry.register(componentId, new EventHandler() {
            @Override
            public String getEventName() {
                return "reset";
            }

            @Override
            public boolean handleEvent(BridgeEvent bridgeEvent) {
                parentComponent.reset("js:reset");
                return true;
            }
        });
        HandlerRegistry.register(componentId, new RedirectHandler(activity, componentId, configuration) {
            @Override
            public boolean handleEvent(BridgeEvent bridgeEvent) {
                AlipayLog.i(serviceName, "Event: onRedirect " + System.currentTimeMillis());
                cancelTimeout();
                // needReset defaults to true, so missing data or a missing key both reset the
                // parent. Only an explicit false skips the reset, and the base redirect handling
                // runs in every case.
                if (bridgeEvent.getData() == null || bridgeEvent.getData().optBoolean("needReset", true)) {
                    logRedirect();
                }
                return super.handleEvent(bridgeEvent);
            }
        });
        HandlerRegistry.register(componentId, new ResultHandler(this.parentComponent, ((Activity) activity), componentId));
        HandlerRegistry.register(componentId, new DismissLoadingHandler(componentId));
        HandlerRegistry.register(componentId, new SecurityBrowserHandler(((Activity) activity), configuration, componentId));
        HandlerRegistry.register(componentId, new PopupWindowHandler(((Activity) activity), configuration, componentId, displayCallback));
        HandlerRegistry.register(componentId, new EventHandler() {
            @Override
            public String getEventName() {
                return "setAllowRetention";
            }

            @Override
            public boolean handleEvent(BridgeEvent bridgeEvent) {
                AlipayLog.i(serviceName, "Event: setAllowRetention ");
                // The retention flags go to DialogManager as a JSON string. Missing data is
                // reported and returns false.
                if (bridgeEvent.getData() != null) {
                    DialogManager.getInstance().updateRetention(bridgeEvent.getData().toString());
                } else {
                    eventRouter.reportError("a3753.b101271.c388188.d512342", "setAllowRetention", "data is null");
                    return false;
                }
                return true;
            }
        });
        HandlerRegistry.register(componentId, new DeclareEventCallbackInfoHandler());
        HandlerRegistry.register(componentId, new MultiAppEventHandler());
        HandlerRegistry.register(componentId, new BeforeSubmitHandler(componentId, configuration));
        HandlerRegistry.register(componentId, new CheckoutInfoHandler(activity, componentId));
        HandlerRegistry.register(componentId, new ErrorLogHandler());
        HandlerRegistry.register(componentId, new HeartBeatHandler(componentId));
        HandlerRegistry.register(componentId, new BusMessageHandler() {
            @Override
            public BusMessage onMessage(BusContext busContext, BusMessage message) {
                // Only showLoading and dismissLoading are handled; for dismissLoading, the message
                // data becomes the hide reason. Other actions are ignored, and null is always
                // returned.
                switch (message.getActionName()) {
                    case "showLoading":
                        showLoading(busContext.getContext());
                        break;
                    case "dismissLoading":
                        String data = message.getData();
                        hideLoading(data);
                        break;
                }
                return null;
            }
        });
        orientationListener = new ScreenStateMonitor.OrientationListener() {
            @Override
            public void onStateChanged(String state, JSONObject content) {
                // Only orientation and keyboard visibility changes are forwarded to the page, with
                // their content as a JSON string; other states are dropped.
                if (state.equals("onOrientationChanged")) {
                    eventCenter.dispatch("onOrientationChanged", content.toString());
                } else if (state.equals("onKeyboardVisibleChanged")) {
                    eventCenter.dispatch("onKeyboardVisibleChanged", content.toString());
                }
            }
        };
    }

    public final boolean isActivityAlive() {
        // Returns false when there is no activity reference, when it has been cleared, or when the
        // activity is destroyed or finishing.
        if (activityRef == null || activityRef.get() == null || activityRef.get().isDestroyed() || activityRef.get().isFinishing()) {
            return false;
        }
        return true;
    }

    public void registerEvent(String type, BridgeEventListener bridgeEventListener) {
        webAppManager.addEventListener(type, bridgeEventListener);
    }

    public void reportNavigationError() {
        // Uses the configuration from componentHolder, not the one from init, so update must have
        // run. Nothing is reported if no pop-window event has been recorded.
        DeclareEventCallbackInfoHandler.PopWindowEventInfo infoState = navigationState.getPopWindowEventInfo();
        if (infoState != null) {
            ErrorReporter.report(componentHolder.getConfiguration(), infoState.getEventName(), "", infoState.getEventInfo(), componentId);
        }
    }

    public boolean isDropInMode() {
        // Drop-in requires both a config from update and a mode equal to DropInMode.DROP_IN;
        // otherwise the popup path is used.
        return dropInConfig != null && DropInMode.DROP_IN == dropInConfig.getMode();
    }
}
