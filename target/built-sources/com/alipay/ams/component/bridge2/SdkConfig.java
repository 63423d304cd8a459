package com.alipay.ams.component.bridge2;

import com.alipay.ams.component.registry.ComponentModule;
import com.alipay.plus.webview.base.jsapi.JSPlugin;
import com.alipay.plus.webview.kit.log.AlipayLog;

import java.util.List;

public class SdkConfig {
    /**
     * Registered after the built-in plugins; null means none.
     */
    public List<JSPlugin> plugins;
    /**
     * Each is initialised with the context and this config; null means none.
     */
    public List<ComponentModule> modules;
    /**
     * WebSdk.init applies this level only when a config is passed.
     */
    public AlipayLog.c_2 logLevel = AlipayLog.c_2.DEBUG;

    public SdkConfig setDebug(boolean debug) {
        return this;
    }

    public List<JSPlugin> getPlugins() {
        return plugins;
    }

    public SdkConfig setLogLevel(AlipayLog.c_2 logLevel){
        this.logLevel = logLevel;
        return this;
    }
    public SdkConfig setPlugins(List<JSPlugin> plugins) {
        this.plugins = plugins;
        return this;
    }

    public List<ComponentModule> getModules() {
        return modules;
    }

    public SdkConfig setModules(List<ComponentModule> modules) {
        this.modules = modules;
        return this;
    }

    public AlipayLog.c_2 getLogLevel() {
        return logLevel;
    }
}
