/*
 * Receives messages that web pages send through the JS bridge and hands each one to a BridgeBus
 * chosen by its instanceId. Buses sit in one static map shared by every plugin instance, filled by
 * the constructor and registerBus and emptied by destroy. checkoutToSdkMessage parses the message,
 * checks it step by step, answers the page at once and delivers the event on a background thread.
 * Each rejected message is reported to monitoring before the page gets INVALID_PARAM.
 */
package com.alipay.ams.component.bridge;

import android.text.TextUtils;

import com.alipay.ams.component.bridge.BridgeBus.BridgeEvent;
import com.alipay.ams.component.monitor.ErrorLogger;
import com.alipay.ams.component.monitor.MonitorReporter;
import com.alipay.ams.component.executor.BackgroundExecutor;
import com.alipay.plus.webview.base.jsapi.JSPlugin;
import com.alipay.plus.webview.base.jsapi.JSPluginAction;
import com.alipay.plus.webview.base.jsapi.JSPluginContext;
import com.alipay.plus.webview.kit.log.AlipayLog;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CheckoutEventJSPlugin extends JSPlugin {

    /**
     * Per instance, with the creation count appended, so the second plugin logs as
     * "CheckoutEventJSPlugin2".
     */
    private String TAG = "CheckoutEventJSPlugin";

    /**
     * Counts constructions across all instances and is never decremented.
     */
    public static int sCreateCnt = 0;

    public CheckoutEventJSPlugin(BridgeBus busInstance) {
        sCreateCnt ++;
        TAG += sCreateCnt;
        registerBus(busInstance);
        // Also stores the bus under an empty key, so getBridgeBus("") returns the bus of the most
        // recently built plugin.
        mBusMap.put("", busInstance);
    }

    /**
     * Keyed by bus name; static, so lookups and destroy see buses from every plugin instance.
     */
    private static Map<String, BridgeBus> mBusMap = new ConcurrentHashMap<String, BridgeBus>();
    public static BridgeBus getBridgeBus(String instanceId)
    {
        return mBusMap.get(instanceId);
    }

    public static void registerBus(BridgeBus busInstance){
        // A later bus with the same name replaces the earlier one.
        mBusMap.put(busInstance.getBusName(),busInstance);
    }

    /**
     * 将 web 侧消息转交给 instanceId 对应的 BridgeBus
     */
    @JSPluginAction
    public void checkoutToSdkMessage(final JSPluginContext session, String params) throws Exception {
        try {
            final BridgeEvent bridgeEvent = BridgeEvent.parse(params);
            if (bridgeEvent == null || TextUtils.isEmpty(bridgeEvent.context.event) || TextUtils.isEmpty(bridgeEvent.instanceId)) {
                MonitorReporter.create("a3753.b101271.c388189.d512363").setEventName("sdk_error_receive_message_from_web").addParam("errorMessage", "invalid param ").report();
                session.sendJSONResponse(JSPluginContext.INVALID_PARAM);
                return;
            }

            // Only the success-path monitoring report depends on this flag; the error reports are
            // sent regardless.
            boolean shouldReport = bridgeEvent.shouldReport();
            if (shouldReport) {
                MonitorReporter.create("a3753.b101271.c388217.d512457")
                    .setEventName("sdk_event_receiveMessageFromWeb")
                    .addParam("eventName", bridgeEvent.getEventName())
                    .report();
            }

            if (TextUtils.isEmpty(bridgeEvent.instanceId)) {
                MonitorReporter.create("a3753.b101271.c388189.d512363").setEventName("sdk_error_receive_message_from_web").addParam("errorMessage", "instanceId is null").report();
                return;
            }

            AlipayLog.v(TAG, "checkoutMessage: bridgeEvent " + bridgeEvent.getEventName() + " " + System.currentTimeMillis());

            final BridgeBus bus = mBusMap.get(bridgeEvent.instanceId);
            if (bus == null) {
                MonitorReporter.create("a3753.b101271.c388189.d512363").setEventName("sdk_error_receive_message_from_web").addParam("errorMessage", "bus is null").report();
                session.sendJSONResponse(JSPluginContext.INVALID_PARAM);
                return;
            }

            // Rebinds the bus to the web view that sent this message whenever it differs from the
            // stored one.
            if (bus.getWebView() == null || bus.getWebView() != session.getWebView()) {
                bus.setWebView(session.getWebView());
            }

            // Only messages whose name is "APP_TO_SDK" are delivered.
            boolean isValidEvent = TextUtils.equals("APP_TO_SDK", bridgeEvent.name);
            if (!isValidEvent) {
                MonitorReporter.create("a3753.b101271.c388189.d512363").setEventName("sdk_error_receive_message_from_web").addParam("errorMessage", "errorEventName " + bridgeEvent.name).report();
                session.sendJSONResponse(JSPluginContext.INVALID_PARAM);
                return;
            }

            // Accepts the message only when the instanceId equals the bus's current name or the
            // fixed "autotest-instanceId".
            boolean isValidId = TextUtils.equals(bus.getBusName(), bridgeEvent.instanceId) ||
                    TextUtils.equals(bridgeEvent.instanceId, "autotest-instanceId");
            if (!isValidId) {
                MonitorReporter.create("a3753.b101271.c388189.d512363").setEventName("sdk_error_receive_message_from_web").addParam("errorMessage", "not valid instanceId " + bridgeEvent.instanceId).report();
                session.sendJSONResponse(JSPluginContext.INVALID_PARAM);
                return;
            }

            // Delivery is asynchronous, so SUCCESS below only means the message was accepted;
            // listener exceptions are logged and never reach the page.
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        bus.notifyEvent(bridgeEvent.getEventName(), bridgeEvent);
                    } catch (Throwable e) {
                        ErrorLogger.reportException("CheckoutEventJSPlugin.notifyEvent exception", e);
                    }
                }
            });
            session.sendJSONResponse(JSPluginContext.SUCCESS);
        } catch (Throwable e) {
            ErrorLogger.reportException("CheckoutEventJSPlugin.checkoutToSdkMessage exception", e);
            session.sendJSONResponse(JSPluginContext.UNKNOWN_ERROR);
        }
    }

    /**
     * Because the map is static, this destroys the buses of all plugin instances, not just this
     * one, and then empties the map.
     */
    public void destroy() {
        ErrorLogger.log(TAG, "destroy");
        if(mBusMap != null && !mBusMap.isEmpty()) {
            Collection<BridgeBus> vs = mBusMap.values();
            for (BridgeBus b : vs) {
                if (b != null) {
                    b.destroy();
                }
            }
            mBusMap.clear();
        }
    }

}
