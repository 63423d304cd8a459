/*
 * Builds the token JSON that SecurityServiceLegacy's polling hands to respApdidToken; that caller
 * passes no instance id, so only the token key appears, e.g. token "ab12" gives
 * {"apdidToken":"ab12"}.
 */
package com.alipay.ams.component.framework.security;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityUtil {
    public static final String TAG = "SecurityUtil";

    /**
     * {"apdidToken": token} plus "instanceId" when one is given. A null token is sent as "".
     */
    public static String getApdidTokenJson(String instanceId, String token) {
        JSONObject json = new JSONObject();
        try {
            json.put("apdidToken", token == null ? "" : token);
            if (!TextUtils.isEmpty(instanceId)) {
                json.put("instanceId", instanceId);
            }
        } catch (JSONException e) {
            // On a JSON error, the keys put so far are still returned.
            Log.w(TAG, e);
        }
        return json.toString();
    }
}
