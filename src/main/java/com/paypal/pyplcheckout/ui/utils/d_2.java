/*
 * Packs many unrelated single-method callbacks into one class, so one object can act as a dialog
 * negative-click listener, fraud-detection provider and error reporter, float and object function,
 * HTTP client supplier or log-message builder. Only build and provideFraudDetectionEnabled read
 * the stored index; every other method behaves the same for any instance.
 */
package com.paypal.pyplcheckout.ui.utils;

import app.callbacks.SessionTimer;

import com.stripe.android.PaymentsFraudDetectionDataRepositoryFactoryKt;
import com.stripe.android.core.exception.StripeException;
import com.stripe.android.core.frauddetection.FraudDetectionEnabledProvider;
import com.stripe.android.core.frauddetection.FraudDetectionErrorReporter;
import com.stripe.android.financialconnections.utils.FinancialConnectionsFraudDetectionRepositoryFactoryKt;
import com.uxcam.screenaction.log.LogMessage;

import animation.ActivityRef;

import capture.OneValueFunction;

import app.session2.AnrWatchdog;
import app.session2.UploadHelper;
import app.session2.TouchGestureListener;

import java.util.List;

import okhttp3.OkHttpClient;

import pigeon.PigeonError;

/* Shared callback implementation; the index selects which behaviour applies. */
public final class d_2 implements DialogMaker.NegativeClickListener, FraudDetectionEnabledProvider, FraudDetectionErrorReporter, PigeonError, OneValueFunction, ActivityRef, LogMessage {
    /**
     * Values meaningful to one reader are not checked against the other, so an index chosen for a
     * log message still gets an answer from provideFraudDetectionEnabled's default branch.
     */
    public final int a;

    public d_2(int i) {
        this.a = i;
    }

    @Override
    public final float transform(float value) {
        return value;
    }

    @Override
    public final Object apply(Object obj) {
        List list = (List) obj;
        return null;
    }

    @Override
    public final String build() {
        // Indices 7 to 28 each return their own text; any other value, such as 29 or a negative,
        // gets the default deferral message. Cases 7 and 13 read a static value at call time, so
        // those messages reflect the state when built.
        switch (this.a) {
            case 7:
                return "anr error found:: " + AnrWatchdog.lastThreadDump;
            case 8:
                UploadHelper uploadHelper = AnrWatchdog.NO_OP_CALLBACK;
                return "anr listener called";
            case 9:
                return "[FRAME_CAPTURE] FrameSkipped=true Reason=NoActivity";
            case 10:
                return "BitmapFrameSource: Recording paused - switching to black frames";
            case 11:
                return "Occlusion has been set on All Text Fields from Backend";
            case 12:
                return "Skipping empty data file generation: local session ID unavailable";
            case 13:
                return "appStartTime is " + SessionTimer.appStartTime;
            case 14:
                return "Screen recording disabled for session; skipping video metadata lookup";
            case 15:
                return "Encrypted video stored as zip; duration metadata unavailable";
            case 16:
                return "filter11: SDK SIDE VIDEO FILTER >> DELETE SCREEN VIDEO TRUE";
            case 17:
                return "filter11: SDK SIDE VIDEO FILTER >> DELETE SCREEN VIDEO FALSE";
            case 18:
                return "Interrupted while retrying data file write";
            case 19:
                return "Interrupted while waiting to retry video duration read";
            case 20:
                return "Data file validation failed - file doesn't exist or is empty";
            case 21:
                return "filter11: No video file found to delete while ignoreScreenVideo is true";
            case 22:
                return "Exception in GenerateJSONFile -> createFile ";
            case 23:
                return "SDK SIDE SESSION FILTER >> DELETE SESSION TRUE";
            case 24:
                return "SDK SIDE SESSION FILTER >> DELETE SESSION FALSE";
            case 25:
                return "CRITICAL: UXWindowCallback has null UXCamActivityData despite phase gating. This indicates initialization ordering bug.";
            case 26:
                int i = TouchGestureListener.STATE_NONE;
                return "Gesture dropped: no screen tag assigned despite verification";
            case 27:
                return "CRITICAL: UXCamActivityData is null from repository during window callback install. Sequencing bug.";
            case 28:
                return "Installed UXWindowCallback for Window with valid activity data and ready detectors";
            default:
                return "Gesture detectors not yet initialized - deferring window callback install. Will retry on next screen setup.";
        }
    }

    @Override
    public final Object get() {
        return new OkHttpClient();
    }

    @Override // com.paypal.pyplcheckout.ui.utils.DialogMaker.NegativeClickListener
    public final void onNegativeClick(DialogMaker dialogMaker) {
        DialogPresets.d(dialogMaker);
    }

    @Override // com.stripe.android.core.frauddetection.FraudDetectionEnabledProvider
    public final boolean provideFraudDetectionEnabled() {
        // Index 1 takes the payments factory's answer; every other value, 0 and negatives
        // included, takes the Financial Connections factory's.
        switch (this.a) {
            case 1:
                return PaymentsFraudDetectionDataRepositoryFactoryKt.a();
            default:
                return FinancialConnectionsFraudDetectionRepositoryFactoryKt.a();
        }
    }

    @Override // com.stripe.android.core.frauddetection.FraudDetectionErrorReporter
    public final void reportFraudDetectionError(StripeException stripeException) {
        FinancialConnectionsFraudDetectionRepositoryFactoryKt.b(stripeException);
    }
}
