/*
 * Creates one checkout session: the constructor reports a pre-init monitor event, then `initSdk`
 * and then `setupBridge`, and that order matters because the bridge bus is keyed by the
 * `instanceId` that `initSdk` assigns. `initSdk` seeds analytics common parameters and starts
 * remote configuration. It starts the shared web SDK with four global JS plugins and two component
 * modules only while the static `sdkInitialized` flag is false. `setupBridge` registers two
 * per-instance JS plugins, adds the activity and page handlers, and listens for web view destroy
 * events that call `destroyInstance`. `deviceIdentifier` and `sdkInitialized` are static, so every
 * instance in the process shares them.
 */
package com.alipay.ams.component.checkout2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.ams.component.analytics.AnalyticsManager;
import com.alipay.ams.component.bridge.BridgeBus;
import com.alipay.ams.component.bridge.BridgeBusAdapterUtils;
import com.alipay.ams.component.bridge.CheckoutEventJSPlugin;
import com.alipay.ams.component.bridge.EnvInfoJSPlugin;
import com.alipay.ams.component.bridge.GlobalDataJSPlugin;
import com.alipay.ams.component.bridge.MerchantDataJSPlugin;
import com.alipay.ams.component.bridge.StateJSPlugin;
import com.alipay.ams.component.config.ConfigHelper;
import com.alipay.ams.component.config.ConfigUtils;
import com.alipay.ams.component.config.RemoteConfigManager;
import com.alipay.ams.component.core.CoreComponentModule;
import com.alipay.ams.component.event.BridgeEventListener;
import com.alipay.ams.component.handler.ActivityBridgeHandler;
import com.alipay.ams.component.handler.PageBridgeHandler;
import com.alipay.ams.component.http.HttpAgentManager;
import com.alipay.ams.component.http.HttpConfigManager;
import com.alipay.ams.component.interceptor.HeaderInterceptor;
import com.alipay.ams.component.interceptor.LogInterceptor;
import com.alipay.ams.component.registry.ComponentModule;
import com.alipay.ams.component.monitor.ErrorLogger;
import com.alipay.ams.component.monitor.MonitorReporter;
import com.alipay.ams.component.network.NetworkComponentModule;
import com.alipay.ams.component.plugin.DeviceJSPlugin;
import com.alipay.ams.component.session.PaymentSession;
import com.alipay.ams.component.util.ChannelResolver;
import com.alipay.ams.component.common.ErrorReporter;
import com.alipay.ams.component.sdk.AMSBaseConfiguration;
import com.alipay.ams.component.web.JsPluginManager;
import com.alipay.ams.component.bridge2.SdkCallback;
import com.alipay.ams.component.bridge2.SdkConfig;
import com.alipay.ams.component.bridge2.WebSdk;
import com.alipay.plus.webview.base.jsapi.JSPlugin;
import com.alipay.plus.webview.kit.log.AlipayLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import org.json.JSONObject;

import remote.RemoteConfigCallback;
import input.LogUtils;

public class CheckoutInstance {
    public AMSBaseConfiguration sBaseConfiguration;
    public static boolean sdkInitialized = false;
    public CheckoutEventJSPlugin bridgeHandler;
    public MerchantDataJSPlugin mConfigDataJSPlugin;
    public static String deviceIdentifier;
    public String instanceId;
    public BridgeBus mBridgeBus;

    /**
     * Reads `common.log.disable_log_to_all` from the remote config. If `common` or `log` is
     * absent, `optJSONObject` returns null, and the resulting exception is swallowed, so the
     * analytics setting is left unchanged. If only the key is absent, `optBoolean` gives false and
     * behavior events are enabled.
     */
    public static void applyLogConfig() {
        try {
            JSONObject logConfig = RemoteConfigManager.getInstance().getConfig()
                    .optJSONObject("common").optJSONObject("log");
            boolean disable = logConfig
                    .optBoolean("disable_log_to_all");
            AnalyticsManager.getInstance().setBehaviorAntEventDisabled(disable);
        } catch (Exception e) {
        }
    }

    public final void setupBridge() {
        mBridgeBus = new BridgeBus(instanceId);

        bridgeHandler = new CheckoutEventJSPlugin(mBridgeBus);
        mConfigDataJSPlugin = new MerchantDataJSPlugin();
        JsPluginManager.getInstance().registerPlugin(bridgeHandler);
        JsPluginManager.getInstance().registerPlugin(mConfigDataJSPlugin);

        // Activity Event Bus
        BridgeBusAdapterUtils.registerHandler(mBridgeBus, new ActivityBridgeHandler());
        // Checkout JS Event Bus
        BridgeBusAdapterUtils.registerHandler(mBridgeBus, new PageBridgeHandler());

        // The listener is registered on the shared web SDK, so it sees destroy events for every
        // web view. It compares the event's `webViewInstanceId` with the hash code of this bus's
        // web view as a decimal string. A missing id defaults to empty, which never equals such a
        // string, so it never tears this instance down.
        WebSdk.getSingleton().addEventListener("EVENT_ON_ONDESTORY", new BridgeEventListener() {
            @Override
            public boolean onEvent(String s, String s1, JSONObject jsonObject) {
                String webViewInstanceId = jsonObject.optString("webViewInstanceId", "");
                if (mBridgeBus != null && mBridgeBus.getWebView() != null
                        && TextUtils.equals(webViewInstanceId, String.valueOf(mBridgeBus.getWebView().hashCode()))) {
                    destroyInstance("EVENT_ON_ONDESTORY");
                }
                return true;
            }
        });
    }

    public final void initSdk(Context context, AMSBaseConfiguration configuration) {

        // A fresh random id per instance; it is also used as the analytics track id and as the
        // bridge bus key.
        instanceId = UUID.randomUUID().toString();
        deviceIdentifier = ConfigUtils.getDeviceId(context, configuration);

        // analytics
        AnalyticsManager.getInstance().init2(context, configuration.isAnalyticsEnabled(),
                ConfigUtils.isSandbox(configuration), ConfigUtils.isLogEnabled(configuration));
        AnalyticsManager.getInstance().putCommonParam("deviceId", deviceIdentifier);
        AnalyticsManager.getInstance().putCommonParam("instanceId", instanceId);
        // Epoch milliseconds as a decimal string.
        AnalyticsManager.getInstance().putCommonParam("firstLogTime", Long.toString(new Date().getTime()));
        AnalyticsManager.getInstance().putCommonParam("productScene", configuration.getProductId());
        if (configuration.getLocale() != null) {
            AnalyticsManager.getInstance().putCommonParam("locale", configuration.getLocale().toString());
        }
        //增加trackId，同instanceId
        AnalyticsManager.getInstance().setTrackId(instanceId);
        AnalyticsManager.getInstance().markStartTime();
        RemoteConfigManager.getInstance().init(context, ConfigUtils.isDebugMode(configuration), ConfigHelper.getEnvironment(configuration));
        // A second call to `initSdk` on this instance adds another callback, since nothing here
        // checks for an existing one.
        RemoteConfigManager.getInstance().addCallback(new RemoteConfigCallback());


        // `sdkInitialized` becomes true only in `onInitSuccess`. Until that callback runs, a later
        // instance starts web SDK initialization again.
        if (!sdkInitialized) {
            initializeWebBridge(context, configuration);
        }
    }

    public final void initializeWebBridge(Context context, AMSBaseConfiguration baseConfiguration) {

        AlipayLog.i("AMSCheckout_", "initialize start");
        //plugins
        ArrayList<JSPlugin> plugins = new ArrayList<>();
        plugins.add(new DeviceJSPlugin());
        plugins.add(new EnvInfoJSPlugin());
        plugins.add(new StateJSPlugin());
        plugins.add(new GlobalDataJSPlugin());
        boolean isShowDebugLog = baseConfiguration.isShowDebugLog();

        ArrayList<ComponentModule> componentModules = new ArrayList<>();
        componentModules.add(new CoreComponentModule());
        componentModules.add(new NetworkComponentModule());

        // Debug is always off; the log level is `VERBOSE` when the configuration asks for debug
        // logs, otherwise `INFO`.
        WebSdk.initWithCallback(context,
                new SdkConfig()
                        .setDebug(false)
                        .setLogLevel(isShowDebugLog ? AlipayLog.c_2.VERBOSE : AlipayLog.c_2.INFO)
                        .setPlugins(plugins)
                        .setModules(componentModules),
                new SdkCallback() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        ErrorLogger.log("AMSCheckout_", "initialize#onError:errorCode=" + errorCode + ",errorMessage=" + errorMessage);
                        // The code and message are joined as `code, message` and reported against
                        // the configuration passed to `initializeWebBridge`.
                        ErrorReporter.report(baseConfiguration, "SDK_INTERNAL_ERROR", LogUtils.concat(errorCode, ", ", errorMessage), null);
                    }


                    @Override
                    public void onInitSuccess() {
                        AlipayLog.i("AMSCheckout_", "initialize#onInitializedSuccess");
                        sdkInitialized = true;
                    }

                    @Override
                    public void onEvent(String errorCode, String errorMsg) {
                        // Handled the same way as `onError`: logged and reported as
                        // `SDK_INTERNAL_ERROR`.
                        ErrorLogger.log("AMSCheckout_", "initialize#onInitializeFailed:errorCode=" + errorCode + ",errorMessage=" + errorMsg);
                        ErrorReporter.report(baseConfiguration, "SDK_INTERNAL_ERROR", LogUtils.concat(errorCode, ", ", errorMsg), null);
                    }
                });
    }

    public CheckoutInstance(Activity activity, AMSBaseConfiguration configuration) {
        ChannelResolver.sdkVersion = getSDKVersion();
        sBaseConfiguration = configuration;
        try {
            MonitorReporter.create("a3753.b101271.c388193.d512421")
                .setEventName("sdk_event_pre_init")
                .addParam("productScene", configuration.getProductId())
                .addParam("disableAccelerate", configuration.getOption("disableAccelerate"))
                .report();
        } catch (Exception e) {
        }

        initSdk(activity.getApplicationContext(), configuration);
        setupBridge();
    }

    public static String getDeviceIdentifier() {
        return deviceIdentifier;
    }
    public String getInstanceId() {
        return instanceId;
    }
    public String getSDKVersion() {
        throw null;
    }
    public AMSBaseConfiguration getBaseConfiguration() {
        return sBaseConfiguration;
    }

    public void accelerateChannel(String channel) {
        // The page name is the product id and channel joined by a hyphen; for example, product id
        // P1 and channel card give `P1-card.html`. It is opened in the container named
        // `singleton`.
        WebSdk.openUrl("singleton", "https://cdn.payments.example/page/channel-res/" +
            getBaseConfiguration().getProductId() + "-" + channel + ".html");
    }

    /**
     * Returns false without sending when no bridge bus exists; otherwise it returns whatever the
     * bus reports.
     */
    public boolean sendEvent(String event, String data) {
        boolean sent = false;
        if (mBridgeBus != null) {
            sent = mBridgeBus.sendInfoEvent(event, data);
        }
        AlipayLog.d("AMSCheckout_", "renderComponent:  send " + sent);
        return sent;
    }

    /**
     * The null checks let a second call skip plugin teardown. Clearing global data, destroying the
     * web SDK singleton and the analytics flush and destroy still run on every call. Logs are
     * flushed before analytics is destroyed so queued events are not lost.
     */
    public void destroyInstance(String reason) {
        MonitorReporter.create("a3753.b101271.c388189.d512349").addParam("reason", reason).report();

        if (bridgeHandler != null) {
            JsPluginManager.getInstance().unregisterPlugin(bridgeHandler);
            // The plugin is unregistered before it is destroyed, so the plugin manager no longer
            // routes calls to it.
            bridgeHandler.destroy();
            bridgeHandler = null;
        }
        if (mConfigDataJSPlugin != null) {
            JsPluginManager.getInstance().unregisterPlugin(mConfigDataJSPlugin);
            mConfigDataJSPlugin = null;
        }

        GlobalDataJSPlugin.clearData();
        WebSdk.getSingleton().destroy();

        AnalyticsManager.getInstance().flushLogs("destroyInstance");
        AnalyticsManager.getInstance().destroy();
    }

    public void initHttpAgent(AMSBaseConfiguration baseConfiguration, PaymentSession currentPaymentSession){

        // With no agent config on the session, the agent counts as disabled, and only debug mode
        // can turn on HTTP debugging.
        boolean agentEnable = false;
        if(currentPaymentSession.getAgentConfig() != null){
            agentEnable = currentPaymentSession.getAgentConfig().isEnabled();
        }
        HttpAgentManager.getInstance().setDebugEnabled(ConfigUtils.isDebugMode(baseConfiguration) || agentEnable);
        HttpAgentManager.getInstance().init();
        // Interceptors are added in this order, logging first and then headers.
        HttpAgentManager.getInstance().addInterceptor(new LogInterceptor());
        HttpAgentManager.getInstance().addInterceptor(new HeaderInterceptor());

        // 配置 HttpConfig
        HttpConfigManager.getInstance().configure(sBaseConfiguration, currentPaymentSession.getExtraHeaders());

    }
}
