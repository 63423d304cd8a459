package com.alipay.plus.webview.base.jsapi;

import com.alipay.ams.component.bridge2.WebEngine;

import java.lang.reflect.Method;

/**
 * A native plugin the page calls through the bridge: each method marked JSPluginAction is an
 * action of that name.
 */
public abstract class JSPlugin {
    public String instanceId;
    public WebEngine webEngine;

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setWebEngine(WebEngine webEngine) {
        this.webEngine = webEngine;
    }

    /** The action method of that name, or null when this plugin has none. */
    public Method findAction(String action) {
        for (Method method : getClass().getMethods()) {
            if (method.getName().equals(action) && method.isAnnotationPresent(JSPluginAction.class)) {
                return method;
            }
        }
        return null;
    }
}
