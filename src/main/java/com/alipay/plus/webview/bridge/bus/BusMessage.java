package com.alipay.plus.webview.bridge.bus;

/**
 * A bus message: an action name and its data.
 */
public class BusMessage {
    public final String actionName;
    public final String data;

    public BusMessage(String actionName, String data) {
        this.actionName = actionName;
        this.data = data;
    }

    public String getActionName() {
        return actionName;
    }

    public String getData() {
        return data;
    }
}
