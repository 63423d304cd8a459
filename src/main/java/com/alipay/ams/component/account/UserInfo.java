package com.alipay.ams.component.account;

import com.alipay.plus.webview.base.jsapi.JSPlugin;

/**
 * A built-in bridge plugin that every engine registers.
 */
public class UserInfo extends JSPlugin {
}
