package com.alipay.ams.component.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.ams.component.base.ContextHolder;
import com.alipay.ams.component.bridge.EventCenter;
import com.alipay.ams.component.card.CardParams;
import com.alipay.ams.component.checkout2.CheckoutInstance;
import com.alipay.ams.component.common.ErrorReporter;
import com.alipay.ams.component.config.ContainerUtils;
import com.alipay.ams.component.config.SessionManager;
import com.alipay.ams.component.container.ContainerService;
import com.alipay.ams.component.container.PopupLaunchListener;
import com.alipay.ams.component.event.TrackingEvent;
import com.alipay.ams.component.executor.BackgroundExecutor;
import com.alipay.ams.component.flow.FlowCallback;
import com.alipay.ams.component.framework.foundation.service.security.SecurityService;
import com.alipay.ams.component.host.ParentComponent;
import com.alipay.ams.component.i.SdkHost;
import com.alipay.ams.component.launch.LaunchRecorder;
import com.alipay.ams.component.listener.ResultListener;
import com.alipay.ams.component.processor.PaymentProcessor;
import com.alipay.ams.component.registry.HandlerRegistry;
import com.alipay.ams.component.request.RequestService;
import com.alipay.ams.component.result.EventEntry;
import com.alipay.ams.component.result.EventPayload;
import com.alipay.ams.component.result.NetworkRequest;
import com.alipay.ams.component.result.Outcome;
import com.alipay.ams.component.result.TrackingContext;
import com.alipay.ams.component.sdk.AMSBaseConfiguration;
import com.alipay.ams.component.sdk.model.AMSEventResult;
import com.alipay.ams.component.sdk.payment.fastsdk.FastSdkProcessor;
import com.alipay.ams.component.sdk.payment.optimize.AmsRequestOptimizeLogic;
import com.alipay.ams.component.sdk.payment.processors.autodebit.AutoDebitPayProcessor;
import com.alipay.ams.component.sdk.payment.processors.esp.EasyPayAlipayCnProcessor;
import com.alipay.ams.component.sdk.payment.processors.esp.EasyPayProcessor;
import com.alipay.ams.component.sdk.payment.processors.esp.EasyPayTossProcessor;
import com.alipay.ams.component.service.ActionTracker;
import com.alipay.ams.component.service.Monitor;
import com.alipay.ams.component.service.ServiceLocator;
import com.alipay.ams.component.session.PaymentSession;
import com.alipay.ams.component.util.ChannelResolver;
import com.alipay.plus.webview.kit.log.AlipayLog;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The SDK core of one checkout: its processors by product scene and payment method, and the
 * component it runs. A component gets its own services, container and session; the processor's
 * outcome opens its page or redirects, and the page's result, a processor's status or a reset
 * ends it.
 */
public class SdkCore implements ParentComponent, ResultListener {
    public static final String TAG = "SdkCore";
    /** The status reported when a component ends without a result from its page. */
    public static final String STATUS_CANCELLED = "CANCELLED";
    /** The status of a checkout that went on in the payment method's app. */
    public static final String STATUS_REDIRECT = "redirect";
    /** The payment method under which a paid auto-debit's processor is registered. */
    public static final String AUTO_DEBIT = "AUTO_DEBIT";

    public final SdkHost host;
    public final Map<String, PaymentProcessor> processors = new HashMap<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public AMSBaseConfiguration configuration;
    /** The SDK's checkout instance: analytics, remote config, the web bridge and its plugins. */
    public CheckoutInstance checkoutInstance;
    public String componentId;
    public ContainerService containerService;

    /** The products register their own processors; the EASY_PAY scene's are the core's. */
    public SdkCore(SdkHost host) {
        this.host = host;
        registerProcessor("EASY_PAY", "", new EasyPayProcessor());
        registerProcessor("EASY_PAY", "ALIPAY_CN", new EasyPayAlipayCnProcessor(this));
        registerProcessor("EASY_PAY", "TOSSPAY", new EasyPayTossProcessor());
        registerProcessor("EASY_PAY", AUTO_DEBIT, new AutoDebitPayProcessor());
    }

    public void registerProcessor(String productId, String paymentMethod, PaymentProcessor processor) {
        processors.put(productId + ":" + paymentMethod, processor);
    }

    public void init(AMSBaseConfiguration configuration, Context context) {
        this.configuration = configuration;
        ContextHolder.init(context);
        if (TextUtils.isEmpty(ChannelResolver.sdkVersion)) {
            ChannelResolver.sdkVersion = host.a();
        }
        if (context instanceof Activity) {
            checkoutInstance = new CheckoutInstance((Activity) context, configuration) {
                @Override
                public String getSDKVersion() {
                    return host.a();
                }
            };
        }
    }

    /**
     * The processor of a session: by the product scene it names and its payment method (a paid
     * auto-debit counts as AUTO_DEBIT), else by the scene alone. A scene's processor submits the
     * payment ahead, so it runs only when the session allows that (AmsRequestOptimizeLogic);
     * otherwise, and for a scene without processors, the product's own processor runs.
     */
    public PaymentProcessor chooseProcessor(PaymentSession session) {
        String scene = session.getProductScene();
        String method = FastSdkProcessor.isAutoDebitPay(session) ? AUTO_DEBIT : session.getPaymentMethodType();
        PaymentProcessor processor = processors.get(scene + ":" + method);
        if (processor == null) {
            processor = processors.get(scene + ":");
        }
        if (processor == null || !AmsRequestOptimizeLogic.decideOptimizeOption(session).isAllowSubmitPayCallAhead()) {
            return processors.get(configuration.getProductId() + ":");
        }
        return processor;
    }

    /**
     * Creates the component of entry over the activity, ending the one still running. Without a
     * processor for the session, only an integration error is reported.
     */
    public void registerComponent(final Activity activity, EventEntry entry) {
        // The session's event is named by its session data, which the render params carry.
        String sessionData = configuration.getPaymentSessionData();
        final TrackingEvent event = new TrackingEvent(sessionData, sessionData);
        PaymentProcessor processor = chooseProcessor(event);
        if (processor == null) {
            ErrorReporter.report(configuration, "SDK_INTEGRATION_ERROR", "no processor for " + configuration.getProductId());
            return;
        }
        reset("recreate");
        componentId = UUID.randomUUID().toString();
        containerService = new ContainerService(this);
        ServiceLocator services = ServiceLocator.get(componentId);
        services.register(ContainerService.SERVICE_NAME, containerService);
        services.register("EventCenter", new EventCenter(componentId));
        services.register(Monitor.SERVICE_NAME, new Monitor(componentId));
        services.register(ActionTracker.SERVICE_NAME, new ActionTracker());
        services.register(LaunchRecorder.SERVICE_NAME, new LaunchRecorder());
        services.register(SecurityService.TAG, new SecurityService(configuration.getProductId()));
        services.register("RequestService", new RequestService(activity));

        TrackingContext session = new TrackingContext(configuration, componentId);
        TrackingContext.populate(session, event, entry);
        SessionManager.setCurrent(session.getEvent());
        if (checkoutInstance != null) {
            checkoutInstance.initHttpAgent(configuration, session.getEvent());
        }
        NetworkRequest request = new NetworkRequest(null, entry.getName(), componentId, ContainerUtils.getLoadingTimeout(configuration));

        containerService.init(activity, configuration, componentId, request);
        containerService.update(session);
        processor.init(activity, configuration, componentId, request);
        processor.startBizFlow(activity, session, request, new FlowCallback() {
            @Override
            public void onResult(Outcome outcome) {
                SdkCore.this.onOutcome(activity, event, outcome);
            }

            @Override
            public void onFailure(EventPayload payload) {
                SdkCore.this.onFailure(payload);
            }
        });
    }

    /**
     * A render outcome loads the page, then shows it in the popup with the loading view. The page
     * is loaded on the background thread, so the popup opens after that task. A redirect outcome
     * takes the payment to the app of the session's fast SDK auth URL, and the checkout ends as
     * redirected.
     */
    public void onOutcome(final Activity activity, PaymentSession session, Outcome outcome) {
        AlipayLog.i(TAG, "onOutcome " + outcome.outcome);
        if (outcome.outcome == Outcome.OutcomeType.REDIRECT) {
            FastSdkProcessor.handleFastSdkCall(activity, session);
            notifyStatus(STATUS_REDIRECT);
            return;
        }
        if (outcome.outcome != Outcome.OutcomeType.RENDER || !(outcome.detail instanceof Outcome.OutcomeWrapper)) {
            return;
        }
        final ContainerService container = containerService;
        container.preRender((CardParams) ((Outcome.OutcomeWrapper) outcome.detail).response);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (container == containerService) {
                            container.showLoading(activity);
                            container.openPopupWebView(PopupLaunchListener.LaunchMode.NORMAL);
                        }
                    }
                });
            }
        });
    }

    /** Ends the running component; the checkout listener hears it as cancelled. */
    @Override
    public void reset(final String reason) {
        String status = end(reason);
        if (status != null && configuration.getOnCheckoutListener() != null) {
            configuration.getOnCheckoutListener().onEventCallback(STATUS_CANCELLED, AMSEventResult.createFinal(reason, null));
        }
    }

    @Override
    public void onResult(String status, String merchantPrivateData) {
        if (end("result:" + status) != null && configuration.getOnCheckoutListener() != null) {
            configuration.getOnCheckoutListener().onEventCallback(status, AMSEventResult.createFinal(status, merchantPrivateData));
        }
    }

    /** A processor ended the checkout with status; the listener hears it on the main thread. */
    @Override
    public void notifyStatus(final String status) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onResult(status, null);
            }
        });
    }

    /**
     * A processor's flow failed: the merchant hears the error code with its text, and a final
     * (enabled) failure ends the component.
     */
    public void onFailure(EventPayload payload) {
        if (payload.enabled && end("failure:" + payload.value) == null) {
            return;
        }
        if (configuration.getOnCheckoutListener() != null) {
            configuration.getOnCheckoutListener().onEventCallback(payload.value,
                    new AMSEventResult(payload.name, null, payload.enabled, null));
        }
    }

    /** Closes the component and drops its services, on the main thread; its id, or null if none ran. */
    private synchronized String end(final String reason) {
        if (componentId == null) {
            return null;
        }
        final String id = componentId;
        final ContainerService container = containerService;
        componentId = null;
        containerService = null;
        AlipayLog.i(TAG, "end " + id + ": " + reason);
        Runnable close = new Runnable() {
            @Override
            public void run() {
                EventCenter eventCenter = ServiceLocator.get(id).getService("EventCenter", EventCenter.class);
                container.destroy(reason);
                if (eventCenter != null) {
                    eventCenter.destroy();
                }
                HandlerRegistry.remove(id);
                ServiceLocator.remove(id);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            close.run();
        } else {
            mainHandler.post(close);
        }
        return id;
    }

    /** Sends an SDK event to the running component's page. */
    public void sendEvent(String eventName) {
        String id = componentId;
        if (id != null) {
            ServiceLocator.get(id).getService("EventCenter", EventCenter.class).sendEvent(eventName, null);
        }
    }

    /** Sends a merchant event (such as "merchant.reset") to the running component's page. */
    public void sendMerchantEvent(String eventName) {
        sendEvent(eventName);
    }
}
