package app.context;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Pair;

import java.io.File;

/**
 * The recorder's hold on the application and the activity in front, with the small file and time
 * helpers its parts share.
 */
public final class AppContextHolder {

    /** The application context, once known. */
    public static Context appContext;

    /** The activity in front, or null. */
    public static Context context;

    /** The application, once known. */
    public static Application application;

    private AppContextHolder() {
    }

    public static Context getContext() {
        return appContext;
    }

    public static Context appContext() {
        return appContext;
    }

    public static Application getApplicationContext() {
        return appContext == null ? null : (Application) appContext.getApplicationContext();
    }

    /** The activity in front, else the application context. */
    public static Context currentContext() {
        return context != null ? context : appContext;
    }

    public static void setCurrentActivity(Activity activity) {
        context = activity;
        if (activity != null) {
            application = activity.getApplication();
            if (appContext == null) appContext = activity.getApplicationContext();
        }
    }

    /** The activity just created becomes the one in front. */
    public static void register(Activity activity) {
        setCurrentActivity(activity);
    }

    public static Application applicationContext() {
        return getApplicationContext();
    }

    public static Application getCurrentApplicationContext() {
        return getApplicationContext();
    }

    public static void updateActivity(Activity activity) {
        setCurrentActivity(activity);
    }

    /**
     * Finds the running application through the framework's ActivityThread. The reflection
     * failures reach the caller.
     */
    public static Context resolveContext() throws ReflectiveOperationException {
        Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        if (app instanceof Application) application = (Application) app;
        return (Context) app;
    }

    /** Video encoders take sizes in whole 16-pixel blocks: rounds down to one, at least 16. */
    public static int alignDimension(int size) {
        return Math.max(16, size - size % 16);
    }

    /** Seconds into the session on the given clock (SessionTimer.MAIN); 0 before a session starts. */
    public static float sessionTime(int clock) {
        return app.callbacks.SessionTimer.elapsedTime();
    }

    /** Seconds from a start time on the elapsed-realtime clock (the screen tagging session's) until now. */
    public static float timeFromStart(long startRealtimeMillis) {
        return (android.os.SystemClock.elapsedRealtime() - startRealtimeMillis) / 1000f;
    }

    /** Seconds since the given epoch time in milliseconds. */
    public static float elapsedSeconds(long startTimeMillis) {
        return (System.currentTimeMillis() - startTimeMillis) / 1000f;
    }

    /** The app's version name and version code; ("", 0) when the package can't be read. */
    public static Pair<String, Integer> getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new Pair<>(info.versionName == null ? "" : info.versionName, info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return new Pair<>("", 0);
        }
    }

    public static Pair<String, Integer> getAppVersionInfo(Context context) {
        return getAppVersion(context);
    }

    /** Deletes a file, or a directory with everything in it. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) return false;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        return file.delete();
    }

    /** The session uploader's name for delete. */
    public static boolean deleteFile(File file) {
        return delete(file);
    }

    public static boolean deleteDirectory(File directory) {
        return delete(directory);
    }

    /** The bytes of all files under the directory. */
    public static long getDirectorySize(File directory) {
        if (directory == null || !directory.exists()) return 0L;
        if (directory.isFile()) return directory.length();
        long size = 0L;
        File[] children = directory.listFiles();
        if (children != null) {
            for (File child : children) size += getDirectorySize(child);
        }
        return size;
    }

    /**
     * The session's start data: device, system, app version and the start on the elapsed-realtime
     * clock; null without a context or when it can't be built.
     */
    public static org.json.JSONObject sessionStartData(Context context, long startTime) {
        if (context == null) return null;
        try {
            Pair<String, Integer> version = getAppVersion(context);
            return new org.json.JSONObject()
                    .put("deviceModel", android.os.Build.MODEL)
                    .put("osVersion", android.os.Build.VERSION.RELEASE)
                    .put("appVersion", version.first)
                    .put("appBuild", version.second)
                    .put("startTime", startTime);
        } catch (org.json.JSONException e) {
            return null;
        }
    }
}
