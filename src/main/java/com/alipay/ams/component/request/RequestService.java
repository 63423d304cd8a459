package com.alipay.ams.component.request;

import android.content.Context;

import com.alipay.ams.component.analytics.RpcLogReporter;
import com.alipay.ams.component.base.R;
import com.alipay.ams.component.base.ContextHolder;
import com.alipay.ams.component.executor.BackgroundExecutor;
import com.alipay.ams.component.http.HttpAgentManager;
import com.alipay.ams.component.http.HttpRequest;
import com.alipay.ams.component.http.HttpResult;
import com.alipay.ams.component.okhttp.OkHttpService;
import com.alipay.plus.webview.kit.log.AlipayLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls the payment gateway: a JSON POST of {"action", "data"} to the gateway URL setting
 * (R.string.ams_gateway_url), answered with a JSON object. The call goes through OkHttpService and
 * is reported by RpcLogReporter.
 */
public class RequestService {
    public static final String TAG = "RequestService";
    /** The gateway's HTTP engine; one connection pool for every call. */
    static final OkHttpService HTTP = new OkHttpService();
    public final String gatewayUrl;

    public RequestService(Context context) {
        this(context.getString(R.string.ams_gateway_url));
    }

    public RequestService(String gatewayUrl) {
        this.gatewayUrl = gatewayUrl;
    }

    public static RequestService create() {
        return new RequestService(ContextHolder.getContext());
    }

    /** Opens a connection to the gateway in the background, so the first call finds it ready. */
    public void warmUp() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(gatewayUrl).openConnection();
                    connection.setConnectTimeout(3000);
                    connection.connect();
                    connection.disconnect();
                } catch (IOException e) {
                    AlipayLog.w(TAG, "warmUp: " + e);
                }
            }
        });
    }

    public void preload() {
        warmUp();
    }

    /**
     * Posts {"action", "data"} with OkHttp; the call's start and its end or error are reported as
     * RPC log records. A failed connection or a non-2xx answer throws IOException.
     */
    public JSONObject send(JSONObject data, ServiceRequest request) throws IOException, JSONException {
        JSONObject body = new JSONObject();
        body.put("action", request.getAction());
        body.put("data", data);
        HttpRequest httpRequest = new HttpRequest(gatewayUrl, "POST", body.toString(), 15000);
        long start = System.currentTimeMillis();
        RpcLogReporter.reportRpcStart(httpRequest.tag(), httpRequest);
        HttpResult result;
        try {
            HTTP.client = HttpAgentManager.getInstance().getClient();
            result = HTTP.execute(httpRequest);
        } catch (Exception e) {
            RpcLogReporter.reportRpcError(httpRequest.tag(), e.getClass().getSimpleName(), String.valueOf(e.getMessage()),
                    request.getAction(), gatewayUrl, System.currentTimeMillis() - start, "");
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
        RpcLogReporter.reportRpcEnd(httpRequest.tag(), httpRequest, result, System.currentTimeMillis() - start);
        if (!result.isSuccess()) {
            throw new IOException("HTTP " + result.code + " from " + gatewayUrl);
        }
        return new JSONObject(result.body);
    }
}
