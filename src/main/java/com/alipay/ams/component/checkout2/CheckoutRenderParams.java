/*
 * Builds the URL that loads a checkout component page. The constructor adds timeout and start-time
 * parameters, and setComponentParams supplies the component description. buildUrl picks a base
 * address, may expand it through genCheckoutUrl into a versioned page path, and then appends every
 * parameter. genCheckoutUrl resolves the web app version from getWebVersion, then from a stored
 * preference, then from the SDK version, and records its choice for monitoring and analytics.
 */
package com.alipay.ams.component.checkout2;

import android.text.TextUtils;

import com.alipay.ams.component.analytics.AnalyticsManager;
import com.alipay.ams.component.config.ConfigUtils;
import com.alipay.ams.component.config.PrefUtils;
import com.alipay.ams.component.config.SessionManager;
import com.alipay.ams.component.base.ContextHolder;
import com.alipay.ams.component.monitor.ErrorLogger;
import com.alipay.ams.component.monitor.MonitorReporter;
import com.alipay.ams.component.model.AppInfo;
import com.alipay.ams.component.model.WebVersionConfig;
import com.alipay.ams.component.util.ChannelResolver;
import com.alipay.ams.component.utils.UrlParamAppender;
import com.alipay.ams.component.utils.VersionStore;
import com.alipay.ams.component.sdk.AMSBaseConfiguration;
import com.alipay.plus.webview.kit.log.AlipayLog;

public class CheckoutRenderParams extends BaseRenderParams {
    public AppInfo componentInfo;
    public WebVersionConfig componentFlow;
    /**
     * The prefix comes from SdkConstants and serves as the default base address for every
     * component other than ELEMENT_PAYMENT.
     */
    public final static String componentBasePath = SdkConstants.cipherText + "component-app";

    public String logTag;

    public CheckoutRenderParams(AMSBaseConfiguration baseConfiguration) {
       this(baseConfiguration, "singleton");
    }

    public void setComponentParams(AppInfo componentInfo, WebVersionConfig componentFlow) {
        this.componentInfo = componentInfo;
        this.componentFlow = componentFlow;
    }

    public CheckoutRenderParams(AMSBaseConfiguration baseConfiguration, String logTag) {
        super(baseConfiguration);
        this.logTag = logTag;
        // Stored as a string: the configured timeout minus ConfigUtils.baseTime. For example,
        // 10000 and 2000 would give "8000".
        this.params.put("componentTimeout", "" + (ConfigUtils.getTimeout(baseConfiguration) - ConfigUtils.baseTime));
        this.params.put("_componentStartTime", "" + ConfigUtils.getStartTime(baseConfiguration));
    }

    /**
     * A non-empty configured base URL is used unchanged. Only when it is empty and componentInfo
     * is set does genCheckoutUrl build the address. With an empty base and no componentInfo, the
     * parameters are appended to the empty string.
     */
    public String buildUrl() {
        String baseUrl = ConfigUtils.getBaseUrl(this.configuration);
        // 设置一个组件的默认值
        String defaultBaseUrl = null;
        if (TextUtils.isEmpty(baseUrl)) {
            if (componentInfo != null && componentInfo.getBizType() != null && TextUtils.equals(componentInfo.getBizType(), "ELEMENT_PAYMENT")) {
                defaultBaseUrl = SdkConstants.cipherTextAlt;
            } else {
                defaultBaseUrl = componentBasePath;
            }
        }
        if (componentInfo != null && defaultBaseUrl != null) {
            baseUrl = genCheckoutUrl(defaultBaseUrl);
        }

        return UrlParamAppender.appendParams(baseUrl, params);
    }

    /**
     * 处理组件Url的拼接
     */
    public final String genCheckoutUrl(String baseUrl) {
        String ver = "1.0";

        if (componentInfo != null) {
            ver = componentInfo.getVersion();
        }
        
        // Fallback order: a non-empty web version is saved under the key sdkVersion + bizType and
        // sets appMatched to true. Otherwise the value saved under that key is used, or failing
        // that the SDK version itself, and appMatched stays false.
        String appMatchedVer = getWebVersion();
        boolean processResult = false;
        if (TextUtils.isEmpty(appMatchedVer)) {
            appMatchedVer = PrefUtils.getString(ContextHolder.getContext(), ChannelResolver.sdkVersion + componentInfo.getBizType());
            if (TextUtils.isEmpty(appMatchedVer)) {
                appMatchedVer = ChannelResolver.sdkVersion;
            }
        } else {
            PrefUtils.putString(ContextHolder.getContext(), ChannelResolver.sdkVersion + componentInfo.getBizType(), appMatchedVer);
            processResult = true;
        }

        if (SessionManager.getCurrent() != null) {
            MonitorReporter.createWithTag(logTag,"a3753.b101271.c388189.d512358")
                .setEventName("sdk_event_appUpgradeInfo")
                .addParam("appUpgradeVersion", appMatchedVer)
                .addParam("processResult", processResult)
                .addParam("sessionData", SessionManager.getCurrent().getData())
                .report();
        }

        AnalyticsManager.getInstance().putCommonParam("webAppVersion", appMatchedVer);
        // For example, with base B and version 3.1.0, ELEMENT_PAYMENT at 1.0 gives
        // B/elements/3.1.0/pages/element_payment/index.html?appMatched=false. Page path p at
        // version 2.0 gives B/p/2.0/index.3.1.0.html?appMatched=false.
        String url;
        // ELEMENT_PAYMENT 1.0 链接特判
        if (TextUtils.equals(componentInfo.getBizType(), "ELEMENT_PAYMENT") && TextUtils.equals(ver, "1.0")) {
            String suffix = componentInfo.getBizType().toLowerCase();
            url = baseUrl + "/elements/" + appMatchedVer + "/pages/" + suffix + "/index.html?appMatched=" + processResult;
        } else {
            url = baseUrl + "/" + componentInfo.getPagePath() + "/" + ver + "/index." + appMatchedVer + ".html?appMatched=" + processResult;
        }
        AlipayLog.i("CheckoutResource", "genCheckoutUrl#version:" + componentInfo.getBizType() + ": " + ver + " sdkVersion: " + ChannelResolver.sdkVersion + " webVersion: " + appMatchedVer + "================= url的值：" + url);
        return url;
    }

    /**
     * Returns empty when no componentFlow is set. Otherwise it writes an entry to the flow's
     * storage, keyed by the merchantId parameter (empty if absent) and the biz type, logs any
     * failure, and returns empty.
     */
    public final String getWebVersion() {
        if (componentFlow == null) {
            return "";
        }
        Object obj = params.get("merchantId");
        if (null == obj) {
            obj = "";
        }
        try {
            VersionStore.putVersion(componentFlow.getStorage(), "versions", obj.toString(), componentInfo.getBizType());
        } catch (Exception e) {
            ErrorLogger.log(logTag, "getWebVersion failed", e);
        }
        return "";
    }
}
