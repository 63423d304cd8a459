/*
 * Turns the stages of one RPC call into monitor events tagged with the session id. The start stage
 * sends one event and only logs its own exceptions. The end and error stages each send a detail
 * event and then commit a summary event with shared rpc* keys under the same event id. The end
 * stage gives the summary a success flag, and the error stage gives it the error code and message.
 * The trace id comes from the response on success, or from the argument on error, falling back to
 * parsing errorMessage.
 */
package com.alipay.ams.component.analytics;

import android.text.TextUtils;

import com.alipay.ams.component.http.HttpRequest;
import com.alipay.ams.component.http.HttpResult;
import com.alipay.ams.component.httputil.HttpLogUtil;
import com.alipay.ams.component.monitor.MonitorReporter;
import com.alipay.plus.webview.kit.log.AlipayLog;

import java.util.HashMap;

public class RpcLogReporter {
    /**
     * The request's extra parameters are added last, so they overwrite operationType or url if
     * they use the same keys.
     */
    public static void reportRpcStart(String sessionId, HttpRequest params) {
        try {
            String operationType = HttpLogUtil.getOperationType(params);
            HashMap<String, String> extParamMap = HttpLogUtil.getExtParams(params);
            String readableUrl = params.getUrl();

            HashMap<String, String> extParamMap2 = new HashMap<String, String>();
            extParamMap2.put("operationType", operationType);
            extParamMap2.put("url", readableUrl);
            extParamMap2.putAll(extParamMap);
            MonitorReporter rpcStartMonitor = new MonitorReporter(sessionId,"a3753.b101271.c388193.d512425", extParamMap2);
            rpcStartMonitor.send();
        } catch (Exception e) {
            AlipayLog.e("RpcLogEvent", "reportRpcStart error: " + e.getMessage());
        }
    }

    /**
     * Unlike reportRpcStart, this method catches nothing, so any exception reaches the caller.
     */
    public static void reportRpcEnd(String sessionId, HttpRequest params, HttpResult response, long timeCost) {
        String traceId = HttpLogUtil.getTraceId(response);
        String operationType = HttpLogUtil.getOperationType(params);
        String url = params.getUrl();
        params.getBody();
        response.getBody();

        HashMap<String, String> extParamMap = new HashMap<String, String>();
        extParamMap.put("operationType", operationType);

        extParamMap.put("url", url);

        // "T" or "F" from isSuccess; the same cost is stored as both timeCost and rpcDuration.
        extParamMap.put("result", response.isSuccess() ? "T" : "F");
        extParamMap.put("timeCost", timeCost + "");

        extParamMap.put("rpcDuration", timeCost + "");
        extParamMap.put("rpcTraceId", traceId);
        MonitorReporter rpcEndMonitor = new MonitorReporter(sessionId,"a3753.b101271.c388193.d512444", extParamMap);
        // The response's log parameters are added to both events after the fixed keys are set.
        rpcEndMonitor.putAll(response.getLogParams());
        rpcEndMonitor.send();

        HashMap<String, String> extParamMap2 = new HashMap<String, String>();
        extParamMap2.put("rpcId", operationType);
        extParamMap2.put("rpcTime", timeCost + "");
        // The result code and protocol are fixed values here whatever the outcome; success is
        // carried only by rpcResult.
        extParamMap2.put("rpcResultCode", "1000");
        extParamMap2.put("rpcResult", response.isSuccess() ? "T" : "F");
        extParamMap2.put("rpcTraceId", traceId);
        extParamMap2.put("rpcHttpProtocols", "HTTP/1.1");

        MonitorReporter rpcResultMonitor = new MonitorReporter(sessionId,"a3753.b101271.c388217.d513218", extParamMap2);
        rpcResultMonitor.putAll(response.getLogParams());
        // Committed rather than sent, like the summary in reportRpcError, which uses the same
        // event id.
        rpcResultMonitor.commit();
    }

    public static void reportRpcError(String sessionId, String errorCode, String errorMessage, String operationType, String readableUrl, long timeCost, String traceId) {
        HashMap<String, String> extParamMap = new HashMap<String, String>();
        extParamMap.put("code", errorCode);
        extParamMap.put("message", errorMessage);
        extParamMap.put("operationType", operationType);
        extParamMap.put("url", readableUrl);
        extParamMap.put("rpcDuration", timeCost + "");
        // rpc.(code, message, OperationType) 异常日志
        MonitorReporter rpcErrorMonitor = new MonitorReporter(sessionId, "a3753.b101271.c388189.d512352",
                extParamMap);
        // Raised to ERROR so the analytics listener writes it with the error-level local log.
        rpcErrorMonitor.setLevel(AlipayLog.c_2.ERROR);
        rpcErrorMonitor.send();

        HashMap<String, String> extParamMap2 = new HashMap<String, String>();
        extParamMap2.put("rpcId", operationType);
        extParamMap2.put("rpcTime", timeCost + "");
        extParamMap2.put("rpcResultCode", errorCode);
        extParamMap2.put("url", readableUrl);
        extParamMap2.put("rpcResult", errorMessage);
        // The passed trace id is used; when empty, it is parsed from errorMessage, whose
        // expected form is given on extractTraceId.
        extParamMap2.put("rpcTraceId", TextUtils.isEmpty(traceId) ? extractTraceId(errorMessage) : traceId);
        extParamMap2.put("rpcHttpProtocols", "HTTP/1.1");
        MonitorReporter rpcResultMonitor = new MonitorReporter(sessionId, "a3753.b101271.c388217.d513218", extParamMap2);
        rpcResultMonitor.commit();
    }

    /**
     * 这里traceId格式设定为: traceId=xxx,url=aaa
     */
    public static String extractTraceId(String traceId) {
        String result = "";
        if (TextUtils.isEmpty(traceId)) {
            return result;
        }

        String[] traceIdStrs = traceId.split(",");

        for (String s : traceIdStrs) {
            if (!TextUtils.isEmpty(s) && s.contains("traceId")) {
                String[] ss = s.split("=");
                if (ss.length == 2) {
                   return ss[1].trim();
                }
                break;
            }
        }

        return result;
    }
}
