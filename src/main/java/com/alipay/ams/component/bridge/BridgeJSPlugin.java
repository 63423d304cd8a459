package com.alipay.ams.component.bridge;

import com.alipay.plus.webview.base.jsapi.JSPlugin;

/**
 * A built-in bridge plugin that every engine registers.
 */
public class BridgeJSPlugin extends JSPlugin {
}
