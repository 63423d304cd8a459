/*
 * One class answers several callback interfaces, and the stored kind chooses what each callback
 * does. build returns a fixed log text for kinds 0 to 7 and a default text otherwise. onCompleted,
 * onNegativeClick and onTaskCompleted each forward to a static method picked by kind, while
 * createPostRequest ignores kind. Every switch has a default branch, so any kind gets a result
 * from every method, and the kind a caller passes must fit the callback the instance is registered
 * as.
 */
package app.callbacks;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.appevents.internal.ActivityLifecycleTracker;
import com.facebook.internal.FeatureManager;
import com.google.android.material.textfield.e0_2;
import com.paypal.pyplcheckout.data.api.interfaces.HeartListener;
import com.paypal.pyplcheckout.data.api.interfaces.VmLogoutListener;
import com.paypal.pyplcheckout.ui.feature.home.customviews.PayPalSnappingRecyclerView;
import com.paypal.pyplcheckout.ui.feature.home.viewmodel.MainPaysheetViewModel;
import com.paypal.pyplcheckout.ui.feature.userprofile.view.customviews.PayPalLogoutView;
import com.paypal.pyplcheckout.ui.utils.DialogMaker;
import com.paypal.pyplcheckout.ui.utils.DialogPresets;
import com.uxcam.screenaction.log.LogMessage;

import org.json.JSONObject;

public final class SdkMessage implements LogMessage, FacebookSdk.GraphRequestCreator, FeatureManager.Callback, e0_2, DialogMaker.NegativeClickListener, HeartListener, VmLogoutListener {
    /**
     * Read by every switch below: build names 0 to 7, onCompleted names 10 to 22, onNegativeClick
     * names 25 and 28, and onTaskCompleted names 26. Each switch sends any other value to its
     * default branch.
     */
    public final int kind;

    public SdkMessage(int kind) {
        this.kind = kind;
    }

    @Override
    public String build() {
        switch (kind) {
            case 0:
                return "[UPLOAD-FLOW] \u26a0\ufe0f Context null - bundle saved to disk but upload deferred. ";
            case 1:
                return "[SESSION_CLEANUP] FrameCaptureModule cache invalidated";
            case 2:
                return "Couldn't startUXCamService";
            case 3:
                // The literal "ad" is prepended with no separator, so the line starts
                // "adinitializeExceptionHandler:".
                return "ad".concat("initializeExceptionHandler: Not handling exception because ( UXCamHelper.isCrashHandlingDisabled == true )");
            case 4:
                return "ad".concat("initializeExceptionHandler: UXCam is handling the exceptions for this application.");
            case 5:
                return "Automatic screen tagging disabled by config";
            case 6:
                return "Session and Screen Recording has started";
            case 7:
                // The version text is fixed in the string and is not read at runtime.
                return "UXCam 3.10.0[634] : Application key is verified, UXCam has started capturing data as per configuration from UXCam settings page.";
            default:
                return "[UPLOAD-FLOW] \u274c Backend sessionId NOT found on disk - manifest may not exist or is empty";
        }
    }

    /**
     * Forwards all four arguments unchanged to FacebookSdk.e and returns its request, whatever the
     * kind.
     */
    @Override
    public GraphRequest createPostRequest(AccessToken accessToken, String publishUrl, JSONObject publishParams, GraphRequest.Callback callback) {
        return FacebookSdk.e(accessToken, publishUrl, publishParams, callback);
    }

    @Override
    public void onCompleted(boolean enabled) {
        switch (kind) {
            case 10: FacebookSdk.b(enabled); break;
            case 11: FacebookSdk.f(enabled); break;
            case 12: FacebookSdk.g(enabled); break;
            case 13: FacebookSdk.c(enabled); break;
            case 14: FacebookSdk.h(enabled); break;
            case 15: AppEventsManager$start$1.g(enabled); break;
            case 16: AppEventsManager$start$1.f(enabled); break;
            case 17: AppEventsManager$start$1.b(enabled); break;
            case 18: AppEventsManager$start$1.h(enabled); break;
            case 19: AppEventsManager$start$1.e(enabled); break;
            case 20: AppEventsManager$start$1.d(enabled); break;
            case 21: AppEventsManager$start$1.a(enabled); break;
            case 22: AppEventsManager$start$1.c(enabled); break;
            // Every kind outside 10 to 22 reaches ActivityLifecycleTracker.d.
            default: ActivityLifecycleTracker.d(enabled);
        }
    }

    @Override
    public void onNegativeClick(DialogMaker dialogMaker) {
        switch (kind) {
            case 25: PayPalSnappingRecyclerView.j(dialogMaker); break;
            case 28: PayPalLogoutView.b(dialogMaker); break;
            // Kinds other than 25 and 28 go to DialogPresets.b.
            default: DialogPresets.b(dialogMaker);
        }
    }

    @Override
    public void onTaskCompleted() {
        switch (kind) {
            case 26: PayPalSnappingRecyclerView.m(); break;
            // Only kind 26 goes to PayPalSnappingRecyclerView.m, and all other kinds go to
            // MainPaysheetViewModel.t.
            default: MainPaysheetViewModel.t();
        }
    }
}
