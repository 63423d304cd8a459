package com.iap.ac.android.loglite.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.iap.ac.android.loglite.upload.OKHttpUpload;

import org.json.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Process-wide settings of the log library: app id, upload urls, the strategy JSON and crash
 * tracking.
 */
public class AnalyticsConfig {
    public static final String TAG = "AnalyticsConfig";

    public static volatile Context context;
    public static volatile String appId;
    public static volatile String uploadUrl;
    /** Strategy: logging on, crash tracking on, per agent name settings. */
    public static volatile boolean enable = true;
    public static volatile boolean crashTrackEnable = false;
    public static volatile JSONObject bizSettings = new JSONObject();
    /** Batches go out over HTTP with OKHttpUpload unless another uploader is set. */
    public static volatile LogUploader uploader = (url, bizType, body) ->
            OKHttpUpload.getInstance().upload(url, bizType, body);

    static final Map<String, String> BIZ_TYPE_URLS = new ConcurrentHashMap<>();
    static final Set<String> CRASH_WHITE_LIST = new CopyOnWriteArraySet<>();
    private static volatile CrashHandler crashHandler;

    public static void init(Context context, String appId, String uploadUrl) {
        AnalyticsConfig.context = context == null ? null
                : (context.getApplicationContext() != null ? context.getApplicationContext() : context);
        AnalyticsConfig.appId = appId;
        AnalyticsConfig.uploadUrl = uploadUrl;
        Log.i(TAG, "init appId " + appId);
    }

    /**
     * Reads "enable", "crashTrackEnable" and "bizSettings" (keyed by agent name, each with
     * "write" and "maxLogCount"). Keys left out keep their value; bad JSON changes nothing.
     */
    public static void setStrategyConfig(String json) {
        try {
            JSONObject strategy = new JSONObject(json);
            enable = strategy.optBoolean("enable", enable);
            crashTrackEnable = strategy.optBoolean("crashTrackEnable", crashTrackEnable);
            JSONObject settings = strategy.optJSONObject("bizSettings");
            if (settings != null) {
                bizSettings = settings;
            }
        } catch (Exception e) {
            Log.w(TAG, "setStrategyConfig: bad strategy JSON", e);
        }
    }

    /**
     * Crashes whose stack names a class under this package are recorded. With crash tracking
     * on, the first call installs the crash handler in front of the current default handler.
     */
    public static synchronized void addCrashWhiteList(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            CRASH_WHITE_LIST.add(packageName);
        }
        if (crashTrackEnable && Thread.getDefaultUncaughtExceptionHandler() != crashHandler) {
            crashHandler = new CrashHandler(Thread.getDefaultUncaughtExceptionHandler());
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }
    }

    /** Logs of this biz type go to url instead of the init url. */
    public static void registerBizTypeToUploadUrl(String bizType, String url) {
        if (bizType != null && url != null) {
            BIZ_TYPE_URLS.put(bizType, url);
        }
    }

    /** The uploader flushLogs hands batches to; null writes them to the Android log. */
    public static void setUploader(LogUploader logUploader) {
        uploader = logUploader;
    }

    static String uploadUrlOf(String bizType) {
        String url = bizType == null ? null : BIZ_TYPE_URLS.get(bizType);
        return url != null ? url : uploadUrl;
    }

    static boolean isWhiteListed(Throwable error) {
        for (Throwable t = error; t != null; t = t.getCause()) {
            for (StackTraceElement element : t.getStackTrace()) {
                for (String prefix : CRASH_WHITE_LIST) {
                    if (element.getClassName().startsWith(prefix)) {
                        return true;
                    }
                }
            }
            if (t.getCause() == t) {
                break;
            }
        }
        return false;
    }

    /**
     * Records a white-listed crash and flushes, then hands the crash to the handler it replaced.
     */
    static final class CrashHandler implements Thread.UncaughtExceptionHandler {
        final Thread.UncaughtExceptionHandler previous;

        CrashHandler(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable error) {
            try {
                if (isWhiteListed(error)) {
                    CommonAnalyticsAgent.getInstance("crash").recordCrash(thread, error);
                }
            } catch (Throwable t) {
                Log.w(TAG, "crash record failed", t);
            }
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        }
    }
}
