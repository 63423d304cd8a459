/*
 * Registers a handler in two places: on the given BridgeBus, and wrapped in a BusEventSubscriber
 * on the shared BusManager. A null bus is reported to monitoring, and neither registration
 * happens.
 */
package com.alipay.ams.component.bridge;

import com.alipay.ams.component.bus.BusEventSubscriber;
import com.alipay.ams.component.monitor.MonitorReporter;
import com.alipay.plus.webview.bridge.bus.BusManager;

public class BridgeBusAdapterUtils {
    public static void registerHandler(BridgeBus bridgeBus, BridgeBus.EventHandler eventHandler) {
        if (bridgeBus == null) {
            MonitorReporter.create("bridgeBusAdapterUtils_registerEventHandlerToBus_error")
                .addParam("errorMessage", "BridgeBus cannot be null!").report();
            return;
        }

        bridgeBus.addHandler(eventHandler);
        BusManager.getInstance().subscribe(new BusEventSubscriber(eventHandler));
    }
}
