package com.alipay.ams.component.plugin;

import com.alipay.plus.webview.base.jsapi.JSPlugin;

/**
 * A built-in bridge plugin that every engine registers.
 */
public class ModuleJsBridge extends JSPlugin {
}
