package com.alipay.ams.component.service;

/**
 * A component's config service, looked up by name in its ServiceLocator.
 */
public class ConfigService {
    public static final String serviceName = "ConfigService";
}
