package com.uxcam;

import com.uxcam.screenshot.di.ScreenshotModule;
import com.uxcam.screenshot.model.UXCamOcclusionRect;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The session recorder's entry class. b, d and e give the upload-flow log lines that are built
 * through a LogMessage (see app.bridge.ProviderAdapter.build, modes 25 to 27).
 */
public final class UXCam {

    private UXCam() {
    }

    /** Before the backend session id is looked up in the session folder. */
    public static String b() {
        return "[UPLOAD-FLOW] Reading backend sessionId from disk";
    }

    /** The backend session id was found in the session folder. */
    public static String d() {
        return "[UPLOAD-FLOW] \u2705 Backend sessionId found on disk";
    }

    /** Bundles saved by earlier sessions are looked for at start. */
    public static String e() {
        return "[UPLOAD-FLOW] Checking pending uploads saved by earlier sessions";
    }

    /**
     * Hides the given rects on the next captured frame only. Each element is an object with left,
     * top, right and bottom in the frame's pixels; a malformed element throws and none is queued.
     */
    public static void occludeRectsOnNextFrame(JSONArray rects) throws JSONException {
        List<UXCamOcclusionRect> list = new ArrayList<>();
        for (int i = 0; i < rects.length(); i++) {
            list.add(UXCamOcclusionRect.fromJson(rects.getJSONObject(i)));
        }
        ScreenshotModule.getInstance().getCrossPlatformDelegate().occludeRectsOnNextFrame(list);
    }
}
