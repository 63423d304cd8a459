/*
 * Warms up parts of the checkout SDK ahead of a payment: the remote config module, the product
 * scene configuration, the RPC connection and the security SDK. Security SDK init is deferred into
 * a RemoteConfigManager load listener, so it runs only after config loads and can be switched off
 * per product by that config. preloadedScenes is process-wide state shared by hasCalledPreload and
 * markProductPreloaded; the preload methods here neither read nor write it. The checkout, RPC and
 * security-init paths catch their exceptions and send them to ErrorLogger instead of throwing.
 */
package com.alipay.ams.component.sdk.payment.optimize;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.ams.component.analytics.AnalyticsManager;
import com.alipay.ams.component.monitor.ErrorLogger;
import com.alipay.ams.component.monitor.MonitorReporter;
import com.alipay.ams.component.executor.BackgroundExecutor;
import com.alipay.ams.component.framework.security.SecurityPreloadConfigLegacy;
import com.alipay.ams.component.framework.security.SecurityServiceConfig;
import com.alipay.ams.component.framework.security.SecurityServiceLegacy;
import com.alipay.ams.component.config.RemoteConfigManager;
import com.alipay.ams.component.config.ConfigSnapshot;
import com.alipay.ams.component.config.ParamsBuilder;
import com.alipay.ams.component.rpc.RpcConnectionPreloader;
import com.alipay.ams.component.model.FutureUtils;
import com.alipay.ams.component.base.ContextHolder;
import com.alipay.ams.component.preload.ProductPreloader;
import com.alipay.ams.component.util.ChannelResolver;
import com.alipay.ams.component.sdk.AMSBaseConfiguration;
import com.alipay.plus.webview.kit.log.AlipayLog;

import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description: PreloadHelper
 */
public class PreloadHelper {

    /**
     * 已经预加载的场景
     */
    public static final ConcurrentHashMap<String, Boolean> preloadedScenes = new ConcurrentHashMap<>();

    /**
     * Delegates with "singleton" as the method name, which feeds the init-parameter lookup and
     * keys the error log.
     */
    public static void preloadSecuritySdk(final Context context, final String sceneProductCode, final String instanceId, final AMSBaseConfiguration amsConfiguration) {
        preloadSecuritySdk(context, sceneProductCode, instanceId, amsConfiguration, "singleton");
    }

    public static void preloadSecuritySdk(final Context context, final String sceneProductCode, final String instanceId, final AMSBaseConfiguration amsConfiguration, String method) {
        // The version common params are set on every call, before the listener is registered.
        AnalyticsManager.getInstance().putCommonParam("sdkVersion", "1.32.0");
        AnalyticsManager.getInstance().putCommonParam("sdkVersionName", "1.32.0.20250326");
        final String methodName = method;
        // The body runs when the config manager reports a load, so security init follows config
        // loading rather than this call.
        RemoteConfigManager.getInstance().addLoadListener(new RemoteConfigManager.LoadCallback() {

            @Override
            public void onLoad() {
                try {
                    SecurityPreloadConfigLegacy.ProductConfigLegacy productConfig =
                            SecurityPreloadConfigLegacy.getCheckoutAppPreloadConfig(sceneProductCode, "1.32.0");
                    // A missing product config means go ahead; only a config that exists and
                    // reports disabled for this version skips init.
                    if(productConfig != null && !productConfig.isEnable("1.32.0")){
                        AlipayLog.i("ProductPreloader", "ignore security init");
                        return;
                    }
                    FutureUtils config = SecurityServiceConfig.getInitParamByProductScene(methodName, context, sceneProductCode, instanceId);
                    // Init runs only when the init parameters name a service, and that name
                    // selects the SecurityServiceLegacy instance.
                    if(config != null && !TextUtils.isEmpty(config.getServiceName())){
                        SecurityServiceLegacy.getInstance(config.getServiceName()).init(true, context, config, amsConfiguration);
                    }
                } catch (Exception e) {
                    // Exceptions are logged under the method name and swallowed, so a failed init
                    // does not escape the listener.
                    ErrorLogger.logError(methodName, "init security SDK#exception", e);
                }
            }
        });
    }

    /**
     * 初始化场景的配置
     */
    public static void initProductScene(String sceneProductCode, AMSBaseConfiguration amsConfiguration) {
        ProductPreloader.preload(sceneProductCode, amsConfiguration);
    }


    /**
     * 判断场景是否已经预加载
     */
    public static boolean hasCalledPreload(String sceneProductCode) {
        // ConcurrentHashMap rejects null keys, so a null scene code throws NullPointerException
        // here and in markProductPreloaded.
        return preloadedScenes.containsKey(sceneProductCode);
    }


    /**
     * 标记场景已经预加载
     */
    public static void markProductPreloaded(String sceneProductCode) {
        // Repeated calls overwrite the same entry but report the monitor event again each time.
        preloadedScenes.put(sceneProductCode, true);
        MonitorReporter.startGlobalEvent("a3753.b101271.c388193.d538630")
                .addParam("productScene", sceneProductCode)
                .report();
    }

    /**
     * 预加载
     */
    public static void preloadCheckoutApp(Context caller, final AMSBaseConfiguration configuration, final String sceneProductCode) {
        try {
            // A null caller throws here and is logged by the catch below like any other preload
            // failure.
            Context context = caller.getApplicationContext();

            ContextHolder.init(context);

            // The resolver's SDK version is filled in only when nothing has set it yet.
            if (TextUtils.isEmpty(ChannelResolver.sdkVersion)) {
                ChannelResolver.sdkVersion = "1.32.0";
            }
            
            // 优先预加载配置模块
            RemoteConfigManager.getInstance().preload(caller, sceneProductCode, ConfigSnapshot.snapshotOf(configuration), ParamsBuilder.build(configuration));
            
            // Remote config preload starts before the scene preload. Off the main thread the scene
            // preload is queued on BackgroundExecutor through initProductScene; on the main thread
            // ProductPreloader.preload runs inside this call.
            if(Looper.getMainLooper() != Looper.myLooper()){
                // 不在主线程时交给BackgroundExecutor执行
                BackgroundExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        initProductScene(sceneProductCode, configuration);
                    }
                });
            } else {
                ProductPreloader.preload(sceneProductCode, configuration);
            }
        } catch (Exception e) {
           // Errors are keyed by scene code under the same tag that preloadRpcConnection uses, so
           // both paths share one error name.
           ErrorLogger.logError(sceneProductCode, "preload_checkout_error", e);
        }
    }


    /**
     * 预加载
     */
    public static void preloadRpcConnection(Context caller, AMSBaseConfiguration configuration, String sceneProductCode) {
        try {
            RpcConnectionPreloader.preload(caller, configuration, sceneProductCode);
        } catch (Exception e) {
            ErrorLogger.logError(sceneProductCode, "preload_checkout_error", e);
        }
    }
}
