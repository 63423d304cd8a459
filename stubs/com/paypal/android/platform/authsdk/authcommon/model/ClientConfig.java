// Stand-in for PayPal sign-in's client configuration: its tenant and the device's risk data (JSON).
package com.paypal.android.platform.authsdk.authcommon.model;

public class ClientConfig {
    public enum Tenant { }

    private final Tenant tenant;
    private final String riskData;

    public ClientConfig(Tenant tenant, String riskData) {
        this.tenant = tenant;
        this.riskData = riskData;
    }

    public Tenant getTenant() {
        return tenant;
    }

    public String getRiskData() {
        return riskData;
    }
}
