/*
 * Bridges screen-recording callbacks to the SessionTimer given at construction. onFrame takes an
 * ANR report as a pair of a frame array and a top-of-stack string. Reports whose first frame
 * mentions the SDK's internal package only go to debug logging. All others become an "ANR" session
 * event and are appended to the container's anrEvents array. onEvent starts recording on the
 * supplied ScreenVideoController, and sends a null controller or a thrown exception to error
 * logging and handleStartFailure. build supplies the verbose log line naming the session ids.
 */
package app.callbacks;

import android.util.Pair;

import com.braintreepayments.api.i0_2;
import com.uxcam.screenaction.log.LogMessage;
import com.uxcam.screenaction.log.Verbose;

import app.components.ComponentContainer;

import app.session2.PairTimeListener;
import app.session2.RecordingListener;
import app.session2.ScreenVideoController;
import app.session2.HashUtil;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VideoStartHandler implements RecordingListener, LogMessage, PairTimeListener {
    public final SessionTimer controller;

    public VideoStartHandler(SessionTimer controller) {
        this.controller = controller;
    }

    @Override
    public void onFrame(Pair pair, long timestamp) {
        SessionTimer controller = this.controller;
        ComponentContainer cc = controller.componentContainer;
        if (pair != null) {
            try {
                // The timestamp is treated as milliseconds, so 5250 becomes 5.25 seconds.
                float durationSec = (float) timestamp / 1000.0f;
                // The session-relative time is rounded to three decimals and parsed back, so
                // 12.34567 becomes "12.346" and then 12.346f. Locale.ENGLISH keeps '.' as the
                // decimal separator that Float.parseFloat needs.
                String formattedTs = String.format(Locale.ENGLISH, "%.3f",
                        app.context.AppContextHolder.elapsedSeconds(SessionTimer.sessionStartTime));
                float depToEventTime = Float.parseFloat(formattedTs);

                JSONArray frames = (JSONArray) pair.first;
                // Only the first frame is used. An empty array throws JSONException, which the
                // outer catch swallows, so the report is dropped.
                JSONObject frame = frames.getJSONObject(0);
                String topOfStack = (String) pair.second;
                String frameStr = frame.toString();

                // ANRs raised inside the SDK itself are only reported, not recorded as session events
                if (frameStr.contains("com.uxcam.internals")) {
                    HashMap<String, String> anrProps = new HashMap<>();
                    anrProps.put("duration", String.valueOf(durationSec));
                    anrProps.put("stacktrace", frame.toString());
                    HashUtil.INSTANCE.logDebug("ANR", anrProps);
                } else {
                    // anrNumber is the count of entries already stored, so the first recorded ANR
                    // gets 0. The event and the stored object carry the same number.
                    int anrValue = ((JSONArray) cc.anrEvents).length();

                    HashMap<String, Object> anrTagEvt = new HashMap<>();
                    anrTagEvt.put("duration", durationSec);
                    anrTagEvt.put("screen", cc.currentScreenName());
                    anrTagEvt.put("topOfStack", topOfStack);
                    anrTagEvt.put("timeStamp", System.currentTimeMillis());
                    anrTagEvt.put("anrNumber", anrValue);
                    // The event is recorded before the array entry. If the put below fails, the
                    // event remains but the array does not grow, so the next ANR reuses this
                    // number.
                    controller.eventRecorder.addEvent("ANR", depToEventTime, anrTagEvt);

                    try {
                        JSONObject anrObj = new JSONObject();
                        anrObj.put("duration", durationSec);
                        anrObj.put("stacktrace", frame);
                        anrObj.put("screen", cc.currentScreenName());
                        anrObj.put("topOfStack", topOfStack);
                        anrObj.put("timeStamp", System.currentTimeMillis());
                        anrObj.put("anrNumber", anrValue);
                        ((JSONArray) cc.anrEvents).put(anrObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvent(ScreenVideoController ctrl) {
        SessionTimer controller = this.controller;
        if (ctrl == null) {
            String siteOfErrorVal = "ServiceHandler::doStartUxcamServiceInternal()::controllerInit";
            HashMap<String, String> diagPayload = new HashMap<>();
            String eventVal = "Exception";
            // The resulting key is "[ Exception ]".
            String assembledKey = "[ #event# ]".replace("#event#", eventVal);
            diagPayload.put("site_of_error", siteOfErrorVal);
            diagPayload.put("reason", "ScreenVideoController unavailable");
            HashUtil.logError(assembledKey, diagPayload);
            // Returning here keeps startRecording from ever being reached with a null controller.
            controller.handleStartFailure(new IllegalStateException("ScreenVideoController unavailable"));
            return;
        }
        try {
            // A fresh handler serves as the LogMessage, so its build() reads the same shared
            // controller's session ids.
            Verbose.debugD(new VideoStartHandler(controller), Verbose.LogTag.SCREEN_RECORDING);
            ctrl.startRecording(controller.sessionContext, new i0_2(controller, 10));
        } catch (Exception e) {
            String exSite = "ServiceHandler::doStartUxcamServiceInternal()::controllerStart";
            String exEvent = "Exception";
            String exKey = "[ #event# ]".replace("#event#", exEvent);
            HashMap<String, String> exMap = new HashMap<>();
            exMap.put("site_of_error", exSite);
            // The reason may be null when the exception carries no message.
            exMap.put("reason", e.getMessage());
            HashUtil.logError(exKey, exMap);
            controller.handleStartFailure(e);
        }
    }

    @Override
    public String build() {
        SessionTimer controller = this.controller;
        return "[VIDEO_START_CONTEXT] Starting video with SessionContext: local="
                + controller.sessionContext.localSessionId
                + ", backend=" + controller.sessionContext.backendSessionId;
    }
}
