package app.bridge;

import android.app.Activity;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.KeyEventResponseCallback;

import com.facebook.GraphResponse;
import com.facebook.gamingservices.ContextChooseDialog;
import com.facebook.gamingservices.ContextCreateDialog;
import com.facebook.gamingservices.ContextSwitchDialog;
import com.facebook.gamingservices.cloudgaming.DaemonRequest;
import com.facebook.internal.ImageRequest;
import com.facebook.internal.ImageResponse;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.facebook.login.widget.ProfilePictureView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.paypal.pyplcheckout.domain.featureflag.OnExperimentsFetched;
import com.paypal.pyplcheckout.ui.feature.address.view.adapter.AdapterItemClickListener;
import com.paypal.pyplcheckout.ui.feature.address.view.customview.PayPalCountryPickerBody;
import com.paypal.pyplcheckout.ui.feature.home.viewmodel.PostAuthSuccessHandler;
import com.lorbelor.CardFieldView;
import com.lorbelor.CardFormView;
import com.lorbelor.PaymentLauncherFragment;
import com.stripe.android.payments.paymentlauncher.PaymentLauncher;
import com.stripe.android.payments.paymentlauncher.PaymentResult;
import com.stripe.android.view.CardValidCallback;
import com.uxcam.screenaction.log.LogMessage;
import com.uxcam.screenaction.log.Verbose;

import app.support.CameraRequest;
import app.support.CameraRequestHandler;
import app.support.CameraRuntime;
import app.support.ImageReaderHandler;

import app.session2.HashUtil;
import app.session2.CallbackAdapter;
import app.session2.ScreenVideoController;
import app.session2.RecordingListener;
import app.session2.EventConfig;

import app.callbacks.FailureMessage;

import io.sentry.b0_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import cameras.CameraStore;
import cameras.FrameSource;
import cameras.ImageReadyListener;
import cameras.ReleasableCamera;

import org.json.JSONException;
import org.json.JSONObject;

import app.support2.FutureAdapter;

import app.bridge3.TypedCallback;

import app.layout.StringFormatter;
import app.layout.ExecutorSource;

import channel.MessageReply;

import dispatch.FutureSource;

import futures.CompleterBinder;
import futures.FutureCompleter;
import futures.PendingFuture;

import pipeline.RequestProcessor;

import request.RequestCompleteListener;

import runner.AsyncMapper;
import runner.ResolvedFuture;

import screen.ScreenAction;

/**
 * One adapter for many callback interfaces. The expected class of target depends on which method
 * is called and, where a method switches, on type; a mismatch fails with ClassCastException only
 * when the callback fires.
 */
public final class MultiCallbackAdapter
	implements AsyncMapper, RecordingListener, LogMessage, OnCompleteListener, DaemonRequest.Callback, LoginClient.OnCompletedListener, ImageRequest.Callback, AdapterItemClickListener, OnExperimentsFetched, CardValidCallback, PaymentLauncher.PaymentResultCallback, CompleterBinder, MessageReply, CameraRequestHandler, ImageReadyListener {
	/** Selects which body the shared callback methods run. */
	public final int type;
	public final Object target;

	public MultiCallbackAdapter(Object obj, int i) {
		type = i;
		target = obj;
	}

	@Override
	public void onRequest(CameraRequest request) {
		((RequestProcessor) target).onRequest(request);
	}

	@Override
	public FutureSource apply(Object obj) {
		return (FutureSource) ((DispatchFunction) target).invoke(obj);
	}

	@Override
	public void onEvent(ScreenVideoController controller) {
		// Whoever waits on this latch is released exactly once per call, whether the controller is
		// null, stops normally or throws.
		CountDownLatch countDownLatch = (CountDownLatch) target;
		try {
			if (controller != null) {
				try {
					controller.stopRecording();
				} catch (Exception e) {
					// Stop failures are logged and swallowed so they never reach the caller; only
					// the latch release below is guaranteed.
					Verbose.debugE(new FailureMessage(4, e), Verbose.LogTag.SCREEN_RECORDING);
					HashMap map = new HashMap();
					map.put("site_of_error", "ServiceHandler::stopVideoCapture()::controllerStop");
					map.put("reason", e.getMessage());
					// The tag is built by substitution, giving "[ Exception ]".
					HashUtil.logError("[ #event# ]".replace("#event#", "Exception"), map);
				}
			}
		} finally {
			countDownLatch.countDown();
		}
	}

	/**
	 * type picks the message and fixes target's expected class; any type not listed expects an
	 * IllegalArgumentException.
	 */
	@Override
	public String build() {
		switch (type) {
			case 2:
				StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append("Interrupted while waiting for controller stop: ");
				Throwable error = (InterruptedException) target;
				// Falls back to toString() when the interruption has no message, so the log never
				// ends in "null".
				stringBuilder.append(error.getMessage() != null ? error.getMessage() : error.toString());
				return stringBuilder.toString();
			case 3:
				StringBuilder sb = new StringBuilder("ANRTicker started with params [");
				sb.append(((EventConfig) target).anrTickerFrequencyMs).append(", ");
				return StringFormatter.format(((EventConfig) target).anrMinTimeMs, "]", sb);

			case 4:
				return "Auto-tagging enabled for: " + ((Activity) target).getClass().getSimpleName() + " (coordinator will handle via lifecycle/focus callbacks)";

			case 22:
				return "Using video duration as fallback: " + (Float) target;

			case 23:
				// Only the first file is named; an empty array throws
				// ArrayIndexOutOfBoundsException.
				return "filter11: deleted file " + ((File[]) target)[0].getAbsolutePath();

			case 24:
				return "Screen action " + ((ScreenAction) target).name + ", " + ((ScreenAction) target).details;

			case 25:
				return "AI text occlusion fallback is missing: " + ((Throwable) target).getMessage();
			case 26:
				return "Exception while getting FileInputStream: " + ((FileNotFoundException) target).getMessage();
			case 27:
				return "Exception while getting digest: " + ((NoSuchAlgorithmException) target).getMessage();
			default:
				return "[VIDEO_START] " + ((IllegalArgumentException) target).getMessage();
		}
	}

	@Override
	public void onImageReady(FrameSource result) {
		ImageReaderHandler mediaRecorderImpl = (ImageReaderHandler) target;
		// The counter is raised under the handler's lock before the frame is handed on, so the
		// frame is counted before processing starts; process() itself runs outside the lock.
		synchronized (mediaRecorderImpl.lock) {
			int count = mediaRecorderImpl.pendingCount;
			mediaRecorderImpl.pendingCount = count + 1;
		}
		mediaRecorderImpl.process(result);
	}
    @Override
    public void invoke() {
        PostAuthSuccessHandler.a((PostAuthSuccessHandler) this.target);
    }

	/**
	 * Type 17 only stores the completer on the listener. Every other type runs the shutdown path
	 * and passes the completer to a listener on the returned future.
	 */
	@Override
	public Object attach(FutureCompleter callback) {
		switch (type) {
			case 17: {
				RequestCompleteListener requestCompleteListener = (RequestCompleteListener) target;
				requestCompleteListener.completer = callback;
				return "RequestCompleteListener[" + requestCompleteListener + "]";
			}
			default: {
				CameraRuntime camera = (CameraRuntime) target;
				// Scheduled work is cancelled before any camera is released.
				camera.scheduler.cancel();
				CameraStore store = camera.repository;
				FutureSource stateChangeFuture;
				synchronized (store.lock) {
					// With nothing active, a release still in flight is reused; otherwise an
					// already-resolved future is returned.
					if (store.activeCameras.isEmpty()) {
						stateChangeFuture = store.releaseFuture;
						if (stateChangeFuture == null) {
							stateChangeFuture = ResolvedFuture.EMPTY;
						}
					} else {
						PendingFuture pendingFuture = store.releaseFuture;
						if (pendingFuture == null) {
							// Created once per release round, so overlapping shutdowns share one
							// future.
							pendingFuture = FutureAdapter.create(new CallbackAdapter(store, 15));
							store.releaseFuture = pendingFuture;
						}
						// Cameras move to the releasing set before their release calls start;
						// clearing the active map afterwards makes a repeat call take the empty
						// branch and reuse the same pending future.
						store.releasingCameras.addAll(store.activeCameras.values());
						for (ReleasableCamera releasable : (Collection<ReleasableCamera>) store.activeCameras.values()) {
							releasable.release().addListener(new b0_2(17, store, releasable), ExecutorSource.get());
						}
						store.activeCameras.clear();
						stateChangeFuture = pendingFuture;
					}
				}
				// Added outside the store lock; the listener runs on the camera's executor.
				stateChangeFuture.addListener(new com.paypal.pyplcheckout.data.api.callbacks.DelegatingRunnable(16, camera, callback), camera.executor);
				return "CameraX shutdownInternal";
			}
		}
	}

    @Override
    public void onComplete(Task task) {
        ((ActivityResultLauncher) this.target).launch(task, null);
    }

	@Override
	public void onInputChanged(boolean z, Set set) {
		// Type 14 forwards to the card field view; every other type forwards to the card form
		// view.
		switch (type) {
			case 14:
				CardFieldView.e((CardFieldView) target, z, set);
				break;
			default:
				CardFormView.g((CardFormView) target, z, set);
				break;
		}
	}

    @Override
    public void onItemClicked(String str) {
        PayPalCountryPickerBody.a((PayPalCountryPickerBody) this.target, str);
    }

    @Override
    public void onCompleted(LoginClient.Result result) {
        LoginFragment.r((LoginFragment) this.target, result);
    }

    @Override
    public void onCompleted(GraphResponse response) {
        // Type 6 goes to the choose dialog, type 7 to the create dialog, every other type to the
        // switch dialog.
        switch (this.type) {
            case 6:
                ContextChooseDialog.a((ContextChooseDialog) this.target, response);
                return;
            case 7:
                ContextCreateDialog.b((ContextCreateDialog) this.target, response);
                return;

            default:
                ContextSwitchDialog.a((ContextSwitchDialog) this.target, response);
        }
    }

    @Override
    public void onCompleted(ImageResponse imageResponse) {
        ProfilePictureView.a((ProfilePictureView) this.target, imageResponse);
    }

    @Override
    public void onPaymentResult(PaymentResult paymentResult) {
        PaymentLauncherFragment.q((PaymentLauncherFragment) this.target, paymentResult);
    }
    @Override
    public void reply(Object obj) {
        // A null reply or one without a readable "handled" boolean counts as unhandled. A reply
        // that is not a JSONObject throws, because only JSONException is caught.
        boolean booleanValue = false;
        if (obj != null) {
            try {
                booleanValue = ((JSONObject) obj).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((KeyEventResponseCallback) ((TypedCallback) this.target).getTarget()).onKeyEventHandled(booleanValue);
    }

}
