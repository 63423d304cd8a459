package com.alipay.ams.component.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alipay.ams.component.monitor.MonitorReporter;
import com.alipay.ams.component.request.RequestService;
import com.alipay.ams.component.request.ServiceRequest;
import com.iap.ac.android.loglite.api.AnalyticsConfig;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The element's log records go out with okhttp to a local upload server, as the setting points. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {
    private final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
    private volatile int status = 200;
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // /ams/api plays the gateway; any other path is the log upload, answering with status.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            boolean gateway = exchange.getRequestURI().getPath().equals("/ams/api");
            int code = gateway ? 200 : status;
            for (String line : body.split("\n")) {
                lines.add(code + " " + line);
            }
            byte[] reply = (gateway ? "{\"result\":\"ok\"}" : "").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("traceId", "T-1");
            exchange.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        AnalyticsManager.getInstance().init2(RuntimeEnvironment.getApplication(), true, false, true);
        AnalyticsConfig.registerBizTypeToUploadUrl("antom_sdk", base + "/loggw/logUpload.do");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Flushes until the server got a log line holding every text, answered with code. */
    private String flushUntil(int code, String... texts) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            AnalyticsManager.getInstance().flushLogs("test");
            for (String line; (line = lines.poll(300, TimeUnit.MILLISECONDS)) != null; ) {
                if (line.startsWith(code + " ") && Arrays.stream(texts).allMatch(line::contains)) {
                    return line;
                }
            }
        }
        throw new AssertionError("no upload answered " + code + " with " + Arrays.toString(texts));
    }

    @Test
    public void monitorEventIsUploaded() throws Exception {
        MonitorReporter.create("test.upload").put("k", "v1").send();
        assertTrue(flushUntil(200, "test.upload").contains("\"k\":\"v1\""));
    }

    @Test
    public void failedUploadIsSentAgainOnNextFlush() throws Exception {
        status = 500;
        MonitorReporter.create("test.failed").send();
        flushUntil(500, "test.failed");
        status = 200;
        flushUntil(200, "test.failed");
    }

    @Test
    public void gatewayCallIsUploadedAsRpcRecords() throws Exception {
        ServiceRequest request = new ServiceRequest();
        request.setAction("queryAction");
        JSONObject reply = new RequestService(base + "/ams/api").send(new JSONObject(), request);
        assertEquals("ok", reply.getString("result"));
        // Other tests' gateway calls leave RPC records in the shared queue too: this call's has its trace id.
        String rpcEnd = flushUntil(200, "a3753.b101271.c388193.d512444", "\"rpcTraceId\":\"T-1\"");
        assertTrue(rpcEnd.contains("\"operationType\":\"queryAction\""));
    }
}
