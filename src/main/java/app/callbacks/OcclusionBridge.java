/*
 * Lets JavaScript in a WebView pass a JSON array of rectangles for UXCam to occlude on the next
 * frame.
 */
package app.callbacks;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.uxcam.UXCam;

import org.json.JSONArray;
import org.json.JSONException;

public final class OcclusionBridge {
    @JavascriptInterface
    public void occludeRectsOnNextFrame(String rectsJson) {
        try {
            UXCam.occludeRectsOnNextFrame(new JSONArray(rectsJson));
        } catch (JSONException e) {
            // Malformed JSON is only logged.
            Log.d("UXCam", e.getMessage() != null ? e.getMessage() : Log.getStackTraceString(e));
        }
    }
}
