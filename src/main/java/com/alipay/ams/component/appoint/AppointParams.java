package com.alipay.ams.component.appoint;

import android.text.TextUtils;

import com.alipay.ams.component.sdk.AMSBaseConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The merchant's appointed parameters: the "merchantAppointParam" option, a JSON object. Null
 * when the option is absent or not JSON.
 */
public class AppointParams {
    public static JSONObject fromConfiguration(AMSBaseConfiguration configuration) {
        String option = configuration == null ? null : configuration.getOption("merchantAppointParam");
        if (TextUtils.isEmpty(option)) {
            return null;
        }
        try {
            return new JSONObject(option);
        } catch (JSONException e) {
            return null;
        }
    }
}
