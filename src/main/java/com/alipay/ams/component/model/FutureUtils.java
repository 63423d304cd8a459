package com.alipay.ams.component.model;

/**
 * Init params of one security service: which service (scene) to start, and for which product,
 * instance and caller.
 */
public class FutureUtils {
    public final String serviceName;
    public final String sceneProductCode;
    public final String instanceId;
    public final String methodName;

    public FutureUtils(String serviceName, String sceneProductCode, String instanceId, String methodName) {
        this.serviceName = serviceName;
        this.sceneProductCode = sceneProductCode;
        this.instanceId = instanceId;
        this.methodName = methodName;
    }

    public String getServiceName() {
        return serviceName;
    }
}
