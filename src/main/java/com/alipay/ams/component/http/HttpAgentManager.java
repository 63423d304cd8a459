package com.alipay.ams.component.http;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The SDK's HTTP agent: one OkHttp client for gateway requests, with the interceptors added to it
 * (headers, logging).
 */
public class HttpAgentManager {
    public static final HttpAgentManager instance = new HttpAgentManager();
    public final List<Interceptor> interceptors = new CopyOnWriteArrayList<>();
    public volatile boolean debugEnabled;
    public volatile OkHttpClient client;

    public static HttpAgentManager getInstance() {
        return instance;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    /** Starts over: no interceptors, a new client built on the next request. */
    public synchronized void init() {
        interceptors.clear();
        client = null;
    }

    public synchronized void addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        client = null;
    }

    public synchronized OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS);
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            client = builder.build();
        }
        return client;
    }
}
