package com.alipay.ams.component.session;

import android.text.TextUtils;
import android.util.Base64;

import com.alipay.ams.component.state.SaveableLocal;

import org.json.JSONObject;

/**
 * The payment session a checkout runs: the merchant's session data as given, and the
 * configurations it carries. The data is "a&&b&&c&&config" with the config as JSON or Base64 JSON.
 */
public class PaymentSession {
    public final String eventName;
    public final String sessionData;
    public final SaveableLocal state = new SaveableLocal();
    public String sessionResult;

    public PaymentSession(String eventName, String sessionData) {
        this.eventName = eventName;
        this.sessionData = sessionData;
    }

    public String getEventName() {
        return eventName;
    }

    public SaveableLocal getState() {
        return state;
    }

    public String getSessionData() {
        return sessionData;
    }

    public String getSessionResult() {
        return sessionResult;
    }

    /** The session's configuration segment, or null when the data has none. */
    public JSONObject getCheckoutConfig() {
        if (TextUtils.isEmpty(sessionData)) {
            return null;
        }
        String[] parts = sessionData.split("&&", 4);
        if (parts.length < 4) {
            return null;
        }
        try {
            return new JSONObject(parts[3]);
        } catch (Exception notJson) {
            try {
                return new JSONObject(new String(Base64.decode(parts[3], Base64.DEFAULT)));
            } catch (Exception e) {
                return null;
            }
        }
    }

    /** The merchant part of the configuration (paymentSessionConfig), or null. */
    public MerchantConfig getMerchantConfig() {
        JSONObject config = getCheckoutConfig();
        JSONObject merchant = config == null ? null : config.optJSONObject("paymentSessionConfig");
        return merchant == null ? null : new MerchantConfig(merchant);
    }

    public static class MerchantConfig {
        public final JSONObject json;

        public MerchantConfig(JSONObject json) {
            this.json = json;
        }

        public JSONObject toJson() {
            return json;
        }
    }

    /** The session's configuration says the page is shown in landscape ("landscape" flag). */
    public boolean isLandscape() {
        JSONObject config = getCheckoutConfig();
        return config != null && config.optBoolean("landscape", false);
    }

    /** The HTTP agent settings the session carries ("agentConfig"), or null. */
    public AgentConfig getAgentConfig() {
        JSONObject config = getCheckoutConfig();
        JSONObject agent = config == null ? null : config.optJSONObject("agentConfig");
        return agent == null ? null : new AgentConfig(agent);
    }

    /** Headers the session asks every gateway request to carry ("extraHeaders"). */
    public java.util.Map<String, String> getExtraHeaders() {
        java.util.Map<String, String> headers = new java.util.HashMap<>();
        JSONObject config = getCheckoutConfig();
        JSONObject extra = config == null ? null : config.optJSONObject("extraHeaders");
        if (extra != null) {
            for (java.util.Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
                String key = keys.next();
                headers.put(key, extra.optString(key));
            }
        }
        return headers;
    }

    public String getData() {
        return sessionData;
    }

    public static class AgentConfig {
        public final JSONObject json;

        public AgentConfig(JSONObject json) {
            this.json = json;
        }

        public boolean isEnabled() {
            return json.optBoolean("enabled", false);
        }
    }
}
