package com.alipay.ams.component.state;

import com.alipay.ams.component.model.AppInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Values a session keeps while it runs.
 */
public class SaveableLocal {
    public final Map<String, Object> values = new HashMap<>();

    /** The web app the session's page is: set when the session names it. */
    public AppInfo getAppInfo() {
        return (AppInfo) values.get("appInfo");
    }
}
