package com.alipay.ams.component.interceptor;

import com.alipay.ams.component.http.HttpAgentManager;
import com.alipay.plus.webview.kit.log.AlipayLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Logs each request with its status and time; the URL only when the agent is in debug.
 */
public class LogInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        long start = System.currentTimeMillis();
        Response response = chain.proceed(chain.request());
        String target = HttpAgentManager.getInstance().debugEnabled ? chain.request().url().toString() : chain.request().url().host();
        AlipayLog.i("HttpAgent", chain.request().method() + " " + target + " -> " + response.code()
                + " in " + (System.currentTimeMillis() - start) + " ms");
        return response;
    }
}
