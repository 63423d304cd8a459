package com.alipay.ams.component.session;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.ams.component.base.ContextHolder;
import com.alipay.ams.component.model.AuthUrlInfo;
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

    // The processors' view of the session: its product scene, and its meta data
    // ("session-metaData" of the configuration) with the scene kind (sceneType PAY, ACTION or
    // AGREEMENT), the flow (flowType NATIVE or WEB), the payment method, the agreement, the fast
    // SDK's auth URL and the flags of the flow. Anything absent reads as empty or false.

    /** The product scene the session names (paymentSessionConfig.productScene), "" when none. */
    public String getProductScene() {
        MerchantConfig config = getMerchantConfig();
        return config == null ? "" : config.json.optString("productScene").trim();
    }

    public MetaData getMetaData() {
        JSONObject config = getCheckoutConfig();
        JSONObject meta = config == null ? null : config.optJSONObject("session-metaData");
        return meta == null ? null : new MetaData(meta);
    }

    /** The payment method type of the meta data's paymentMethodInfo, "" when none. */
    public String getPaymentMethodType() {
        return paymentMethodInfo().optString("paymentMethodType");
    }

    public boolean isPayScene() {
        return "PAY".equals(meta().optString("sceneType"));
    }

    public boolean isActionScene() {
        return "ACTION".equals(meta().optString("sceneType"));
    }

    public boolean isAgreementScene() {
        return "AGREEMENT".equals(meta().optString("sceneType"));
    }

    public String getActionType() {
        return meta().optString("actionType");
    }

    public boolean isNativeFlow() {
        return "NATIVE".equals(meta().optString("flowType"));
    }

    public boolean isWebFlow() {
        return "WEB".equals(meta().optString("flowType"));
    }

    public boolean isAgreementSigned() {
        return meta().optBoolean("agreementSigned");
    }

    public boolean isFastSdkEnabled() {
        return meta().optBoolean("fastSdkEnabled");
    }

    public boolean isAutoDebitPay() {
        return meta().optBoolean("autoDebitPay");
    }

    public boolean isOptimizeDisabled() {
        return meta().optBoolean("optimizeDisabled");
    }

    public boolean isHalfScreenLandscape() {
        return meta().optBoolean("halfScreenLandscape");
    }

    public boolean isRedirectDisabled() {
        return meta().optBoolean("redirectDisabled");
    }

    public boolean isForceRedirect() {
        return meta().optBoolean("forceRedirect");
    }

    /** Whether the payment method's app (paymentMethodInfo.appPackage) is on this device. */
    public boolean isAppInstalled() {
        return appVersionCode() >= 0;
    }

    /** Installed at paymentMethodInfo.minAppVersion (a version code) or later. */
    public boolean isAppVersionSupported() {
        long versionCode = appVersionCode();
        return versionCode >= 0 && versionCode >= paymentMethodInfo().optLong("minAppVersion");
    }

    /** The installed version code of the payment method's app, -1 when it is not installed. */
    private long appVersionCode() {
        String appPackage = paymentMethodInfo().optString("appPackage");
        if (TextUtils.isEmpty(appPackage) || ContextHolder.getContext() == null) {
            return -1;
        }
        try {
            return ContextHolder.getContext().getPackageManager().getPackageInfo(appPackage, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    private JSONObject paymentMethodInfo() {
        JSONObject info = meta().optJSONObject("paymentMethodInfo");
        return info == null ? new JSONObject() : info;
    }

    private JSONObject meta() {
        MetaData metaData = getMetaData();
        return metaData == null ? new JSONObject() : metaData.json;
    }

    public static class MetaData {
        public final JSONObject json;

        public MetaData(JSONObject json) {
            this.json = json;
        }

        public PaymentMethodInfo getPaymentMethodInfo() {
            JSONObject info = json.optJSONObject("paymentMethodInfo");
            return info == null ? null : new PaymentMethodInfo(info);
        }

        public AgreementInfo getAgreementInfo() {
            JSONObject info = json.optJSONObject("agreementInfo");
            return info == null ? null : new AgreementInfo(info);
        }

        public AuthUrlInfo getAuthUrlInfo() {
            JSONObject info = json.optJSONObject("authUrlInfo");
            return info == null ? null : new AuthUrlInfo(info);
        }
    }

    public static class PaymentMethodInfo {
        public final JSONObject json;

        public PaymentMethodInfo(JSONObject json) {
            this.json = json;
        }

        public String getPaymentMethodType() {
            return json.optString("paymentMethodType");
        }
    }

    /** The agreement the payment signs; its signAgreement is sent with the submit as given. */
    public static class AgreementInfo {
        public final JSONObject json;

        public AgreementInfo(JSONObject json) {
            this.json = json;
        }

        public Object getSignAgreement() {
            return json.opt("signAgreement");
        }
    }
}
