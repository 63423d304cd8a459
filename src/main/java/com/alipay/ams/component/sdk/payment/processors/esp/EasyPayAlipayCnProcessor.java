/*
 * Runs the Alipay CN form of the easy-pay flow. It collects services for one bizId, gives the
 * caller a render outcome that describes the card window at once, then submits the payment and
 * waits for the web container's onLaunch event. A two-task TaskGroup joins those two waits. Once
 * both finish, the submit result becomes render data that is sent to the container through the
 * EventCenter. When the PayLauncher can handle the submit response, control passes to the launcher
 * and status reaches the ResultListener through its callbacks. initWithPaymentMethod must run
 * before startPaymentMethodBizFlow, because the flow relies on the services it stores.
 */
package com.alipay.ams.component.sdk.payment.processors.esp;

import android.app.Activity;
import android.content.Context;

import com.alipay.ams.component.async.AsyncCallback;
import com.alipay.ams.component.card.CardParams;
import com.alipay.ams.component.card.CardLayout;
import com.alipay.ams.component.container.ContainerService;
import com.alipay.ams.component.bridge.EventCenter;
import com.alipay.ams.component.event.EventListener;
import com.alipay.ams.component.flow.FlowCallback;
import com.alipay.ams.component.http.HttpResult;
import com.alipay.ams.component.launch.LaunchRecorder;
import com.alipay.ams.component.launcher.PayLauncher;
import com.alipay.ams.component.listener.ResultListener;
import com.alipay.ams.component.monitor.ErrorLogger;
import com.alipay.ams.component.monitor.MonitorReporter;
import com.alipay.ams.component.performance.PerformanceTracker;
import com.alipay.ams.component.paymentmethod.BaseProcessor;
import com.alipay.ams.component.paymentmethod.SubmitPayConfig;
import com.alipay.ams.component.request.RequestService;
import com.alipay.ams.component.response.SubmitPayResponse;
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
import com.alipay.ams.component.common.ErrorReporter;
import com.alipay.ams.component.util.WindowUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class EasyPayAlipayCnProcessor extends BaseProcessor
{
  public static final String TAG = "EasyPayAlipayCnProcessor";
  public Context context;
  /**
   * Set by startPaymentMethodBizFlow. submitPayment reads its session and createRenderResult reads
   * its configuration, so it must be non-null before either runs.
   */
  public TrackingContext bizRequest;
  public NetworkRequest paymentMethod;
  public ResultListener resultListener;
  /**
   * Kept so that the null-result branch in submitPayment can send a further render outcome after
   * the flow has started.
   */
  public FlowCallback flowCallback;
  public ContainerService trackingService;
  public RequestService requestService;
  public ActionTracker performanceMonitor;
  public Monitor configProvider;
  public EventCenter eventCenter;
  public String bizId;
  /**
   * Created anew on each startPaymentMethodBizFlow. submitPayment checks it for null before asking
   * whether it can handle the response.
   */
  public PayLauncher webLauncher;
  
  /**
   * Only the listener is taken here; the other fields are filled by initWithPaymentMethod and
   * startPaymentMethodBizFlow.
   */
  public EasyPayAlipayCnProcessor(ResultListener resultListener)
  {
    this.resultListener = resultListener;
  }
  
  /**
   * Sends the submit request and completes the group's "submitPayTaskId" task with the outcome: a
   * SubmitResult on success or a null result, or the exception on error. When the launcher takes
   * the response, the task is left uncompleted here.
   */
  public final void submitPayment(final TaskGroup taskGroup)
  {
    final SubmitPayConfig submitPayConfig = new SubmitPayConfig();
    PaymentSession session = this.bizRequest.getEvent();
    // The pay page shows when the app is missing or its version is unsupported. For example,
    // installed but unsupported gives !true || !false = true, while installed and supported gives
    // false.
    submitPayConfig.showPayPage = !session.isAppInstalled() || !session.isAppVersionSupported();
    // This processor never asks for automatic redirect, whatever the session holds.
    submitPayConfig.autoRedirect = false;
    ESPProcessorUtil.executeSubmitPayTask(this.context, this.bizRequest, this.bizId, submitPayConfig, new AsyncCallback<SubmitResult>()
    {
      @Override
      public void callback(SubmitResult result)
      {
        if (result == null)
        {
          // A null result still sends a RENDER outcome to the flow callback, on top of the one
          // sent at start. The task then completes with no JSON but with the computed showPayPage
          // flag.
          EasyPayAlipayCnProcessor.this.flowCallback.onResult(EasyPayAlipayCnProcessor.this.createRenderResult(Outcome.OutcomeType.RENDER));
          taskGroup.complete("submitPayTaskId", new SubmitResult(null, submitPayConfig.showPayPage));
          return;
        }
        // The submit JSON is wrapped again as a synthetic HTTP 200 response with an empty header
        // map, the type that PayLauncher's canHandle and handle take.
        SubmitPayResponse response = new SubmitPayResponse(new HttpResult(200, new HashMap(), result.result.toString()));
        // The launcher takes over when it can handle the submit response itself
        if (EasyPayAlipayCnProcessor.this.webLauncher != null && EasyPayAlipayCnProcessor.this.webLauncher.canHandle(response))
        {
          MonitorReporter.create(EasyPayAlipayCnProcessor.this.bizId, "a3753.b101271.c388193.d512438").report();
          // The tracking container is marked at the SubmitPay stage and closed before the launcher
          // is given the response.
          EasyPayAlipayCnProcessor.this.trackingService.setStage("SubmitPay");
          EasyPayAlipayCnProcessor.this.trackingService.close();
          EasyPayAlipayCnProcessor.this.webLauncher.handle(EasyPayAlipayCnProcessor.this.context, response, new PayLauncher.Callback()
          {
            @Override
            public void onFailure(String resultCode, String resultMessage)
            {
              // A failure is logged, reported to the monitor with its message, passed to the
              // listener as the launcher's raw result code, and sent to the error reporter with
              // the request configuration.
              ErrorLogger.logInstanceError(EasyPayAlipayCnProcessor.this.bizId, "EasyPayAlipayCnProcessor#handlePayment#CN ", resultMessage);
              MonitorReporter.create(EasyPayAlipayCnProcessor.this.bizId, "a3753.b101271.c388193.d513172").addParam("resultMessage", (Object) resultMessage).report();
              EasyPayAlipayCnProcessor.this.resultListener.notifyStatus(resultCode);
              ErrorReporter.report(EasyPayAlipayCnProcessor.this.bizRequest.getConfiguration(), resultCode, resultMessage, null, EasyPayAlipayCnProcessor.this.bizId);
            }
            
            @Override
            public void onRedirect(String resultCode, String resultMessage)
            {
              MonitorReporter.create(EasyPayAlipayCnProcessor.this.bizId, "a3753.b101271.c388193.d512436").addParam("resultCode", (Object) resultCode).report();
              // On redirect the listener gets the fixed status "redirect". The launcher's own code
              // goes only to the monitor event and the error report.
              EasyPayAlipayCnProcessor.this.resultListener.notifyStatus("redirect");
              ErrorReporter.report(EasyPayAlipayCnProcessor.this.bizRequest.getConfiguration(), resultCode, resultMessage, null, EasyPayAlipayCnProcessor.this.bizId);
            }
          });
          // Returns without completing "submitPayTaskId", so this branch gives the task group no
          // submit result.
          return;
        }
        // Normal path: the unchanged SubmitResult becomes the task's result, which onAllComplete
        // in runTaskFlow passes to renderComponent.
        taskGroup.complete("submitPayTaskId", result);
      }
      
      @Override
      public void onError(Exception e)
      {
        // After the base handling, the exception itself is stored as the task's result in place of
        // a SubmitResult.
        super.onError(e);
        taskGroup.complete("submitPayTaskId", e);
      }
    });
  }
  
  /**
   * Builds the component's render data from the submit result and the current config, records a
   * render timing mark, and sends both the data and the collected performance records over the
   * EventCenter. Any Exception is logged with the bizId and not rethrown.
   */
  public final void renderComponent(SubmitResult submitResult)
  {
    try
    {
      JSONObject renderData = ESPProcessorUtil.buildCommonRenderData(this.context, this.bizRequest, submitResult, this.configProvider.getConfig());
      this.performanceMonitor.record("sdk_render_component");
      this.eventCenter.send("renderComponent", renderData.toString());
      this.eventCenter.send("android-sdk-performance", this.performanceMonitor.getRecords());
      MonitorReporter.create(this.bizId, "a3753.b101271.c388189.d512354").addParam("processor", (Object) "EasyPayAlipayCnProcessor").report();
      // Gives the tracking container's orientation listener to the global PerformanceTracker once
      // the render data has been sent.
      PerformanceTracker.getInstance().setOrientationListener(this.trackingService.orientationListener);
      return;
    }
    catch (Exception e)
    {
      ErrorLogger.logException(this.bizId, "EasyPayAlipayCnProcessor", e);
    }
  }
  
  /**
   * Describes the card window: a CardParams keyed by getBizKey, with gravity and layout taken from
   * the configuration and the current orientation. The context must be an Activity, or the cast
   * throws a ClassCastException.
   */
  public final Outcome createRenderResult(Outcome.OutcomeType outcomeType)
  {
    Outcome.OutcomeWrapper outcomeWrapper = new Outcome.OutcomeWrapper();
    outcomeWrapper.response = new CardParams((Activity)this.context, getBizKey());
    if (this.bizRequest.getConfiguration() != null)
    {
      // windowGravity is 1 only for the "LANDSCAPE_CENTER" option and 2 for any other value,
      // including a missing one; with no configuration it is left unset.
      if ("LANDSCAPE_CENTER".equals(this.bizRequest.getConfiguration().getOption("windowGravity"))) {
        ((CardParams)outcomeWrapper.response).windowGravity = 1;
      } else {
        ((CardParams)outcomeWrapper.response).windowGravity = 2;
      }
    }
    // Layout follows the orientation at the time of the call: landscape gives LANDSCAPE_HALF,
    // anything else PORTRAIT.
    outcomeWrapper.response.layout = (WindowUtils.isLandscape(this.context) ? CardLayout.LANDSCAPE_HALF : CardLayout.PORTRAIT);
    return new Outcome(outcomeType, outcomeWrapper);
  }
  
  public final String getBizKey()
  {
    return SceneResolver.resolveScene(this.context, this.bizRequest, this.paymentMethod);
  }
  
  /**
   * Joins two separate events: "waitWebLaunchTask" completes on the container's onLaunch event and
   * "submitPayTaskId" completes from submitPayment. Rendering happens only in the group's
   * callbacks.
   */
  public final void runTaskFlow()
  {
    ArrayList taskNames = new ArrayList();
    taskNames.add("waitWebLaunchTask");
    taskNames.add("submitPayTaskId");
    final TaskGroup taskGroup = new TaskGroup(this.bizId, taskNames, new TaskGroup.Callback()
    {
      @Override
      public void onAllComplete(HashMap<String, Object> results)
      {
        // A null results map skips rendering.
        if (results != null) {
          EasyPayAlipayCnProcessor.this.renderComponent((SubmitResult)results.get("submitPayTaskId"));
        }
      }
      
      @Override
      public void onTasksHasError(Throwable throwable)
      {
        // On a task error the component still renders, with empty JSON and the pay page turned on.
        EasyPayAlipayCnProcessor.this.renderComponent(new SubmitResult(new JSONObject(), true));
      }
    });
    submitPayment(taskGroup);
    // Subscribes after the submit has started. The event payload is ignored and the task completes
    // with true.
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
   * Stores the bizId and context and takes the shared services from the ServiceLocator scoped to
   * this bizId. The container and request service are preloaded only if no EASY_PAY preload has
   * been made yet. The LaunchRecorder and ConfigService lookups keep no reference.
   */
  @Override
  public void initWithPaymentMethod(Context context, AMSBaseConfiguration configuration, String bizId, NetworkRequest paymentMethod)
  {
    this.bizId = bizId;
    this.context = context;
    ServiceLocator serviceLocator = ServiceLocator.getInstance(bizId);
    this.paymentMethod = paymentMethod;
    serviceLocator.getService(LaunchRecorder.serviceName, LaunchRecorder.class);
    this.configProvider = serviceLocator.getService(Monitor.serviceName, Monitor.class);
    this.eventCenter = serviceLocator.getService("EventCenter", EventCenter.class);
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
  
  /**
   * Order matters here. bizRequest, flowCallback and webLauncher must be set before runTaskFlow,
   * because its submit callback reads them. The first RENDER outcome is sent only after the tasks
   * have started.
   */
  @Override
  public void startPaymentMethodBizFlow(Context context, TrackingContext trackingContext, FlowCallback flowCallback)
  {
    this.bizRequest = trackingContext;
    this.flowCallback = flowCallback;
    this.webLauncher = new PayLauncher();
    runTaskFlow();
    flowCallback.onResult(createRenderResult(Outcome.OutcomeType.RENDER));
  }
}
