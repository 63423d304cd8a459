package com.alipay.ams.component.eventplugin;

import com.alipay.plus.webview.base.jsapi.JSPlugin;

/**
 * A built-in bridge plugin that every engine registers.
 */
public class EventProxy extends JSPlugin {
}
