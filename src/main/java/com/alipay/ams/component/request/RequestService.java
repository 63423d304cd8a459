package com.alipay.ams.component.request;

import android.content.Context;

import com.alipay.ams.component.base.R;
import com.alipay.ams.component.base.ContextHolder;
import com.alipay.ams.component.executor.BackgroundExecutor;
import com.alipay.plus.webview.kit.log.AlipayLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls the payment gateway: a JSON POST of {"action", "data"} to the gateway URL setting
 * (R.string.ams_gateway_url), answered with a JSON object.
 */
public class RequestService {
    public static final String TAG = "RequestService";
    public final String gatewayUrl;

    public RequestService(Context context) {
        this.gatewayUrl = context.getString(R.string.ams_gateway_url);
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

    public JSONObject send(JSONObject data, ServiceRequest request) throws IOException, JSONException {
        JSONObject body = new JSONObject();
        body.put("action", request.getAction());
        body.put("data", data);
        HttpURLConnection connection = (HttpURLConnection) new URL(gatewayUrl).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " from " + gatewayUrl);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return new JSONObject(bytes.toString("UTF-8"));
            }
        } finally {
            connection.disconnect();
        }
    }
}
