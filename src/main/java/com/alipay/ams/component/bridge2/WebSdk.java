/*
 * Entry point that sets up the web container. init stores the application context, applies the
 * configured log level, initializes the view manager, and registers the built-in container, panel
 * and embedded services plus any configured extension modules. Engines come either from the shared
 * singleton, whose plugins and error listener are set by initWithCallback, or from createEngine
 * for a separate instance id. openUrl and module initialization read the context that init stores
 * in ContextHolder. invokeHandler delegates to the component registry and openUrl to the web view
 * factory.
 */
package com.alipay.ams.component.bridge2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.alipay.ams.component.base.ContextHolder;
import com.alipay.ams.component.common.ErrorReporter;
import com.alipay.ams.component.callback.ModuleCallback;
import com.alipay.ams.component.container.ContainerComponent;
import com.alipay.ams.component.event.BridgeEventListener;
import com.alipay.ams.component.monitor.ErrorLogger;
import com.alipay.ams.component.monitor.MonitorReporter;
import com.alipay.ams.component.registry.ComponentModule;
import com.alipay.ams.component.registry.ComponentRegistry;
import com.alipay.ams.component.service.ContainerService;
import com.alipay.ams.component.service.EmbeddedService;
import com.alipay.ams.component.service.ModuleHandler;
import com.alipay.ams.component.webcomponent.EmbeddedComponent;
import com.alipay.ams.component.webcomponent.PanelComponent;
import com.alipay.ams.component.webcomponent.PanelService;
import com.alipay.ams.component.webview.ViewManager;
import com.alipay.ams.component.webview.WebViewFactory;
import com.alipay.plus.webview.base.jsapi.JSPlugin;
import com.alipay.plus.webview.kit.log.AlipayLog;

import java.util.List;

import org.json.JSONObject;

public class WebSdk {
    /**
     * Shared engine created when the class loads. initWithCallback configures its plugins and
     * error listener, while createEngine never touches it.
     */
    public static WebEngine singleton = new WebEngine("singleton");
    /**
     * ContextHolder is filled first because the view manager and each module's init read the
     * context back from it. A null config leaves the log level unchanged and registers only the
     * three built-in services.
     */
    public static void init(Context context,SdkConfig sdkConfig){
        ContextHolder.init(context);
        if(sdkConfig != null){
            AlipayLog.setLogLevel(sdkConfig.getLogLevel());
        }
        ViewManager.getInstance().init(ContextHolder.getContext(), 0);
        initializeInternal(sdkConfig);

    }
    /**
     * Builds an independent engine: plugins are installed first, then a listener forwards each
     * received-error event to callback.onError with the event data as a JSON string. onInitSuccess
     * fires synchronously before the engine is returned, and a null callback turns both callback
     * steps into no-ops.
     */
    public static WebEngine createEngine(String instanceId, List<JSPlugin> plugins, final SdkCallback callback){
        WebEngine webEngine = new WebEngine(instanceId);
        webEngine.initPlugins(plugins);
        webEngine.addEventListener("EVENT_ON_RECEIVED_ERROR", new BridgeEventListener() {
            @Override
            public boolean onEvent(String eventName, String instanceId, JSONObject data) {
                if(callback != null) {
                    callback.onError(instanceId, data.toString());
                }
                return false;
            }
        });
        if(callback != null) {
            callback.onInitSuccess();
        }
        return webEngine;
    }
    /**
     * Runs init, then installs the config's plugins on the shared singleton, passing null when
     * there is no config. onInitSuccess is reported before the error listener is attached. An
     * exception in any step skips the remaining steps and is logged and passed to ErrorReporter
     * under INIT_ERROR instead of propagating.
     */
    public static void initWithCallback(Context context, SdkConfig sdkConfig,final SdkCallback callback){
        try {
            init(context, sdkConfig);
            singleton.initPlugins(sdkConfig != null ? sdkConfig.getPlugins() : null);
            if(callback != null) {
                callback.onInitSuccess();
            }
            singleton.addEventListener("EVENT_ON_RECEIVED_ERROR", new BridgeEventListener() {
                @Override
                public boolean onEvent(String eventName, String instanceId, JSONObject data) {
                    if(callback != null) {
                        callback.onError(instanceId,data.toString());
                    }
                    return false;
                }
            });
        }catch (Exception e) {
            ErrorLogger.logError("initSDK", e.getMessage());
            ErrorReporter.reportError(callback, "INIT_ERROR", e.getMessage());
        }
    }
    public static WebEngine getSingleton(){
        return singleton;
    }

    /**
     * Looks up the registered ModuleHandler and passes the call through. When none is registered
     * the call does nothing and the callback is never invoked.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void invokeHandler(String instanceId, String handleName, ModuleCallback callback) {
        ModuleHandler moduleHandlerBridge = ComponentRegistry.get(ModuleHandler.class);
        if(moduleHandlerBridge != null) {
            moduleHandlerBridge.handle(instanceId, handleName, callback);
        }
    }

    /**
     * Sends a monitoring event carrying the url for this instance, then returns a web view
     * preloaded with that url using the context stored by init.
     */
    public static WebViewFactory.WebView2 openUrl(String instanceId, String url){
        MonitorReporter.create(instanceId, "a3753.b101271.c388217.d512464")
                .addParam("url", (Object) url).send();
        return WebViewFactory.getInstance().preload(ContextHolder.getContext(), url);
    }

    /**
     * The three built-in services are registered before any module runs. Each module's init is
     * wrapped on its own, so a module that throws is logged and the following modules still
     * initialize.
     */
    public static void initializeInternal(SdkConfig sdkConfig){
        AlipayLog.d("AlipayWebSDK", "initializeInternal: ContainerComponent ");
        ComponentRegistry.register(ContainerService.class, new ContainerComponent());
        ComponentRegistry.register(PanelService.class, new PanelComponent());
        ComponentRegistry.register(EmbeddedService.class, new EmbeddedComponent());
        List<ComponentModule> moduleList = sdkConfig != null ? sdkConfig.getModules() : null;
        if (moduleList != null) {
            for(ComponentModule module : moduleList) {
                AlipayLog.d("AlipayWebSDK", "initExtendModules: module " + module);

                try {
                    module.init(ContextHolder.getContext(), sdkConfig);
                } catch (Exception e) {
                    ErrorLogger.logError("initExtendModules", e.getMessage());
                }
            }
        }
    }
}
