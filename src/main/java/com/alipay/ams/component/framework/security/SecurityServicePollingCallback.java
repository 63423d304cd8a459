package com.alipay.ams.component.framework.security;

/**
 * Answer of a polling request. Each request calls only the method of its own kind, once.
 */
public interface SecurityServicePollingCallback {

    /** Env info JSON with the security code, from getSecurityCodeByPolling. */
    void respEnvInfoWithSecurityCode(String envInfo);

    /** Token JSON, from getTokenByPolling. */
    void respApdidToken(String envInfo);
}
