/*
 * Writes SDK errors to the platform log and, on most error paths, also sends an error monitor
 * event. Every overload ends in logError, logInstanceError, logWithInstanceId or report, and
 * report builds a MonitorReporter under ERROR_EVENT and sends it. Calls that take no instance id
 * are reported under "singleton". log(tag, message) and info only write a log line and report
 * nothing.
 */
package com.alipay.ams.component.monitor;

import com.alipay.plus.webview.kit.log.AlipayLog;

/**
 * Logs SDK errors and reports each one as an error monitor event.
 */
public class ErrorLogger {
    public static final String ERROR_EVENT = "a3753.b101271.c388188.d512342";

    public static void log(String tag, String message) {
        AlipayLog.w(tag, message);
    }

    public static void log(String tag, Throwable e) {
        AlipayLog.e(tag, String.valueOf(e), e);
        // The tag becomes the event's errorName and the text of the throwable becomes its
        // errorMessage.
        report("singleton", tag, String.valueOf(e));
    }

    public static void log(String instanceId, String where, Throwable e) {
        logError(instanceId, where, e);
    }

    public static void logError(String where, String message) {
        AlipayLog.e(where, message);
        report("singleton", where, message);
    }

    public static void logError(String instanceId, String where, Throwable e) {
        AlipayLog.e(where, String.valueOf(e), e);
        report(instanceId, where, String.valueOf(e));
    }

    public static void logException(String instanceId, String where, Throwable e) {
        logError(instanceId, where, e);
    }

    public static void logInstanceError(String instanceId, String where, String message) {
        AlipayLog.e(where, message);
        report(instanceId, where, message);
    }

    public static void logWithInstanceId(String instanceId, String tag, String message) {
        // The instance id goes in brackets before the message, so instance "abc" and message
        // "loaded" give "[abc] loaded".
        AlipayLog.i(tag, "[" + instanceId + "] " + message);
    }

    public static void reportError(String where, String message) {
        logError(where, message);
    }

    public static void reportException(String where, Throwable e) {
        logError("singleton", where, e);
    }

    public static void error(String instanceId, String where, Throwable e) {
        logError(instanceId, where, e);
    }

    public static void error(String instanceId, String where, String message) {
        logInstanceError(instanceId, where, message);
    }

    public static void error(String instanceId, String tag, String where, String message) {
        // The error name joins tag and where with "#", so tag "Card" and where "render" give
        // "Card#render".
        logInstanceError(instanceId, tag + "#" + where, message);
    }

    public static void info(String instanceId, String tag, String message) {
        logWithInstanceId(instanceId, tag, message);
    }

    public static void report(String instanceId, String errorName, String errorMessage) {
        // setErrorName also raises the level to ERROR. send goes through PigeonError.dispatch,
        // which holds the event until flush if no listener is registered yet.
        MonitorReporter.create(instanceId, ERROR_EVENT)
                .setErrorName(errorName)
                .put("errorMessage", errorMessage)
                .send();
    }
}
