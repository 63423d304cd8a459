package pay.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** URL helpers of the lite checkout. */
public final class UrlUtils {
    private UrlUtils() {
    }

    /**
     * Opens a payment app's scheme URL (alipays:, alipay:) in that app; true when the URL was one.
     */
    public static boolean handleSchemeUrl(Activity activity, String url, Object appRecord) {
        if (!url.startsWith("alipays:") && !url.startsWith("alipay:")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (RuntimeException e) {
            // No app for the scheme: the page stays as it is.
        }
        return true;
    }

    /** The URL without its query and fragment, for logs. */
    public static String safeUrl(String url) {
        if (url == null) {
            return "";
        }
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query != -1) {
            end = query;
        }
        if (fragment != -1 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }
}
