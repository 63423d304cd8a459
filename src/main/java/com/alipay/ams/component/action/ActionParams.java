package com.alipay.ams.component.action;

/**
 * An action for a component's page: its name and data (JSON text).
 */
public class ActionParams {
    public final String action;
    public final String data;

    public ActionParams(String action, String data) {
        this.action = action;
        this.data = data;
    }
}
