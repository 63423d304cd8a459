/*
 * Builds the URL of the hosted web app for a payment session. getAppUrl uses a configured app URL
 * when one exists; otherwise it picks a base path by app type and calls buildUrl. buildUrl
 * resolves the web version from webVersionConfig through queryWebVersion, falls back to a locally
 * cached version or the SDK's own version, records whether a configured version matched, and
 * formats the page path. The session's Monitor receives the resolved version, and the base class's
 * params are appended as query parameters at the end. webVersionConfig must be set before
 * getAppUrl for a configured version to be used.
 */
package com.alipay.ams.component.url;

import android.text.TextUtils;

import com.alipay.ams.component.base.ContextHolder;
import com.alipay.ams.component.checkout2.BaseRenderParams;
import com.alipay.ams.component.checkout2.SdkConstants;
import com.alipay.ams.component.model.AppInfo;
import com.alipay.ams.component.model.WebVersionConfig;
import com.alipay.ams.component.monitor.ErrorLogger;
import com.alipay.ams.component.result.TrackingContext;
import com.alipay.ams.component.config.ConfigUtils;
import com.alipay.ams.component.store.VersionCache;
import com.alipay.ams.component.service.Monitor;
import com.alipay.ams.component.service.ServiceLocator;
import com.alipay.ams.component.util.ChannelResolver;
import com.alipay.ams.component.util.SessionFlag;
import com.alipay.ams.component.utils.UrlParamAppender;
import com.alipay.plus.webview.kit.log.AlipayLog;

import java.util.HashMap;

public class OnlineUrlGenerator extends BaseRenderParams {

    /**
     * Default base path for non-element apps: the SDK prefix constant followed by component-app.
     */
    public static final String appBasePath = SdkConstants.cipherText + "component-app";

    public final TrackingContext sessionContext;
    public final Monitor tracker;

    public OnlineUrlGenerator(TrackingContext sessionContext) {
        super(sessionContext.getConfiguration());

        this.sessionContext = sessionContext;
        // The Monitor is resolved once from the service locator, keyed by this session's id, and
        // reused for every tracking call.
        this.tracker = ServiceLocator.get(sessionContext.getSessionId()).getService(Monitor.SERVICE_NAME, Monitor.class);
    }

    /**
     * Remote version table read by queryWebVersion. While it is null every lookup returns an empty
     * string, so buildUrl falls back to the cache or the SDK version.
     */
    public WebVersionConfig webVersionConfig;

    public String getAppUrl() {
        String basePath = null;
        AppInfo appInfo = sessionContext.getState().getAppInfo();
        String appUrl = ConfigUtils.getAppUrl(configuration);
        if (TextUtils.isEmpty(appUrl)) {
            // 未支持外部配置，在程序内部进行切换
            if (appInfo != null && appInfo.getAppType() != null && TextUtils.equals(appInfo.getAppType(), "ELEMENT_PAYMENT")) {
                // element 模式更换路径
                basePath = SdkConstants.cipherTextAlt;
            } else {
                basePath = appBasePath;
            }
        }

        // A configured appUrl leaves basePath null, so the configured URL wins. With no appInfo
        // the configured value is used as well, even when it is empty.
        String url = appInfo != null && basePath != null ? buildUrl(basePath, appInfo) : appUrl;

        return UrlParamAppender.appendParams(url, params);
    }

    public final String buildUrl(String baseUrl, AppInfo appInfo) {
        String url = "";
        String appType = appInfo.getAppType();
        String appVersion = appInfo.getAppVersion();
        String webVersion = queryWebVersion(appInfo);

        // The cache key joins SDK version and app type, e.g. "2.1" + "ELEMENT_PAYMENT" gives
        // "2.1ELEMENT_PAYMENT". A cached version is therefore reused only for the same SDK version
        // and app type.
        String cacheKey = ChannelResolver.sdkVersion + appType;

        boolean versionMatched = true;
        // Versions are tried in this order: remote config, then the last remotely resolved version
        // cached under cacheKey, then the SDK version itself. Any fallback marks appMatched false,
        // and only a remote hit refreshes the cache.
        if (TextUtils.isEmpty(webVersion)) {
            webVersion = VersionCache.get(ContextHolder.getContext(), cacheKey);
            if (TextUtils.isEmpty(webVersion)) {
                webVersion = ChannelResolver.sdkVersion;
            }
            versionMatched = false;
        } else {
            VersionCache.put(ContextHolder.getContext(), cacheKey, webVersion);
        }
        putParam("appMatched", String.valueOf(versionMatched));
        // The upgrade-info tracking event is logged only when the session has an event, but the
        // version is always set as a monitor extra.
        if (sessionContext.getEvent() != null) {
            HashMap trackParams = new HashMap();
            trackParams.put("appUpgradeVersion", webVersion);
            trackParams.put("processResult", versionMatched);
            trackParams.put("sessionData", sessionContext.getEventName());
            trackParams.put("eventAlias", "sdk_event_appUpgradeInfo");
            tracker.log("a3753.b101271.c388189.d512358", trackParams);
        }
        tracker.setExtra("webAppVersion", webVersion);

        // Element apps at app version 1.0 use a versioned directory, e.g. webVersion 1.3.0 gives
        // base/elements/1.3.0/pages/element_payment/index.html?appMatched=true. Other apps version
        // the file name, e.g. app checkout 2.0 gives
        // base/checkout/2.0/index.1.3.0.html?appMatched=true.
        if (TextUtils.equals(appType, "ELEMENT_PAYMENT") && TextUtils.equals(appVersion, "1.0")) {
            url = baseUrl + "/elements/" + webVersion + "/pages/" + appType.toLowerCase() + "/index.html?appMatched=" + versionMatched;
        } else {
            url = baseUrl + "/" + appInfo.getAppName() + "/" + appVersion + "/index."+webVersion+".html?appMatched=" + versionMatched;
        }
        AlipayLog.i("OnlineUrlGenerator", "genCheckoutUrl#version:" + appType + ": " + appVersion + " sdkVersion: " + ChannelResolver.sdkVersion + " webVersion: " + webVersion + "================= url的值："+ url);
        return url;
    }

    public final String queryWebVersion(AppInfo appInfo) {
        if (webVersionConfig == null) {
            return "";
        }
        // The nested config is read along versions, then the merchant id (an empty key when params
        // has none), then app type, then SDK version. Any exception is logged against the session
        // and turned into an empty result, which buildUrl treats as no configured version.
        Object merchantId = params.get("merchantId");
        try {
            Object merchantKey = merchantId == null ? "" : merchantId;
            return SessionFlag.readNested(webVersionConfig.getConfig(), "versions", merchantKey.toString(), appInfo.getAppType(), ChannelResolver.sdkVersion);
        } catch (Exception e) {
            ErrorLogger.logException(sessionContext.getSessionId(), "getWebVersion failed", e);
            return "";
        }
    }
}
