package com.alipay.ams.component.navigation;

import com.alipay.plus.webview.base.jsapi.JSPlugin;

/**
 * The container's navigation plugin, registered on each checkout engine.
 */
public class NavigationJSPlugin extends JSPlugin {
}
