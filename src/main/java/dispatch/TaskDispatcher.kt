/*
 * Wraps many unrelated one-shot jobs in a single Runnable. A constructor stores an integer kind, a
 * target and a payload, and run() casts the target and payload to the types that kind expects and
 * performs that one job. The jobs cover calls to the measurement service (trigger URI
 * registration, data reset, current screen, connection handoff, install referrer), posting sensor
 * readings, finishing a job, hiding views, draining a reference queue, thread-confined execution,
 * work scheduling, a serial task queue, loader results, constraint fan-out, resource callbacks and
 * a window pre-draw hook. Callers must pair each kind with the target and payload types its branch
 * casts to.
 */
package dispatch

import android.app.Service
import android.app.job.JobParameters
import android.os.Bundle
import android.os.Looper
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.Window
import androidx.compose.runtime.z0_2
import androidx.lifecycle.MutableLiveData
import channels.ChannelResolver
import checks.Preconditions
import com.adjust.sdk.scheduler.SingleThreadCachedScheduler
import com.google.android.gms.internal.measurement.b0_2
import com.google.android.gms.internal.measurement.m0_2
import com.google.android.gms.internal.measurement.y_2
import com.google.android.gms.internal.measurement.z_2
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import com.google.android.gms.measurement.internal.zzog
import com.google.android.gms.measurement.internal.zzr
import common.PrefetchRequester
import app.support2.ResultUtils
import common.ViewKeys
import constraints.ConstraintWatcher
import continuations.ContinuationUtils
import executors.DirectExecutors
import futures.SettableFuture
import holders.ValueEntry
import java.lang.ref.ReferenceQueue
import java.util.LinkedHashMap
import java.util.WeakHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicReference
import jobs.CallbackEntry
import jobs.ResourceCallbackFailure
import jobs.ResourceJob
import kotlin.jvm.internal.Ref
import loadtasks.LoadTask
import loadtasks.TaskState
import logging.ErrorLogger
import markers.SetMarker
import measurement.EntityPersister
import measurement.InstallReferrerConnection
import measurement.JobCallback
import measurement.MeasurementApp
import measurement.MeasurementFrontend
import measurement.MeasurementService
import measurement.MeasurementServiceConnection
import measurement.StoreFrontResponseParserFactory
import org.json.JSONObject
import refs.SessionState
import requests.FutureUtils
import app.sensitive.SensitiveViewRegistry
import sensors.ConfigKey
import sensors.ConfigManager
import sensors.Endpoint
import sensors.PayloadBuilder
import sensors.RemoteConfig
import sensors.SensorDataCollector
import sensors.SensorKey
import tostring.ToStringBuilder
import trackers.ConstraintStateTracker
import triggers.EventTracker
import upload.SensorPostRequest
import workdata.WorkSpec
import app.pagination.ForegroundWorker
import app.pagination.RequestHolder
import worklog.WorkLogger
import workschedule.DelayedWorkScheduler

/**
 * Runnable that performs one of several tasks, chosen by [kind], on [payload] and [target].
 */
class TaskDispatcher : Runnable {
    /**
     * Selects the branch in run(): values 0 to 17 each have their own branch, and any other value
     * falls through to the window pre-draw branch.
     */
    val kind: Int
    /**
     * The object the job acts on; its required type depends on kind, and toString() reads it as an
     * EventTracker when kind is 0.
     */
    val target: Any?
    val payload: Any?

    constructor(kind: Int, payload: Any?, target: Any?) {
        // General constructor: the caller chooses kind, so payload and target must match the casts
        // in that kind's branch.
        this.kind = kind
        this.payload = payload
        this.target = target
    }

    /**
     * The flag argument is neither stored nor read; only the argument order differs from the
     * general constructor.
     */
    constructor(target: Any?, flag: Boolean, payload: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    /**
     * Fixes kind to 7, the branch that answers whether data collection is enabled.
     */
    constructor(target: AppMeasurementDynamiteService, payload: m0_2?) {
        this.kind = 7
        this.payload = payload
        this.target = target
    }

    /**
     * Fixes kind to 3; the owner argument is not stored.
     */
    constructor(target: InstallReferrerConnection?, payload: b0_2?, owner: InstallReferrerConnection?) {
        this.kind = 3
        this.payload = payload
        this.target = target
    }

    /**
     * Fixes kind to 5; a null payload makes run() send 0L and null screen fields.
     */
    constructor(target: EntityPersister, payload: StoreFrontResponseParserFactory?) {
        this.kind = 5
        this.payload = payload
        this.target = target
    }

    override fun run() {
        when (kind) {
            0 -> {
                val tracker = target as EventTracker
                // getDone rethrows the future's failure, and each catch returns before any of the
                // success bookkeeping below runs.
                val requestFuture = payload as RegistrationFuture
                try {
                    PrefetchRequester.getDone(requestFuture)
                } catch (e: ExecutionException) {
                    // An ExecutionException is unwrapped so the tracker receives the underlying
                    // failure instead of the wrapper.
                    tracker.onFailure(e.cause)
                    return
                } catch (e: RuntimeException) {
                    tracker.onFailure(e)
                    return
                } catch (e: Error) {
                    tracker.onFailure(e)
                    return
                }
                val frontend = tracker.frontend as MeasurementFrontend
                // The worker-thread check comes before any frontend fields are written.
                frontend.checkOnWorkerThread()
                tracker.onRegistered()
                // After a success the in-progress flag is cleared and the backoff is reset to 1.
                frontend.registeringTriggerUri = false
                frontend.triggerUriBackoff = 1
                val logger = (frontend.app as MeasurementApp).logger
                MeasurementApp.requireInitialized(logger)
                val triggerUri = tracker.triggerUri as zzog
                logger.verbose.logWithArg(triggerUri.a, "Successfully registered trigger URI")
                // Reached only on success, so the next trigger URI is registered only after this
                // one has completed.
                frontend.registerNextTriggerUri()
                return
            }

            1 -> {
                // Resumes the payload's intercepted continuation with a failure that wraps target,
                // so the suspended caller sees target rethrown; target must be an Exception.
                ContinuationUtils.intercepted(payload as ChannelResolver).resumeWith(
                    ResultUtils.failure(
                        target as Exception
                    )
                )
                return
            }

            2 -> {
                val collector = target as SensorDataCollector
                val accelerometer = collector.accelerometer
                val flags = payload as JSONObject

                // A sensor is added only when it exists and its key is true in flags; a missing
                // key counts as false. Example: with flags {AC: true, GY: false} and all three
                // sensors present, only the accelerometer JSON is appended.
                if (accelerometer != null && flags.optBoolean(
                        SensorKey.AC.toString(),
                        false
                    )
                ) {
                    collector.sensorData.put(collector.accelerometer.toJson())
                }
                if (collector.gyroscope != null && flags.optBoolean(
                        SensorKey.GY.toString(),
                        false
                    )
                ) {
                    collector.sensorData.put(collector.gyroscope.toJson())
                }
                if (collector.magnetometer != null && flags.optBoolean(
                        SensorKey.MG.toString(),
                        false
                    )
                ) {
                    collector.sensorData.put(collector.magnetometer.toJson())
                }
                try {
                    val configManager = ConfigManager.getInstance()
                    // The remote config is created on first use from the manager's context and
                    // environment, then reused by later runs.
                    if (configManager.remoteConfig == null) {
                        configManager.remoteConfig = RemoteConfig(
                            configManager.appContext,
                            configManager.environment
                        )
                    }
                    val sensorConfig = configManager.remoteConfig.json.optJSONObject("s")
                    // Only a strictly negative ramp threshold selects the builder payload; a
                    // missing "s" section, a missing key or 0 produces the plain body. Example: -1
                    // gives the builder path, 0 gives {"pairing_id": ..., "s": [...]}.
                    val thresholdNegative = sensorConfig != null && sensorConfig.optInt(
                        ConfigKey.RAMP_THRESHOLD.toString(),
                        0
                    ) < 0
                    val body: JSONObject
                    if (thresholdNegative) {
                        body = PayloadBuilder.buildPayload(collector.pairingId, collector.sensorData)
                    } else {
                        val pairingId = collector.pairingId
                        val sensorData = collector.sensorData
                        body = JSONObject()
                        body.put("pairing_id", pairingId)
                        body.put("s", sensorData)
                    }
                    // The same threshold flag is passed to the request, so the body format and the
                    // request settings always agree.
                    val request = SensorPostRequest(
                        Endpoint.PRODUCTION_JSON_URL,
                        body,
                        thresholdNegative,
                        collector.requestHandler,
                        collector.appContext
                    )
                    request.client!!
                    request.send()
                } catch (e2: Exception) {
                    ErrorLogger.log(SensorDataCollector::class.java, e2)
                }
                return
            }

            3 -> {
                val connection = target as InstallReferrerConnection
                val app = connection.referrerClient.app as MeasurementApp
                val scheduler = app.scheduler
                MeasurementApp.requireInitialized(scheduler)
                // The bundle is built only after the scheduler confirms a worker thread.
                scheduler.checkOnWorkerThread()
                val bundle = Bundle()
                // The request bundle carries only the connection's package name.
                bundle.putString("package_name", connection.packageName)
                val service = payload as b0_2
                try {
                    val proxy: com.google.android.gms.internal.auth.a_2 = service as z_2
                    val request = proxy.Q()
                    y_2.b(request, bundle)
                    val reply = proxy.P(request, 1)
                    val response = y_2.a(reply, Bundle.CREATOR) as Bundle?
                    reply.recycle()
                    // A null response is logged as an error, and no exception is raised for it.
                    if (response == null) {
                        val logger = app.logger
                        MeasurementApp.requireInitialized(logger)
                        logger.error.log("Install Referrer Service returned a null response")
                    }
                } catch (e3: Exception) {
                    // A failure anywhere in the call is logged with its message.
                    val logger = app.logger
                    MeasurementApp.requireInitialized(logger)
                    val message = e3.message
                    logger.error.logWithArg(
                        message,
                        "Exception occurred while retrieving the Install Referrer"
                    )
                }
                val finalScheduler = app.scheduler
                MeasurementApp.requireInitialized(finalScheduler)
                finalScheduler.checkOnWorkerThread()
                throw IllegalStateException("Unexpected call on client side")
            }

            4 -> {
                // Kind 4 asks the connected service to reset its data using the payload.
                val client = target as EntityPersister
                val service = client.service
                val app = client.app as MeasurementApp
                // With no service, the error is logged and the idle timeout is left untouched.
                if (service == null) {
                    val logger = app.logger
                    MeasurementApp.requireInitialized(logger)
                    logger.error.log("Failed to reset data on the service: not connected to service")
                } else {
                    try {
                        service.resetData(payload as zzr)
                    } catch (e4: RemoteException) {
                        val logger = app.logger
                        MeasurementApp.requireInitialized(logger)
                        logger.error.logWithArg(e4, "Failed to reset data on the service: remote exception")
                    }
                    // The idle timeout is reset after both a successful reset and a
                    // RemoteException.
                    client.resetIdleTimeout()
                }
                return
            }

            5 -> {
                // Kind 5 sends the current screen to the connected service.
                val client = target as EntityPersister
                val service = client.service
                val app = client.app as MeasurementApp
                if (service == null) {
                    val logger = app.logger
                    MeasurementApp.requireInitialized(logger)
                    logger.error.log("Failed to send current screen to service")
                } else {
                    try {
                        val screen = payload as StoreFrontResponseParserFactory?
                        if (screen == null) {
                            service.sendCurrentScreen(
                                0L,
                                null,
                                null,
                                app.context.packageName
                            )
                        } else {
                            service.sendCurrentScreen(screen.instanceId, screen.screenName, screen.screenClass, app.context.packageName)
                        }
                        // Unlike kind 4, the idle timeout is reset only when the send succeeds.
                        client.resetIdleTimeout()
                    } catch (e5: RemoteException) {
                        val logger = (client.app as MeasurementApp).logger
                        MeasurementApp.requireInitialized(logger)
                        logger.error.logWithArg(
                            e5,
                            "Failed to send current screen to the service"
                        )
                    }
                }
                return
            }

            6 -> {
                // Kind 6 hands a newly connected service to the client.
                val serviceConnectionHandler = target as MeasurementServiceConnection

                // Clearing the connecting flag and installing the service both happen under the
                // handler's monitor.
                synchronized(serviceConnectionHandler) {
                    serviceConnectionHandler.connecting = false
                    val client = serviceConnectionHandler.client
                    // If the client already reports a connection, the payload service is not
                    // installed and only the connecting flag changes.
                    if (!client.isConnected()) {
                        val logger = (client.app as MeasurementApp).logger
                        MeasurementApp.requireInitialized(logger)
                        logger.info.log("Connected to service")
                        val service = payload as MeasurementService?
                        client.checkOnWorkerThread()
                        // The service is assigned before runPendingTasks, so queued tasks find it
                        // in place.
                        client.service = service
                        client.resetIdleTimeout()
                        client.runPendingTasks()
                    }
                }
                return
            }

            7 -> {
                val appMeasurementDynamiteService: AppMeasurementDynamiteService =
                    target as AppMeasurementDynamiteService
                val utils = appMeasurementDynamiteService.a.utils
                MeasurementApp.requireCreated(utils)
                val app = appMeasurementDynamiteService.a
                // A null dataCollectionEnabled is reported as false.
                utils.returnBoolean(
                    payload as m0_2,
                    app.dataCollectionEnabled != null && app.dataCollectionEnabled
                )
                return
            }

            8 -> {
                // Kind 8 finishes the job described by the target JobParameters; holder.type must
                // be a Service that also implements JobCallback.
                val holder =
                    payload as RequestHolder
                Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.")
                (((holder.type as Service) as JobCallback).finishJob(target as JobParameters))
                return
            }

            9 -> {
                // Kind 9 moves the view from pending to hidden. Both maps are weak-keyed, so their
                // entries disappear once the view is collected.
                val sensitiveViewRegistry: SensitiveViewRegistry =
                    payload as SensitiveViewRegistry
                val view = target as View
                (sensitiveViewRegistry.pendingViews as WeakHashMap<Any?, Any?>).remove(view)
                (sensitiveViewRegistry.hiddenViews as WeakHashMap<Any?, Any?>)[view] = SetMarker.INSTANCE
                val viewKey = ViewKeys.keyFor(view)
                // A view with no key has no entry in viewsByKey, so that removal is skipped.
                if (viewKey != null) {
                    (sensitiveViewRegistry.viewsByKey as LinkedHashMap<Any?, Any?>).remove(viewKey)
                }
                // Updated last, after all three maps reflect the hidden state.
                SensitiveViewRegistry.updateView(sensitiveViewRegistry, view)
                return
            }

            10 -> {
                // Kind 10 blocks on the queue while the target set is non-empty, and ends only
                // when that set is found empty before a blocking remove.
                val referenceQueue: ReferenceQueue<*> = payload as ReferenceQueue<*>
                while (!(target as Set<*>).isEmpty()) {
                    try {
                        val reference = referenceQueue.remove() as SessionState
                        // A false return means the reference is no longer in the registry, so it
                        // is skipped without being cleared.
                        if (!reference.registry.remove(reference)) {
                            continue
                        } else {
                            reference.clear()
                            reference.key!!
                        }
                    } catch (e6: InterruptedException) {
                    }
                }
                return
            }

            11 -> {
                // Kind 11 runs target while the holder's AtomicReference records the running
                // thread.
                val holder = payload as z0_2
                val threadConfined = holder.holder as AtomicReference<Thread?>
                val currentThread = Thread.currentThread()
                // getAndSet must return null; a second run entering while one is active fails this
                // state check.
                Preconditions.checkState(threadConfined.getAndSet(currentThread) == null)
                val runnable: Runnable = target as Runnable
                // Both paths clear the thread slot and call runNext. On failure, any cleanup error
                // is attached as suppressed and the original throwable is rethrown.
                try {
                    runnable.run()
                } catch (e: Throwable) {
                    try {
                        (holder.holder as AtomicReference<Thread?>).set(null)
                        holder.runNext()
                    } catch (e2: Throwable) {
                        e.addSuppressed(e2)
                    }
                    throw e
                }
                (holder.holder as AtomicReference<Thread?>).set(null)
                holder.runNext()
                return
            }

            12 -> {
                // Kind 12 logs the work spec id, then passes the spec straight to the immediate
                // scheduler.
                WorkLogger.get().debug(
                    DelayedWorkScheduler.TAG,
                    "Scheduling work " + (payload as WorkSpec).id
                )
                (target as DelayedWorkScheduler)
                    .immediateScheduler.schedule(payload as WorkSpec)
                return
            }

            13 -> {
                // Kind 13 runs the payload first, then drains the scheduler's queue in FIFO order.
                val singleThreadCachedScheduler2 = target as SingleThreadCachedScheduler
                singleThreadCachedScheduler2.tryExecuteRunnable(payload as Runnable?)
                // Runs queued tasks one by one, outside the lock, until the queue is empty or torn down
                while (true) {
                    val arrayList = singleThreadCachedScheduler2.queue
                    // The queue lock is held only while taking the head, so tasks run outside it
                    // and can enqueue more work.
                    val element = synchronized(arrayList) {
                        // Teardown exits leaving isThreadProcessing as it was; only the
                        // empty-queue exit clears it.
                        if (singleThreadCachedScheduler2.isTeardown) {
                            return
                        }
                        if (singleThreadCachedScheduler2.queue.isEmpty()) {
                            singleThreadCachedScheduler2.isThreadProcessing = false
                            return
                        }
                        val next =
                            singleThreadCachedScheduler2.queue[0] as Runnable
                        singleThreadCachedScheduler2.queue.removeAt(0)
                        next
                    }
                    singleThreadCachedScheduler2.tryExecuteRunnable(element)
                }
            }

            14 -> {
                // Kind 14 delivers a LoadTask's result to its loader.
                val task = target as LoadTask
                val result = payload
                // A cancelled task's result is dropped; if it is the loader's cancelling task,
                // that slot is cleared and the pending task is started.
                if (task.cancelled.get()) {
                    val loader = task.loader
                    if (loader.cancellingTask === task) {
                        SystemClock.uptimeMillis()
                        loader.cancellingTask = null
                        loader.executePendingTask()
                    }
                } else {
                    val loader = task.loader
                    // A task that is no longer current is stale: its result is dropped, with the
                    // same cancelling-task handling.
                    if (loader.currentTask !== task) {
                        if (loader.cancellingTask === task) {
                            SystemClock.uptimeMillis()
                            loader.cancellingTask = null
                            loader.executePendingTask()
                        }
                    } else if (!loader.abandoned) {
                        SystemClock.uptimeMillis()
                        loader.currentTask = null
                        val liveData = loader.liveData as MutableLiveData<Any?>?
                        if (liveData != null) {
                            // On the main thread the value is set synchronously; from other
                            // threads it is posted.
                            if (Looper.myLooper() === Looper.getMainLooper()) {
                                liveData.value = result
                            } else {
                                liveData.postValue(result)
                            }
                        }
                    }
                }
                // Every path marks the task FINISHED, including dropped results.
                task.state = TaskState.FINISHED
                return
            }

            15 -> {
                // Kind 15 pushes the tracker's current state to each watcher, reading the state
                // again for each watcher.
                val it = (payload as ArrayList<ConstraintWatcher>).iterator()
                while (it.hasNext()) {
                    val watcher = it.next()
                    val state = (target as ConstraintStateTracker).currentState
                    watcher.currentValue = state
                    watcher.updateCallback(watcher.callback, state)
                }
                return
            }

            16 -> {
                (target as ForegroundWorker).backgroundExecutor!!
                // The payload future is completed with a future that has already failed with
                // IllegalStateException.
                val settableFuture2 = SettableFuture<Any?>()
                settableFuture2.setException(IllegalStateException("Not implemented"))
                (payload as SettableFuture<Any?>).setFuture(settableFuture2)
                return
            }

            17 -> {
                // Kind 17 locks the request first and then the job, and it throws if the callback
                // was already recycled.
                val futureUtils: FutureUtils = payload as FutureUtils
                futureUtils.stateVerifier.throwIfRecycled()
                synchronized(futureUtils.requestLock) {
                    synchronized(target as ResourceJob) {
                        val callbacks = (target as ResourceJob).callbacks
                        val entry = CallbackEntry((payload as FutureUtils), DirectExecutors.DIRECT)
                        // The resource is delivered only if this callback is still registered. It
                        // is acquired before onResourceReady so it stays held for the callback,
                        // and the callback is then unregistered.
                        if (callbacks.entries.contains(entry)) {
                            (target as ResourceJob).engineResource.acquire()
                            val job: ResourceJob = target as ResourceJob
                            val callback: FutureUtils = payload as FutureUtils
                            try {
                                callback.onResourceReady(job.engineResource, job.dataSource, job.isLoadedFromAlternateCache)
                            } catch (e: Throwable) {
                                // Wrapping the throwable skips removeCallback and
                                // decrementPendingCallbacks, because the exception leaves both
                                // synchronized blocks.
                                throw ResourceCallbackFailure(e)
                            }
                            (target as ResourceJob).removeCallback((payload as FutureUtils))
                        }
                        (target as ResourceJob).decrementPendingCallbacks()
                    }
                }
                return
            }

            else -> {
                // Any kind outside 0 to 17 runs the pre-draw callback held in the payload's
                // ObjectRef, passing the window's decor view.
                try {
                    val registerPreDraw = (payload as Ref.ObjectRef<*>).element as Function1<View?, *>
                    val window = target as Window
                    var view: View? = null
                    try {
                        // peekDecorView returns null before a decor view exists, and decorView
                        // then creates one; if either throws, the callback receives null.
                        view = window.peekDecorView() ?: window.decorView
                    } catch (e: Exception) {
                    }
                    registerPreDraw.invoke(view)
                } catch (unused: Exception) {
                }
                return
            }
        }
    }

    override fun toString(): String {
        // Only kind 0 has a custom string; all other kinds use the default Object form.
        if (kind != 0) {
            return super.toString()
        }
        val helper = ToStringBuilder(TaskDispatcher::class.java.simpleName)
        // One entry holding the EventTracker target is linked after the builder's current tail,
        // and the tail then points to it.
        val entry = ValueEntry(2)
        (helper.tail as ValueEntry).next = entry
        helper.tail = entry
        entry.value = target as EventTracker
        return helper.toString()
    }
}
