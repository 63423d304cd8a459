package com.alipay.ams.component.request;

/**
 * One gateway call: the action (operation type) it asks for.
 */
public class ServiceRequest {
    public String action;

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
