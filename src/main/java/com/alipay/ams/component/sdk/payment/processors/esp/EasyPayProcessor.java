/*
 * Runs the general easy-pay flow as a PaymentProcessor. After init collects the services for one
 * bizId, startBizFlow either returns an immediate REDIRECT outcome for the fast SDK, or returns a
 * RENDER outcome while the payment is submitted in the background. Whether the pay page shows and
 * whether the SDK redirects automatically are worked out from the session's flow type, app install
 * state and flags, then stored in paymentConfig for the submit task. A TaskGroup waits for both
 * the submit result and the container's onLaunch event before render data is sent over the
 * EventCenter.
 */
package com.alipay.ams.component.sdk.payment.processors.esp;

import android.app.Activity;
import android.content.Context;

import com.alipay.ams.component.card.CardParams;
import com.alipay.ams.component.card.CardLayout;
import com.alipay.ams.component.container.ContainerService;
import com.alipay.ams.component.bridge.EventCenter;
import com.alipay.ams.component.event.EventListener;
import com.alipay.ams.component.flow.FlowCallback;
import com.alipay.ams.component.framework.foundation.service.security.SecurityService;
import com.alipay.ams.component.launch.LaunchRecorder;
import com.alipay.ams.component.monitor.ErrorLogger;
import com.alipay.ams.component.monitor.MonitorReporter;
import com.alipay.ams.component.performance.PerformanceTracker;
import com.alipay.ams.component.paymentmethod.SubmitPayConfig;
import com.alipay.ams.component.processor.PaymentProcessor;
import com.alipay.ams.component.request.RequestService;
import com.alipay.ams.component.result.NetworkRequest;
import com.alipay.ams.component.result.Outcome;
import com.alipay.ams.component.result.TrackingContext;
import com.alipay.ams.component.sdk.AMSBaseConfiguration;
import com.alipay.ams.component.sdk.payment.optimize.PreloadHelper;
import com.alipay.ams.component.sdk.payment.processors.esp.ESPProcessorUtil.SubmitResult;
import com.alipay.ams.component.service.ActionTracker;
import com.alipay.ams.component.service.ConfigService;
import com.alipay.ams.component.service.Monitor;
import com.alipay.ams.component.service.ServiceLocator;
import com.alipay.ams.component.session.PaymentSession;
import com.alipay.ams.component.task.SceneResolver;
import com.alipay.ams.component.task.TaskGroup;
import com.alipay.ams.component.util.WindowUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class EasyPayProcessor implements PaymentProcessor
{
  public static final String TAG = "EasyPayProcessor";
  public Context context;
  public TrackingContext bizRequest;
  public NetworkRequest paymentMethod;
  /**
   * Filled by resolvePaymentConfig in startBizFlow and read by runTaskFlow, so it must be set
   * before the task flow starts.
   */
  public SubmitPayConfig paymentConfig;
  public ContainerService trackingService;
  public RequestService requestService;
  public ActionTracker performanceMonitor;
  public Monitor configProvider;
  public EventCenter eventCenter;
  public String bizId;
  
  /**
   * Both "submitPayTask" and "waitWebLaunchTask" must finish before rendering. The first name is
   * passed to executeSubmitPayTask together with the group; the second completes on the onLaunch
   * event.
   */
  public final void runTaskFlow()
  {
    ArrayList taskNames = new ArrayList();
    taskNames.add("submitPayTask");
    taskNames.add("waitWebLaunchTask");
    final TaskGroup taskGroup = new TaskGroup(this.bizId, taskNames, new TaskGroup.Callback()
    {
      @Override
      public void onAllComplete(HashMap<String, Object> results)
      {
        if (results != null)
        {
          // The submit result is read back under the same key that was given to
          // executeSubmitPayTask.
          SubmitResult submitResult = (SubmitResult)results.get("submitPayTask");
          EasyPayProcessor.this.renderComponent(submitResult);
        }
      }
      
      @Override
      public void onTasksHasError(Throwable throwable)
      {
        // A task error still leads to rendering, with empty JSON and the pay page turned on.
        EasyPayProcessor.this.renderComponent(new SubmitResult(new JSONObject(), true));
      }
    });
    ESPProcessorUtil.executeSubmitPayTask(this.context, this.bizRequest, this.bizId, this.paymentConfig, "submitPayTask", taskGroup);
    this.eventCenter.subscribe("onLaunch", new EventListener()
    {
      @Override
      public void onEvent(String event)
      {
        taskGroup.complete("waitWebLaunchTask", Boolean.valueOf(true));
      }
    });
  }
  
  /**
   * Gravity is 1 for "LANDSCAPE_CENTER" and 2 for any other option when a configuration exists.
   * Layout comes from the current orientation. The context must be an Activity for the cast to
   * succeed.
   */
  public final Outcome buildRenderResult(String bizKey)
  {
    Outcome.OutcomeWrapper outcomeWrapper = new Outcome.OutcomeWrapper();
    outcomeWrapper.response = new CardParams((Activity)this.context, bizKey);
    if (this.bizRequest.getConfiguration() != null)
    {
      if ("LANDSCAPE_CENTER".equals(this.bizRequest.getConfiguration().getOption("windowGravity"))) {
        ((CardParams)outcomeWrapper.response).windowGravity = 1;
      } else {
        ((CardParams)outcomeWrapper.response).windowGravity = 2;
      }
    }
    outcomeWrapper.response.layout = (WindowUtils.isLandscape(this.context) ? CardLayout.LANDSCAPE_HALF : CardLayout.PORTRAIT);
    return new Outcome(Outcome.OutcomeType.RENDER, outcomeWrapper);
  }
  
  /**
   * Errors while building or sending the render data are logged under this processor's name and
   * not rethrown.
   */
  public final void renderComponent(SubmitResult submitResult)
  {
    try
    {
      JSONObject renderData = ESPProcessorUtil.buildCommonRenderData(this.context, this.bizRequest, submitResult, this.configProvider.getConfig());
      this.performanceMonitor.record("sdk_render_component");
      this.eventCenter.send("renderComponent", renderData.toString());
      this.eventCenter.send("android-sdk-performance", this.performanceMonitor.getRecords());
      MonitorReporter.create(this.bizId, "a3753.b101271.c388189.d512354").addParam("processor", (Object) "EasyPayProcessor").report();
      PerformanceTracker.getInstance().setOrientationListener(this.trackingService.orientationListener);
      return;
    }
    catch (Exception e)
    {
      ErrorLogger.logException(this.bizId, "EasyPayProcessor", e);
    }
  }
  
  /**
   * Resolves the scene with the context passed in, not with the stored field.
   */
  public final String getBizKey(Context context)
  {
    return SceneResolver.resolveScene(context, this.bizRequest, this.paymentMethod);
  }
  
  /**
   * Chooses showPayPage by flow type. Native is checked first, so a session that reports both
   * flows is treated as native. A session in neither flow keeps the new config's default.
   */
  public final SubmitPayConfig resolvePaymentConfig(PaymentSession session)
  {
    SubmitPayConfig config = new SubmitPayConfig();
    // A native flow shows the pay page unless the app is installed and its version is supported.
    if (session.isNativeFlow())
    {
      if (!session.isAppInstalled()) {
        config.showPayPage = true;
      } else if (session.isAppVersionSupported()) {
        config.showPayPage = false;
      } else {
        config.showPayPage = true;
      }
    }
    else if (session.isWebFlow()) {
      if (!session.isAppInstalled()) {
        config.showPayPage = false;
      } else if (session.isAppVersionSupported()) {
        config.showPayPage = false;
      } else {
        config.showPayPage = true;
      }
    }
    return applyFlags(config, session);
  }
  
  /**
   * Sets autoRedirect by a fixed precedence: a disabled redirect wins, then a native flow turns it
   * off, then for a web flow a forced redirect, then install state. Example: web flow, not forced,
   * app installed gives true; the same without the app gives false. A session in neither flow
   * leaves autoRedirect untouched.
   */
  public final SubmitPayConfig applyFlags(SubmitPayConfig config, PaymentSession session)
  {
    if (session.isRedirectDisabled())
    {
      config.autoRedirect = false;
      return config;
    }
    boolean appInstalled = session.isAppInstalled();
    if (session.isNativeFlow())
    {
      config.autoRedirect = false;
      return config;
    }
    if (session.isWebFlow()) {
      if (session.isForceRedirect()) {
        config.autoRedirect = true;
      } else if (!appInstalled) {
        config.autoRedirect = false;
      } else {
        config.autoRedirect = true;
      }
    }
    return config;
  }
  
  /**
   * Stores the services the flow uses later, and preloads the container and request service unless
   * an EASY_PAY preload has already been made.
   */
  @Override
  public void init(Context context, AMSBaseConfiguration configuration, String bizId, NetworkRequest paymentMethod)
  {
    this.bizId = bizId;
    this.context = context;
    ServiceLocator serviceLocator = ServiceLocator.getInstance(bizId);
    this.paymentMethod = paymentMethod;
    serviceLocator.getService(LaunchRecorder.serviceName, LaunchRecorder.class);
    this.trackingService = serviceLocator.getService(ContainerService.serviceName, ContainerService.class);
    this.configProvider = serviceLocator.getService(Monitor.serviceName, Monitor.class);
    serviceLocator.getService(ConfigService.serviceName, ConfigService.class);
    this.eventCenter = serviceLocator.getService("EventCenter", EventCenter.class);
    serviceLocator.getService(SecurityService.TAG, SecurityService.class);
    this.trackingService = serviceLocator.getService(ContainerService.serviceName, ContainerService.class);
    this.requestService = serviceLocator.getService("RequestService", RequestService.class);
    serviceLocator.getService(ConfigService.serviceName, ConfigService.class);
    this.performanceMonitor = serviceLocator.getService(ActionTracker.serviceName, ActionTracker.class);
    if (!PreloadHelper.hasCalledPreload("EASY_PAY"))
    {
      this.trackingService.preload();
      this.requestService.preload();
    }
  }
  
  @Override
  public void startBizFlow(Context context, TrackingContext trackingContext, NetworkRequest networkRequest, FlowCallback flowCallback)
  {
    this.bizRequest = trackingContext;
    PaymentSession session = trackingContext.getEvent();
    boolean appInstalled = session.isAppInstalled();
    // Without the app installed, a native flow that supports the fast SDK redirects straight away
    if ((session.isNativeFlow()) && (session.isFastSdkEnabled()) && (!appInstalled))
    {
      // The redirect payload is built from the session alone. No tracking update, config or task
      // flow runs on this path.
      Outcome.OutcomeInfo redirectPayload = ESPProcessorUtil.buildFastSdkPayloadFromSession(session);
      flowCallback.onResult(new Outcome(Outcome.OutcomeType.REDIRECT, redirectPayload));
      return;
    }
    // Only the render path updates the tracking container and builds paymentConfig, which
    // runTaskFlow needs.
    this.trackingService.update(trackingContext);
    this.paymentConfig = resolvePaymentConfig(trackingContext.getEvent());
    // The render outcome is built before the tasks start and sent after them, so the caller gets
    // it while the submit is still pending.
    Outcome renderResult = buildRenderResult(getBizKey(context));
    runTaskFlow();
    flowCallback.onResult(renderResult);
  }
}
