/*
 * Runnable that packs one of several small jobs into a type code and three untyped slots, and run
 * casts the slots according to that code. The jobs deliver a payment result and tear down the
 * payment element, hand an intent to a service and complete a task, pick one of two runnables by
 * an owner flag, run a statement and report to a completer, route a transport event through a
 * named backend, or start a camera focus-and-metering request. The typed constructors fix the code
 * for jobs 3, 5 and 7.
 */
package app.bridge4;

import android.content.Intent;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Rational;

import com.alipay.ams.component.sdk.payment.CheckoutBase;
import com.braintreepayments.api.z1;
import com.solbetec.mobile.MainActivity;
import com.google.android.gms.tasks.TaskCompletionSource;

import eh.n0_2;

import app.support.GlRendererSettings;

import app.session2.PersistTransportEventTask;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import m0.MutableOptionsBundle;
import m0.OptionsBundle;
import m0.OptionPriority;

import re.o;

import app.timeline.p1_2;
import app.timeline.FocusResultListener;
import app.timeline.FocusRequestJob;
import app.timeline.OneOffCaptureCallback;
import app.timeline.FocusMeteringControl;

public final class MainTaskRunner implements Runnable {
    /**
     * Selects the branch in run: 0 to 7 each have a case, and any other value runs the
     * focus-and-metering branch.
     */
    public final int type;
    /**
     * Receiver of the job; its expected class depends on type, so a mismatch only shows up as a
     * cast failure inside run.
     */
    public final Object target;
    public final Object arg1;
    public final Object arg2;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0: {
                HashMap result = (HashMap) this.arg1;
                ((fo.a_2) this.target).a(result);
                // The result is delivered first; the payment element is then destroyed if present
                // and the field cleared so the activity no longer holds it.
                MainActivity activity = (MainActivity) this.arg2;
                CheckoutBase checkoutBase = activity.paymentElement;
                if (checkoutBase != null) {
                    checkoutBase.onDestroy();
                }
                activity.paymentElement = null;
                return;
            }
            case 1: {
                Intent intent = (Intent) this.arg1;
                TaskCompletionSource completion = (TaskCompletionSource) this.arg2;
                sj.g_2 service = (sj.g_2) this.target;
                // setResult runs in finally, so the task completes with null even when service.b
                // throws; that exception still leaves run.
                try {
                    service.b(intent);
                } finally {
                    completion.setResult(null);
                }
                return;
            }
            case 2:
                // Runs arg1 when the owner's j flag is set, otherwise arg2, so exactly one of the
                // two runnables runs.
                if (((u0.d_2) this.target).j) {
                    ((Runnable) this.arg1).run();
                    return;
                } else {
                    ((Runnable) this.arg2).run();
                    return;
                }
            case 3: {
                GlRendererSettings statement = (GlRendererSettings) this.arg1;
                Map map = Collections.EMPTY_MAP;
                v4.CallbackCompleter completer = (v4.CallbackCompleter) this.arg2;
                u0.d_2 owner = (u0.d_2) this.target;
                // Success is reported as a(null); only RuntimeException is turned into a failure
                // through b, so an Error escapes run without completing the completer.
                try {
                    owner.a.h(statement);
                    completer.a(null);
                } catch (RuntimeException e) {
                    completer.b(e);
                }
                return;
            }
            // Forwards both arguments unchanged to the target's e method.
            case 4:
                ((t8.a_2) this.target).e((u0.j_2) this.arg1, (Map.Entry) this.arg2);
                return;
            case 5: {
                GlRendererSettings statement = (GlRendererSettings) this.arg1;
                Map map = Collections.EMPTY_MAP;
                v4.CallbackCompleter completer = (v4.CallbackCompleter) this.arg2;
                v0.e_2 owner = (v0.e_2) this.target;
                // Same flow as type 3, with a v0.e_2 owner instead.
                try {
                    owner.a.h(statement);
                    completer.a(null);
                } catch (RuntimeException e) {
                    completer.b(e);
                }
                return;
            }
            case 6:
                // Same choice as type 2, keyed on the owner's f flag.
                if (((v0.e_2) this.target).f) {
                    ((Runnable) this.arg1).run();
                    return;
                } else {
                    ((Runnable) this.arg2).run();
                    return;
                }
            case 7: {
                re.i_2 request = (re.i_2) this.arg1;
                String backendName = request.a;
                re.h_2 event = (re.h_2) this.arg2;
                we.a_2 scheduler = (we.a_2) this.target;
                Logger logger = we.a_2.f;
                try {
                    // The backend is looked up by the request's name; when none is found only a
                    // warning is logged and the event goes no further.
                    se.i_2 backend = scheduler.c.a(backendName);
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        new IllegalArgumentException(message);
                    } else {
                        // The backend's a produces the event to persist, and a task built from the
                        // scheduler, request and that event is handed to the store's h.
                        re.h_2 decorated = ((pe.b) backend).a(event);
                        ze.c_2 store = scheduler.e;
                        PersistTransportEventTask task = new PersistTransportEventTask(scheduler, request, decorated, 8);
                        ((ye.h_2) store).h(task);
                    }
                } catch (Exception e) {
                    // Any exception from lookup, decoration or hand-off is logged with its message
                    // and swallowed, so run returns normally.
                    logger.warning("Error scheduling event " + e.getMessage());
                }
                return;
            }
            default: {
                FocusMeteringControl control = (FocusMeteringControl) this.target;
                v4.CallbackCompleter completer = (v4.CallbackCompleter) this.arg1;
                n0_2 action = (n0_2) this.arg2;
                // When the control's d flag is clear the completer fails at once and no focus
                // state is touched.
                if (!control.d) {
                    completer.b(new z1("Camera is not active.", 0));
                } else {
                    Rect cropRegion = ((p1_2) control.a.i.f).p();
                    Rational ratio;
                    // Aspect ratio used to map metering points: control.e when set, otherwise the
                    // crop region's width over height, e.g. a 1920x1080 crop gives 1920/1080.
                    if (control.e != null) {
                        ratio = control.e;
                    } else {
                        Rect region = ((p1_2) control.a.i.f).p();
                        ratio = new Rational(region.width(), region.height());
                    }
                    List afPoints = (List) action.c;
                    // The per-mode region limit comes from CameraCharacteristics and a null value
                    // becomes 0; the last argument to b is 1, 2 or 4 for AF, AE and AWB
                    // respectively.
                    Integer maxAfRegions = (Integer) control.a.e.a(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
                    List afRects = control.b(afPoints, maxAfRegions == null ? 0 : maxAfRegions.intValue(), ratio, cropRegion, 1);
                    List aePoints = (List) action.d;
                    Integer maxAeRegions = (Integer) control.a.e.a(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
                    List aeRects = control.b(aePoints, maxAeRegions == null ? 0 : maxAeRegions.intValue(), ratio, cropRegion, 2);
                    List awbPoints = (List) action.e;
                    Integer maxAwbRegions = (Integer) control.a.e.a(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB);
                    List awbRects = control.b(awbPoints, maxAwbRegions == null ? 0 : maxAwbRegions.intValue(), ratio, cropRegion, 4);
                    // The request is rejected only when all three lists are empty; one supported
                    // mode is enough to go on.
                    if (afRects.isEmpty() && aeRects.isEmpty() && awbRects.isEmpty()) {
                        completer.b(new IllegalArgumentException("None of the specified AF/AE/AWB MeteringPoints is supported on this camera."));
                    } else {
                        // Before the new request is installed, the previous result listener is
                        // removed, any pending completer is failed as cancelled, and the
                        // auto-cancel future is stopped, so one request is outstanding at a time.
                        FocusResultListener previousListener = control.n;
                        ((HashSet) control.a.b.b).remove(previousListener);
                        v4.CallbackCompleter pending = control.r;
                        if (pending != null) {
                            pending.b(new z1("Cancelled by another startFocusAndMetering()", 0));
                            control.r = null;
                        }
                        ((HashSet) control.a.b.b).remove(null);
                        Future autoCancel = control.i;
                        if (autoCancel != null) {
                            autoCancel.cancel(true);
                            control.i = null;
                        }
                        // From here this completer is the pending one that the next request will
                        // cancel.
                        control.r = completer;
                        // The shared array t gives toArray its element type; an empty list yields
                        // a zero-length array.
                        MeteringRectangle[] empty = FocusMeteringControl.t;
                        MeteringRectangle[] afRegions = (MeteringRectangle[]) afRects.toArray(empty);
                        MeteringRectangle[] aeRegions = (MeteringRectangle[]) aeRects.toArray(empty);
                        MeteringRectangle[] awbRegions = (MeteringRectangle[]) awbRects.toArray(empty);
                        FocusResultListener listener = control.n;
                        z.k_2 camera = control.a;
                        ((HashSet) camera.b.b).remove(listener);
                        Future cancelFuture = control.i;
                        if (cancelFuture != null) {
                            cancelFuture.cancel(true);
                            control.i = null;
                        }
                        Future timeoutFuture = control.j;
                        if (timeoutFuture != null) {
                            timeoutFuture.cancel(true);
                            control.j = null;
                        }
                        control.o = afRegions;
                        control.p = aeRegions;
                        control.q = awbRegions;
                        long sessionId;
                        // With at least one AF region, g is set and l cleared, and an AF trigger
                        // is sent if the camera is still active; without AF regions the flags are
                        // reversed and no capture request is sent.
                        if (afRegions.length > 0) {
                            control.g = true;
                            control.l = false;
                            sessionId = camera.x();
                            if (control.d) {
                                // Trigger autofocus with the current AE mode at high priority.
                                a9.j_2 builder = new a9.j_2();
                                builder.a = control.m;
                                builder.b = true;
                                MutableOptionsBundle options = MutableOptionsBundle.g();
                                CaptureRequest.Key<Integer> triggerKey = CaptureRequest.CONTROL_AF_TRIGGER;
                                // Value 1 for CONTROL_AF_TRIGGER is CONTROL_AF_TRIGGER_START.
                                Integer trigger = 1;
                                options.p(y.a_2.W(triggerKey), trigger);
                                CaptureRequest.Key<Integer> aeModeKey = CaptureRequest.CONTROL_AE_MODE;
                                Integer aeMode = z.k_2.p(control.a.e, 1);
                                OptionPriority priority = OptionPriority.HIGH_PRIORITY_REQUIRED;
                                // The AE mode comes from the camera characteristics via z.k_2.p
                                // and is added at HIGH_PRIORITY_REQUIRED.
                                options.r(y.a_2.W(aeModeKey), priority, aeMode);
                                builder.c(new y.a_2(OptionsBundle.a(options), 17));
                                builder.b(new OneOffCaptureCallback());
                                // The single built request is submitted through control.a.w.
                                control.a.w(Collections.singletonList(builder.g()));
                            }
                        } else {
                            control.g = false;
                            control.l = true;
                            sessionId = camera.x();
                        }
                        control.h = 0;
                        boolean autoFocusMode = camera.q(1) == 1;
                        // The listener gets whether camera.q(1) returned 1 and the session id read
                        // above; it is registered with the camera and kept in n so the next
                        // request can remove it.
                        camera.l(control.n = new FocusResultListener(control, autoFocusMode, sessionId));
                        // Each request bumps generation k and passes the new value to both
                        // scheduled jobs, tying them to this request.
                        long generation = control.k + 1L;
                        control.k = generation;
                        FocusRequestJob timeoutTask = new FocusRequestJob(control, generation, 0);
                        TimeUnit unit = TimeUnit.MILLISECONDS;
                        o0.c_2 executor = control.c;
                        // The timeout job fires after 5000 ms (5 seconds); its future is kept in j
                        // so the next request can cancel it.
                        control.j = executor.schedule(timeoutTask, 5000L, unit);
                        long autoCancelDuration = action.b;
                        // Auto-cancel is scheduled only for a positive action.b in milliseconds;
                        // zero or negative leaves i null, as cleared above.
                        if (autoCancelDuration > 0L) {
                            control.i = executor.schedule(new FocusRequestJob(control, generation, 1), autoCancelDuration, unit);
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * General constructor: target, arg1 and arg2 in order, with the type code last.
     */
    public MainTaskRunner(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.target = obj;
        this.arg1 = obj2;
        this.arg2 = obj3;
    }

    /**
     * Fixes type 3, with the statement in arg1 and the completer in arg2 to match the casts in
     * run.
     */
    public MainTaskRunner(u0.d_2 owner, GlRendererSettings statement, v4.CallbackCompleter completer) {
        this.type = 3;
        Map map = Collections.EMPTY_MAP;
        this.target = owner;
        this.arg1 = statement;
        this.arg2 = completer;
    }

    public MainTaskRunner(v0.e_2 owner, GlRendererSettings statement, v4.CallbackCompleter completer) {
        this.type = 5;
        Map map = Collections.EMPTY_MAP;
        this.target = owner;
        this.arg1 = statement;
        this.arg2 = completer;
    }

    /**
     * Fixes type 7, with the request in arg1 and eventData in arg2 to match the casts in run.
     */
    public MainTaskRunner(we.a_2 scheduler, re.i_2 request, o event, re.h_2 eventData) {
        this.type = 7;
        this.target = scheduler;
        this.arg1 = request;
        this.arg2 = eventData;
    }
}
