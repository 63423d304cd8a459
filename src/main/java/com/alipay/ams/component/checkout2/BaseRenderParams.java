/*
 * Collects URL query parameters for rendering in one shared map that subclasses extend and then
 * hand to UrlParamAppender to build a URL. The constructor seeds defaults from the configuration,
 * and putParam or putAllParams can add entries or overwrite them afterwards.
 */
package com.alipay.ams.component.checkout2;

import android.text.TextUtils;

import com.alipay.ams.component.util.ChannelResolver;
import com.alipay.ams.component.sdk.AMSBaseConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * 存储渲染流程参数，然后交给给UrlAppender来完成拼装。
 *
 */
public abstract class BaseRenderParams {
    public Map<String, Object> params;

    public AMSBaseConfiguration configuration;

    public BaseRenderParams(AMSBaseConfiguration baseConfiguration) {
        this.params = new HashMap<>();
        this.configuration = baseConfiguration;
        // 存放默认参数
        this.params.put("appType", "app");
        this.params.put("osType", "ANDROID");
        this.params.put("sdkVersion", ChannelResolver.sdkVersion);
        // The flag is stored as the strings "true" or "false", not as a boolean. Locale is added
        // only when it is set, and shadow only when the sandbox option equals "true" exactly.
        this.params.put("analyticsEnabled", baseConfiguration.isAnalyticsEnabled() ? "true" : "false");
        if (null != this.configuration.getLocale()) {
            this.params.put("locale", configuration.getLocale().toString());
        }
        if (TextUtils.equals("true", this.configuration.getOption("sandbox"))) {
            this.params.put("shadow", "true");
        }
    }

    public void putParam(String s, String s1) {
        this.params.put(s, s1);
    }

    public void putAllParams(Map<String, String> extParam) {
        params.putAll(extParam);
    }
}
