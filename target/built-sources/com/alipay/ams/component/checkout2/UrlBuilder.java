package com.alipay.ams.component.checkout2;

import com.alipay.ams.component.utils.UrlParamAppender;
import com.alipay.ams.component.sdk.AMSBaseConfiguration;

/**
 * Appends the shared default and extra parameters to a fixed page URL, with no versioned path.
 */
public class UrlBuilder extends BaseRenderParams {

    public String pageUrl;

    public UrlBuilder(AMSBaseConfiguration baseConfiguration, String pageUrl) {
        super(baseConfiguration);
        this.pageUrl = pageUrl;
    }

    public String render() {
        return UrlParamAppender.appendParams(pageUrl, params);
    }
}
