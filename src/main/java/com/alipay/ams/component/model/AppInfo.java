package com.alipay.ams.component.model;

/**
 * The web app a session's page is: its type (the product, such as ELEMENT_PAYMENT), version and
 * name (its path under the base URL).
 */
public class AppInfo {
    public final String appType;
    public final String appVersion;
    public final String appName;

    public AppInfo(String appType, String appVersion, String appName) {
        this.appType = appType;
        this.appVersion = appVersion;
        this.appName = appName;
    }

    public String getAppType() {
        return appType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppName() {
        return appName;
    }

    public String getBizType() {
        return appType;
    }

    public String getVersion() {
        return appVersion;
    }

    public String getPagePath() {
        return appName;
    }
}
