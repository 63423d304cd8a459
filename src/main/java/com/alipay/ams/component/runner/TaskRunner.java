package com.alipay.ams.component.runner;

import com.alipay.ams.component.action.ActionParams;
import com.alipay.ams.component.bridge.EventCenter;
import com.alipay.ams.component.monitor.MonitorReporter;
import com.alipay.ams.component.sdk.AMSBaseConfiguration;
import com.alipay.ams.component.sdk.payment.optimize.PreloadHelper;
import com.alipay.ams.component.service.ServiceLocator;

/**
 * Runs a component's tasks: the preload check and actions sent to its page.
 */
public class TaskRunner {
    /** Reports whether the component's product was preloaded before it was created. */
    public static void checkPreLoad(String componentId, AMSBaseConfiguration configuration) {
        MonitorReporter.create(componentId, "a3753.b101271.c388193.d538630")
                .addParam("productScene", (Object) configuration.getProductId())
                .addParam("preloaded", (Object) PreloadHelper.hasCalledPreload(configuration.getProductId()))
                .report();
    }

    public static void run(String componentId, ActionParams actionParams, AMSBaseConfiguration configuration) {
        ServiceLocator.get(componentId).getService("EventCenter", EventCenter.class)
                .dispatch(actionParams.action, actionParams.data);
    }
}
