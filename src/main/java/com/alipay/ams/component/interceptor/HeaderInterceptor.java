/*
 * Copies the header map held by HttpConfigManager onto each request passing through the OkHttp
 * chain.
 */
package com.alipay.ams.component.interceptor;

import com.alipay.ams.component.http.HttpConfigManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the configured headers to each request.
 */
public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder request = chain.request().newBuilder();
        for (Map.Entry<String, String> header : HttpConfigManager.getInstance().headers.entrySet()) {
            // header() replaces any value the request already has under that name, so configured
            // headers win over the caller's own.
            request.header(header.getKey(), header.getValue());
        }
        return chain.proceed(request.build());
    }
}
