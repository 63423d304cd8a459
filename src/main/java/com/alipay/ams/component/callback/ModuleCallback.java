package com.alipay.ams.component.callback;

/**
 * The answer of a module handler.
 */
public interface ModuleCallback {
}
