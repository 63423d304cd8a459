package com.alipay.ams.component.service;

import com.alipay.ams.component.callback.ModuleCallback;

/**
 * Runs a named handler of an extension module for an engine instance.
 */
public interface ModuleHandler {
    void handle(String instanceId, String handleName, ModuleCallback callback);
}
