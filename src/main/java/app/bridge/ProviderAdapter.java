package app.bridge;

import com.alipay.ams.component.sdk.payment.CheckoutBase;
import com.alipay.ams.component.sdk.payment.element.PaymentElementProcessor;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.paypal.pyplcheckout.data.api.interfaces.Progression;
import com.paypal.pyplcheckout.data.api.interfaces.SDKInterceptFinishListener;
import com.paypal.pyplcheckout.data.api.interfaces.SDKInterceptor;
import com.paypal.pyplcheckout.data.model.DebugConfigManager;
import com.uxcam.UXCam;
import com.uxcam.screenaction.log.LogMessage;

import color.TransferCurves;
import color.TransferFunction;

import components.ComponentProvider;
import components.LazyValue;
import components.RegistrarProcessor;

import container.ComponentSource;

import executors.DefaultExecutor;

import function.Mapper;

import values.ValueSource;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * mode selects the body of the switching methods; methods without a switch ignore it.
 */
public final class ProviderAdapter
	implements Mapper, TransferFunction, com.alipay.ams.component.i.SdkHost, RegistrarProcessor, ValueSource, com.alipay.ams.component.container.PopupLaunchListener, ComponentProvider, SDKInterceptor, LogMessage {
	/** Selects which body the shared callback methods run. */
	public final int mode;

	public ProviderAdapter(int i) {
		mode = i;
	}

	@Override
	public String a() {
		return CheckoutBase.getSdkVersion();
	}

    /**
     * The host is not kept, and mode is 0.
     */
    public ProviderAdapter(ProviderHost host) {
        mode = 0;
    }

	@Override
	public void onLaunch(com.alipay.ams.component.webview.WebViewParams params, com.alipay.ams.component.container.PopupLaunchListener.LaunchMode launchMode) {
		PaymentElementProcessor.applyTransparentStyle(params, launchMode);
	}

	@Override
	public List process(ComponentRegistrar componentRegistrar) {
		return componentRegistrar.getComponents();
	}

	@Override
	public Object apply(Object obj) {
		// The input must be null or a Void; the result is always the same empty value.
		Void unused = (Void) obj;
		return EmptyResult.VALUE;
	}

	/**
	 * Modes 1 and 2 are inverse piecewise curves, with a linear part near zero and a power part
	 * above it. The sign of the input is carried over, so negative inputs mirror positive ones.
	 * Any mode without a case returns the input unchanged.
	 */
	@Override
	public double transfer(double value) {
		switch (this.mode) {
			case 1: {
				double magnitude = value < 0.0d ? -value : value;
				double encoded;
				// Dividing this threshold by the linear slope gives 0.04045, the threshold of mode
				// 2, so the two curves meet. Example: mode 2 maps 0.5 to about 0.214, and mode 1
				// maps 0.214 back to about 0.5.
				if (magnitude >= 0.0031308049535603718d) {
					encoded = (Math.pow(magnitude, 0.4166666666666667d) - 0.05213270142180095d) / 0.9478672985781991d;
				} else {
					encoded = magnitude / 0.07739938080495357d;
				}
				return Math.copySign(encoded, value);
			}
			case 2: {
				double magnitude = value < 0.0d ? -value : value;
				double pow = magnitude >= 0.04045d ? Math.pow((0.9478672985781991d * magnitude) + 0.05213270142180095d, 2.4d) : 0.07739938080495357d * magnitude;
				return Math.copySign(pow, value);
			}
			case 3: {
				float[] coefficients = TransferCurves.coefficients;
				return TransferCurves.encodePrimary(TransferCurves.primaryParams, value);
			}
			case 4: {
				float[] coefficients = TransferCurves.coefficients;
				return TransferCurves.decodePrimary(TransferCurves.primaryParams, value);
			}
			case 5: {
				float[] coefficients = TransferCurves.coefficients;
				return TransferCurves.encodeSecondary(TransferCurves.secondaryParams, value);
			}
			case 6: {
				float[] coefficients = TransferCurves.coefficients;
				return TransferCurves.decodeSecondary(TransferCurves.secondaryParams, value);
			}
			default:
				return value;
		}
	}

    @Override
    public String build() {
        switch (this.mode) {
            case 25:
                return UXCam.b();
            case 26:
                return UXCam.d();
            case 27:
                return UXCam.e();
            case 28:
                return "[UPLOAD-FLOW] \u274c Session folder does not exist yet, cannot read backend sessionId from disk";
            default:
                return "[UPLOAD-FLOW] \u26a0\ufe0f Context null - bundle saved to disk but upload deferred. Will be recovered on next session via checkPendingUploads()";
        }
    }

	@Override
	public Object create(ComponentSource container) {
		// Modes 13 to 15 return scheduled executors from lazy values, 16 returns the default
		// executor, and 19, 20 and all other modes use the transport registrar.
		switch (this.mode) {
			case 13:
				return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
			case 14:
				return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
			case 15:
				return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
			case 16: {
				LazyValue lazyExecutor = ExecutorsRegistrar.a;
				return DefaultExecutor.INSTANCE;
			}
			case 19:
				return TransportRegistrar.c(container);
			case 20:
				return TransportRegistrar.b(container);
			default:
				return TransportRegistrar.a(container);
		}
	}

	@Override
	public void intercept(Progression progression, SDKInterceptFinishListener sDKInterceptFinishListener) {
		// Mode 22 and mode 23 have their own interceptors; every other mode uses the third.
		switch (mode) {
			case 22:
				DebugConfigManager.b(progression, sDKInterceptFinishListener);
				break;
			case 23:
				DebugConfigManager.d(progression, sDKInterceptFinishListener);
				break;
			default:
				DebugConfigManager.c(progression, sDKInterceptFinishListener);
				break;
		}
	}

}
