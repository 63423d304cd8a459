/*
 * Lets pages store and read string values by key in one static map, shared by all plugin instances
 * and WebViews in the process, until clearData or clearGlobalData empties it.
 */
package com.alipay.ams.component.bridge;

import android.text.TextUtils;

import com.alipay.plus.webview.base.jsapi.JSPlugin;
import com.alipay.plus.webview.base.jsapi.JSPluginAction;
import com.alipay.plus.webview.base.jsapi.JSPluginContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class GlobalDataJSPlugin extends JSPlugin {

    private static final String TAG = "GlobalDataJSPlugin";

    /**
     * Concurrent map, so set, get and clear calls from different plugin instances can interleave.
     */
    private static final Map<String,String> globalDataMap = new ConcurrentHashMap<String, String>();

    public static void clearData(){
        if (globalDataMap != null){
            globalDataMap.clear();
        }
    }

    @JSPluginAction
    public void setGlobalData(final JSPluginContext context, String params) throws Exception {

        JSONObject paramsJson = new JSONObject(params);

        String dataKey = paramsJson.optString("dataKey");

        // A missing data field is stored as an empty string, which getGlobalData then treats as
        // absent.
        String data = paramsJson.optString("data");
        if (TextUtils.isEmpty(dataKey)) {
            context.sendTypedResponse(JSPluginContext.INVALID_PARAM);
            return;
        }

        globalDataMap.put(dataKey,data);
        context.sendTypedResponse(JSPluginContext.SUCCESS);
    }

    @JSPluginAction
    public void getGlobalData(final JSPluginContext context, String params) throws Exception{

        JSONObject paramsJson = new JSONObject(params);

        String dataKey = paramsJson.optString("dataKey");

        if (TextUtils.isEmpty(dataKey)) {
            context.sendTypedResponse(JSPluginContext.INVALID_PARAM);
            return;
        }

        String data = globalDataMap.get(dataKey);
        JSONObject resultJson = new JSONObject();
        // A missing value and an empty one both produce {}. Otherwise the reply echoes the key,
        // e.g. {"data":"x","dataKey":"k"}.
        if (!TextUtils.isEmpty(data)) {
            resultJson.put("data", data);
            resultJson.put("dataKey", dataKey);
        }

        context.sendJSONResponse(resultJson.toString());
    }

    @JSPluginAction
    public void clearGlobalData(final JSPluginContext context, String params) throws Exception{
        // Clears every key, not only those this page set; params are ignored.
        clearData();
        context.sendTypedResponse(JSPluginContext.SUCCESS);
    }
}
