package com.alipay.ams.component.checkout;

import com.alipay.ams.component.bridge.BridgeEvent;
import com.alipay.ams.component.bridge.EventCenter;
import com.alipay.ams.component.bridge.EventHandler;
import com.alipay.ams.component.monitor.MonitorReporter;
import com.alipay.ams.component.service.ServiceLocator;
import com.alipay.ams.component.executor.BackgroundExecutor;
import com.alipay.plus.webview.kit.log.AlipayLog;

/**
 * Keeps a heartbeat with the page. Each "appHeartBeat" restarts a 4-second timeout that reports a
 * heartbeat-timeout error if no later beat arrives, and schedules an "sdkHeartBeat" reply one
 * second later. Both runnables are created once and reused, so onDestroy can remove the exact
 * instances that are still pending.
 */
public class HeartBeatHandler extends EventHandler {
    public final EventCenter eventCenter;
    public String bizId;
    public Runnable timeoutTask = null;
    public Runnable heartBeatTask = null;

    @Override
    public String getEventName() {
        return "appHeartBeat";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AlipayLog.d("CheckoutHeartBeatHandler", "destroy");
        // Null checks cover destruction before any beat was received.
        if (timeoutTask != null) {
            BackgroundExecutor.remove(timeoutTask);
        }
        if (heartBeatTask != null) {
            BackgroundExecutor.remove(heartBeatTask);
        }
    }

    @Override
    public boolean handleEvent(BridgeEvent bridgeEvent) {
        AlipayLog.d("CheckoutHeartBeatHandler", "appHeartBeat received");
        // Built lazily on the first beat; later beats reuse the same instance.
        if (timeoutTask == null) {
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    MonitorReporter.create(bizId, "a3753.b101271.c388217.d512453").setErrorName("sdk_error_appHeartBeatTimeout").report();
                }
            };
        }
        // Removing first leaves only one pending timeout; beats at 0 s and 3 s move the deadline
        // from 4 s to 7 s.
        BackgroundExecutor.remove(timeoutTask);
        BackgroundExecutor.postDelayed(timeoutTask, 4000L);


        if (heartBeatTask == null) {
            heartBeatTask = new Runnable() {
                @Override
                public void run() {
                    AlipayLog.d("CheckoutHeartBeatHandler", "send sdkHeartBeat");
                    eventCenter.sendEvent("sdkHeartBeat", null, EventCenter.LogLevel.DEBUG);
                }
            };
        }
        // Unlike the timeout, the reply is not removed first, so each beat posts its own reply one
        // second later.
        BackgroundExecutor.postDelayed(heartBeatTask, 1000L);
        return true;
    }

    public HeartBeatHandler(String bizId) {
        this.bizId = bizId;
        eventCenter = ServiceLocator.get(bizId).getService("EventCenter", EventCenter.class);
    }
}
