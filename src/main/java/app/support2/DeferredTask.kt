/*
 * Packs many small deferred jobs into one Runnable. The constructor stores an integer kind and two
 * untyped objects, and run() switches on kind, casting target and payload to the types that branch
 * expects. Branches close a scanner session, install a network breadcrumb callback, time out a
 * pending messenger request, report a load failure, and forward a finished float future. Several
 * measurement branches resolve session ids, store DMA consent, record triggers or bind a remote
 * service. The larger branches live in private helpers that read the same two fields, so callers
 * must pair each kind with objects of the types its branch casts to.
 */
package app.support2

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.ConditionVariable
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.View
import androidx.work.impl.workers.ConstraintTrackingWorker
import barcode.OptionsMapper
import barcode.ScannerSession
import blocking.BlockingTask
import caches.FormatCache
import caches.ResultCache
import consumers.ValueConsumer
import checks.Checks
import com.adjust.sdk.scheduler.AsyncTaskExecutor
import com.braintreepayments.api.z1
import com.google.android.gms.internal.measurement.e5_2
import com.google.android.gms.internal.measurement.m0_2
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import com.google.android.gms.measurement.internal.zzah
import com.google.android.gms.measurement.internal.zzog
import com.google.android.gms.measurement.internal.zzr
import com.google.android.gms.tasks.TaskCompletionSource
import com.squareup.picasso.l0_2
import events.EventSupplier
import app.common.TaggedHolder
import futures.FutureResult
import identity.IdRegistry
import identity.PackageChecks
import io.sentry.a4_2
import io.sentry.android.core.NetworkBreadcrumbsIntegration
import io.sentry.android.core.n0_2
import io.sentry.k3_2
import jobs.CallbackEntry
import jobs.CallbackFailure
import jobs.LoadJob
import mainthread.ThreadCheck
import measurement.ClientAppTask
import measurement.ClientTask
import measurement.ConsentSources
import measurement.ConsentType
import measurement.CoreBinder
import measurement.DelayedTask
import measurement.DmaConsent
import measurement.FrontendService
import measurement.MeasurementCore
import measurement.MeasurementHub
import measurement.RemoteConnection
import measurement.RemoteService
import measurement.ThreadBoundComponent
import messenger.MessengerConnection
import messenger.PendingRequest
import multitask.MultiTask
import outcomes.RetryOutcome
import app.sensitive.SensitiveViewRegistry
import requests.LoadRequest
import scheduling.BackgroundExecutor
import sdkinfo.IntegrationRegistry
import serial.Dispatcher
import serial.TaskQueue
import app.payments.internal.MultiRoleHelper
import app.payments.internal.PigeonRegistrar
import threads.ExecutorHolder
import java.util.WeakHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runnable whose work is selected by [kind]; [target] and [payload] hold the objects it acts on.
 */
class DeferredTask : Runnable {
    /**
     * Chooses the run() branch: 0 through 20 each have their own branch, and any other value goes
     * to the final else.
     */
    @JvmField
    val kind: Int // set only once in the constructor

    /**
     * target and payload have no fixed types; each branch casts them, so both must match what that
     * kind expects.
     */
    @JvmField
    val target: Any?

    @JvmField
    val payload: Any?

    constructor(kind: Int, target: Any?, payload: Any?) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    /**
     * Fills the same fields as the first constructor with the arguments in a different order; the
     * Boolean is not stored.
     */
    constructor(payload: Any?, unused: Boolean, target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    /**
     * Typed constructors fix kind for one branch: 3 for a DelayedTask, 5 and 6 for CoreBinder
     * work, 7 and 8 for a FrontendService, 10 for a RemoteConnection, and 11 for queuing into a
     * MeasurementCore.
     */
    constructor(task: DelayedTask, component: ThreadBoundComponent?) {
        this.kind = 3
        this.target = component
        this.payload = task
    }

    constructor(binder: CoreBinder, property: zzah?) {
        this.kind = 5
        this.target = property
        this.payload = binder
    }

    constructor(binder: CoreBinder, appInfo: zzr?) {
        this.kind = 6
        this.target = appInfo
        this.payload = binder
    }

    constructor(frontend: FrontendService, receiver: m0_2?) {
        this.kind = 7
        this.target = receiver
        this.payload = frontend
    }

    constructor(frontend: FrontendService, consent: DmaConsent?) {
        this.kind = 8
        this.target = consent
        this.payload = frontend
    }

    constructor(connection: RemoteConnection, service: RemoteService?) {
        this.kind = 10
        this.target = service
        this.payload = connection
    }

    // The dispatcher is only required to be non-null; it is not kept.
    constructor(dispatcher: Dispatcher, core: MeasurementCore?, task: Runnable?) {
        this.kind = 11
        this.target = core
        this.payload = task
    }

    /**
     * Drops one open reference to the scanner session in target and completes the
     * TaskCompletionSource in payload. Example: an openCount of 2 becomes 1, so only the caches
     * are cleared and the source completes. A count of 1 becomes 0, so the close path also runs.
     * The count is required not to fall below zero.
     */
    private fun releaseSession() {
        val session = this.target as ScannerSession
        val taskCompletionSource = this.payload as TaskCompletionSource<Void?>?
        val remaining: Int = (session.openCount as AtomicInteger).decrementAndGet()
        Checks.checkState(remaining >= 0)
        if (remaining == 0) {
            // Only the call that brings the count to zero builds and posts the close event, and it
            // does so while holding the session's own lock.
            synchronized(session) {
                session.engine.zzb()
                ScannerSession.closedOnce = true
                val registry = SensitiveViewRegistry()
                // The event records which module variant the session used, thick or thin, based on
                // useThickModule.
                val isThick = if (session.useThickModule) ModuleType.TYPE_THICK else ModuleType.TYPE_THIN
                val reporter = session.reporter
                registry.type = isThick
                val registrar = PigeonRegistrar()
                registrar.options = OptionsMapper.map(session.options)
                registry.primary = SessionMeta(registrar)
                val supplier = EventSupplier(registry, 0)
                val event: BarcodeEvent = BarcodeEvent.ON_DEVICE_BARCODE_CLOSE
                val tag: String = reporter.sessionTag()
                // The close event is handed to BackgroundExecutor.INSTANCE together with the
                // reporter and its session tag.
                BackgroundExecutor.INSTANCE.execute(com.adjust.sdk.r0_2(reporter, supplier, event, tag, 12, false))
            }
            (session.active as AtomicBoolean).set(false)
        }
        // Both caches are cleared on every release, not only the last one, before the source is
        // completed.
        FormatCache.items.clear()
        ResultCache.items.clear()
        // payload must be non-null here; completing it with null tells anyone awaiting the task
        // that the release has finished.
        taskCompletionSource!!.setResult(null)
    }

    /**
     * Returns at once when e is set. Otherwise, under the d lock, it builds g from b and the
     * target's dateProvider and passes a, c, b and g to MultiRoleHelper.registerNetworkCallback.
     */
    private fun installNetworkCallback() {
        val networkBreadcrumbsIntegration: NetworkBreadcrumbsIntegration = this.payload as NetworkBreadcrumbsIntegration
        if (networkBreadcrumbsIntegration.e) {
            return
        }
        synchronized(networkBreadcrumbsIntegration.d) {
            // g is replaced before registering, so the registration call receives the newly built
            // instance.
            networkBreadcrumbsIntegration.g = n0_2(
                networkBreadcrumbsIntegration.b,
                (this.target as a4_2).dateProvider
            )
            val networkBreadcrumbsIntegration2: NetworkBreadcrumbsIntegration = this.payload as NetworkBreadcrumbsIntegration
            if (MultiRoleHelper.registerNetworkCallback(
                    networkBreadcrumbsIntegration2.a, networkBreadcrumbsIntegration2.c, networkBreadcrumbsIntegration2.b, networkBreadcrumbsIntegration2.g)
            ) {
                // Only a successful registration adds the name to IntegrationRegistry; a failed
                // one just emits the debug message through c.m.
                networkBreadcrumbsIntegration.c.m(k3_2.DEBUG, "NetworkBreadcrumbsIntegration installed.")
                IntegrationRegistry.add("NetworkBreadcrumbs")
            } else {
                networkBreadcrumbsIntegration.c.m(k3_2.DEBUG, "NetworkBreadcrumbsIntegration not installed.")
            }
        }
    }

    /**
     * Expires one pending messenger request by its id, holding the connection lock. If the id is
     * no longer in pending, the request has already been removed and nothing happens.
     */
    private fun timeOutRequest() {
        val connection = this.target as MessengerConnection
        val request = this.payload as PendingRequest
        val requestId: Int = request.requestId
        synchronized(connection) {
            val timedOut = connection.pending.get(requestId) as PendingRequest?
            if (timedOut == null) {
                return
            }
            Log.w("MessengerIpcClient", "Timing out request: $requestId")
            // The entry is removed before the request is failed, so a later lookup of this id
            // finds nothing. checkIdle then runs with the map already shrunk.
            connection.pending.remove(requestId)
            timedOut.fail(
                z1("Timed out waiting for response", null as Throwable?)
            )
            connection.checkIdle()
        }
    }

    /**
     * Reports the LoadJob's failure to the LoadRequest only if a CallbackEntry for that request,
     * using the direct executor, is still among the job's callbacks. The job is released
     * afterwards.
     */
    private fun notifyLoadFailed() {
        val request = this.target as LoadRequest
        request.verifier.verify()
        // Locks are taken in a fixed order: the request's lock first, then the job. Code taking
        // both in the opposite order could deadlock with this.
        synchronized(request.lock) {
            synchronized(this.payload as LoadJob) {
                val callbacks = (this.payload as LoadJob).callbacks
                val sameRequest = this.target as LoadRequest
                val entry = CallbackEntry(sameRequest, ExecutorHolder.directExecutor)
                if (callbacks.items.contains(entry)) {
                    val job = this.payload as LoadJob
                    val failingRequest = this.target as LoadRequest
                    try {
                        // Any Throwable from the callback is rethrown wrapped in CallbackFailure.
                        failingRequest.onLoadFailed(job.failure, 5)
                    } catch (e: Throwable) {
                        throw CallbackFailure(e)
                    }
                }
                (this.payload as LoadJob).release()
            }
        }
    }

    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 forwards a completed future's Float to the FloatResultCallback in
                // payload. A stored FailureResult goes straight to onFailure with its cause,
                // without calling get().
                val value = (this.target as TrackedFuture).value
                val failure: Throwable? = if (value is FailureResult) value.cause else null
                if (failure == null) {
                    var result: Any? = null
                    try {
                        val future = this.target as TrackedFuture
                        // get() is only called on a finished future. An unfinished one throws
                        // IllegalStateException, which the catch below turns into onFailure.
                        if (!future.isDone()) {
                            throw IllegalStateException(MessageFormats.format("Future was expected to be done: %s", future))
                        }
                        // Keeps waiting when interrupted and restores the interrupt flag afterwards.
                        var interrupted = false
                        try {
                            while (true) {
                                try {
                                    result = future.get()
                                    break
                                } catch (e: InterruptedException) {
                                    interrupted = true
                                }
                            }
                        } finally {
                            if (interrupted) {
                                Thread.currentThread().interrupt()
                            }
                        }
                    } catch (e: ExecutionException) {
                        (this.payload as FloatResultCallback).onFailure(e.cause)
                        // The ExecutionException is unwrapped above, so onFailure receives the
                        // future's own cause. The tracker is not touched on any failure path.
                        return
                    } catch (th2: Throwable) {
                        (this.payload as FloatResultCallback).onFailure(th2)
                        return
                    }
                    val c1 = this.payload as FloatResultCallback
                    val floatValue: Float = result as Float
                    // Only values of 1.0 or more update and report progress. For example, 0.4
                    // leaves tracker.progress unchanged, while 1.0 is stored, update(false) runs
                    // and report is called. busy is cleared in both cases.
                    if (floatValue >= 1.0f) {
                        val tracker = c1.tracker
                        synchronized(tracker.lock) {
                            tracker.progress = floatValue
                            tracker.update(false)
                        }
                        // report runs after tracker.lock has been released, once the progress
                        // write is done.
                        c1.tracker.report(c1.owner, c1.key, floatValue, c1.listener)
                    }
                    c1.tracker.busy.set(false)
                } else {
                    (this.payload as FloatResultCallback).onFailure(failure)
                }
            }

            1 -> {
                // Kind 1 runs the BlockingTask and opens the ConditionVariable in finally. A
                // thread blocked on the ConditionVariable is therefore released even when the task
                // throws.
                val conditionVariable = this.payload as ConditionVariable?
                try {
                    (this.target as BlockingTask).run()
                } finally {
                    conditionVariable!!.open()
                }
            }

            2 -> {
                // Kind 2 throws on whatever thread runs it. The message names the transformation's
                // key, and the RuntimeException in payload is kept as the cause.
                throw RuntimeException(
                    "Transformation " + (this.target as l0_2).key() + " crashed with exception.",
                    this.payload as RuntimeException?
                )
            }

            3 -> {
                // Kind 3 will not run the DelayedTask on the main thread. Instead it reposts this
                // same object to the component's scheduler and returns, so the next run() happens
                // wherever that scheduler runs it.
                val component = this.target as ThreadBoundComponent
                component.ensureReady()
                if (ThreadCheck.isMainThread()) {
                    component.scheduler().post(this)
                    return
                }
                val task = this.payload as DelayedTask
                // A scheduledTime of 0 means there is nothing to run. Resetting it before runNow()
                // makes a repeated run of this object do nothing unless the time is set again. For
                // example, 1500 runs once, and the following run sees 0 and skips.
                val wasScheduled: Boolean = task.scheduledTime != 0L
                task.scheduledTime = 0L
                if (wasScheduled) {
                    task.runNow()
                }
            }

            4 -> {
                // Kind 4 builds app info on the remote client's worker thread. It then queues a
                // MultiTask with argument 8, carrying that info and the receiver from target.
                val appMeasurementDynamiteService: AppMeasurementDynamiteService = this.payload as AppMeasurementDynamiteService
                val client = appMeasurementDynamiteService.a.remoteClient()
                client.checkOnWorkerThread()
                client.checkInitialized()
                val appInfo = client.buildAppInfo(false)
                client.enqueue(MultiTask(client, appInfo, this.target as m0_2?, 8))
            }

            5 -> {
                // Kind 5 looks up app info for the property's app id, which must not be empty. It
                // calls handleEmpty when property.c.f() returned null and handleValue otherwise.
                // If no app info is found, neither is called.
                val binder = this.payload as CoreBinder
                binder.core.checkReady()
                val property = this.target as zzah
                val value = property.c.f()
                val core = binder.core
                if (value == null) {
                    val appId = property.a
                    Checks.checkNotEmpty(appId)
                    val appInfo: zzr? = core.findAppInfo(appId)
                    if (appInfo != null) {
                        core.handleEmpty(property, appInfo)
                    }
                } else {
                    val appId = property.a
                    Checks.checkNotEmpty(appId)
                    val appInfo: zzr? = core.findAppInfo(appId)
                    if (appInfo != null) {
                        core.handleValue(property, appInfo)
                    }
                }
            }

            6 -> {
                // Kind 6 must run on the core's worker thread. After prepare(), the app info's a
                // must have text, and then register and start are called in that order.
                val binder = this.payload as CoreBinder
                binder.core.checkReady()
                val core = binder.core
                core.scheduler().checkOnWorkerThread()
                core.prepare()
                val appInfo = this.target as zzr
                Checks.checkHasText(appInfo.a)
                core.register(appInfo)
                core.start(appInfo)
            }

            7 -> {
                val frontend = this.payload as FrontendService
                // Kind 7 answers a session id request. The id is null when analytics storage
                // consent is not granted, when the stored session has timed out at the current
                // time, or when the stored id is 0. For example, with consent granted and no
                // timeout, a stored 42 sends 42 and a stored 0 sends null.
                val sessionComponent = (frontend.hub as MeasurementHub).sessionComponent
                MeasurementHub.requireComponent(sessionComponent)
                val hub = sessionComponent.hub as MeasurementHub
                val store = hub.store
                MeasurementHub.requireInitialized(store)
                val sessionId: Long?
                if (!store.consent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    val logger = hub.logger
                    MeasurementHub.requireLogger(logger)
                    logger.debug.log("Analytics storage consent denied; will not get session id")
                    sessionId = null
                } else {
                    val store2 = hub.store
                    MeasurementHub.requireInitialized(store2)
                    if (!store2.hasSessionTimedOut(System.currentTimeMillis())) {
                        val storedId = store2.sessionId
                        sessionId = if (storedId.get() != 0L) storedId.get() else null
                    } else {
                        sessionId = null
                    }
                }
                val frontendHub = frontend.hub as MeasurementHub
                val receiver = this.target as m0_2?
                if (sessionId != null) {
                    val dispatcher = frontendHub.dispatcher
                    MeasurementHub.requireInitialized(dispatcher)
                    // A found id is sent through the dispatcher. Otherwise the receiver is called
                    // directly with null, and a RemoteException from that call is only logged.
                    dispatcher.sendResult(receiver, sessionId)
                } else {
                    try {
                        receiver!!.D(null)
                    } catch (e2: RemoteException) {
                        val logger = frontendHub.logger
                        MeasurementHub.requireLogger(logger)
                        logger.error.log(e2, "getSessionId failed with exception")
                    }
                }
            }

            8 -> {
                // Kind 8 stores a proposed DMA consent only when ConsentSources.canOverride
                // accepts its source against the source stored under dma_consent_settings. A
                // rejected proposal is logged as a warning and nothing changes.
                val frontend = this.payload as FrontendService
                val hub = frontend.hub as MeasurementHub
                val store = hub.store
                MeasurementHub.requireInitialized(store)
                store.checkOnWorkerThread()
                store.checkOnWorkerThread()
                val stored = DmaConsent.fromString(store.preferences().getString("dma_consent_settings", null))
                val proposed = this.target as DmaConsent
                val storedSource = stored.source
                val proposedSource = proposed.source
                val accepted = ConsentSources.canOverride(proposedSource, storedSource)
                val logger = hub.logger
                if (accepted) {
                    val editor: SharedPreferences.Editor = store.preferences().edit()
                    editor.putString("dma_consent_settings", proposed.serialized)
                    // apply() updates the in-memory preferences at once and writes to disk
                    // asynchronously, so later reads see the new value.
                    editor.apply()
                    MeasurementHub.requireLogger(logger)
                    logger.info.log(proposed, "Setting DMA consent(FE)")
                    val currentHub = frontend.hub as MeasurementHub
                    // Clients that support consent updates get a ClientTask. Other clients get a
                    // ClientAppTask with fresh app info, and only when canSend() is true.
                    if (currentHub.remoteClient().supportsConsentUpdate()) {
                        val client = currentHub.remoteClient()
                        client.checkOnWorkerThread()
                        client.checkInitialized()
                        client.enqueue(ClientTask(client, 1))
                    } else {
                        val client = currentHub.remoteClient()
                        client.checkOnWorkerThread()
                        client.checkInitialized()
                        if (client.canSend()) {
                            val appInfo = client.buildAppInfo(false)
                            client.enqueue(ClientAppTask(client, appInfo, 1))
                        }
                    }
                } else {
                    MeasurementHub.requireLogger(logger)
                    logger.warning.log(proposedSource, "Lower precedence consent source ignored, proposed source")
                }
            }

            9 -> {
                val frontend = this.target as FrontendService
                frontend.checkOnWorkerThread()
                // Kind 9 does nothing below API 30. Each trigger is skipped when the stored
                // timestamp for its key c is at least its b. For example, a stored 100 skips a b
                // of 100 and keeps a b of 101. Kept triggers are added, then flushed once after
                // the loop.
                if (Build.VERSION.SDK_INT >= 30) {
                    val store = (frontend.hub as MeasurementHub).store
                    MeasurementHub.requireInitialized(store)
                    val timestamps: SparseArray<*> = store.triggerTimestamps()
                    for (trigger in this.payload as List<zzog>) {
                        val key: Int = trigger.c
                        if (timestamps.contains(key) && timestamps.get(key) as Long >= trigger.b) {
                            continue
                        }
                        frontend.pendingTriggers().add(trigger)
                    }
                    frontend.flushTriggers()
                }
            }

            10 -> {
                // Kind 10 finishes a remote service connection. Under the connection lock it
                // clears inProgress. It installs the service only if the client has none yet, then
                // starts the idle timer and drains queued work. If a service is already set, the
                // new one is not stored.
                val connection = this.payload as RemoteConnection
                synchronized(connection) {
                    connection.inProgress = false
                    val connectedClient = connection.client
                    if (!connectedClient.hasService()) {
                        val logger = (connectedClient.hub as MeasurementHub).logger
                        MeasurementHub.requireLogger(logger)
                        logger.verbose.log("Connected to remote service")
                        val service = this.target as RemoteService?
                        connectedClient.checkOnWorkerThread()
                        connectedClient.service = service
                        connectedClient.startIdleTimer()
                        connectedClient.drainQueue()
                    }
                }
                val client = (this.payload as RemoteConnection).client
                // Outside the lock, any executor the client holds is stopped with shutdownNow,
                // which interrupts running work, and the field is then cleared.
                val executorService: ExecutorService? = client.executor
                if (executorService != null) {
                    executorService.shutdownNow()
                    client.executor = null
                }
            }

            11 -> {
                // Kind 11 must run on the core's worker thread. It appends the payload runnable to
                // the core's pending list, creating the list on first use, and then asks the core
                // to process pending work.
                val core = this.target as MeasurementCore
                core.checkReady()
                core.scheduler().checkOnWorkerThread()
                if (core.pendingTasks == null) {
                    core.pendingTasks = ArrayList()
                }
                core.pendingTasks.add(this.payload as Runnable?)
                core.processPending()
            }

            12 -> {
                // Kind 12 removes a view from every inner WeakHashMap held as a value of primary,
                // and then from secondary.
                val sensitiveViewRegistry: SensitiveViewRegistry = this.target as SensitiveViewRegistry
                val it = (sensitiveViewRegistry.primary as WeakHashMap<*, *>).values.iterator()
                while (it.hasNext()) {
                    (it.next() as WeakHashMap<Any?, Any?>).remove(this.payload as View?)
                }
                (sensitiveViewRegistry.secondary as WeakHashMap<Any?, Any?>).remove(this.payload as View?)
            }

            13 -> {
                // Kind 13 continues only when target is empty or passes PackageChecks for the
                // payload context. It then reads the first value stored by IdRegistry up to four
                // times under the IdRegistry class lock. It returns as soon as a read is empty or
                // fails PackageChecks. A null context, or a Throwable while reading (which goes to
                // e5_2.c), leaves the value empty.
                if (TextUtils.isEmpty(this.target as String?) || PackageChecks.isValid(this.payload as Context?, this.target as String?)) {
                    for (attempt in 0 until 4) {
                        val context = this.payload as Context?
                        val found: String? = synchronized(IdRegistry::class.java) {
                            var value: String? = null
                            if (context != null) {
                                val snapshot = IdRegistry.load(context)
                                if (!snapshot.items.isEmpty()) {
                                    try {
                                        value = snapshot.items.entries.iterator().next().value as String?
                                    } catch (th3: Throwable) {
                                        e5_2.c(th3)
                                    }
                                }
                            }
                            value
                        }
                        if (TextUtils.isEmpty(found) || !PackageChecks.isValid(this.payload as Context?, found)) {
                            return
                        }
                    }
                } else {
                    return
                }
            }

            14 -> {
                releaseSession()
            }

            15 -> {
                installNetworkCallback()
            }

            // Kind 16 passes target as the result to onPostExecute of the AsyncTaskExecutor owning
            // the payload MultiTask.
            16 -> {
                ((this.payload as MultiTask).owner as AsyncTaskExecutor<Any?, Any?>).onPostExecute(this.target)
            }

            17 -> {
                timeOutRequest()
            }

            // Kind 18 hands payload to the ValueConsumer in target.
            18 -> {
                (this.target as ValueConsumer).accept(this.payload)
            }

            19 -> {
                // Kind 19 runs the payload and calls scheduleNext in finally, so the queue moves
                // on even when the runnable throws.
                val queue = this.target as TaskQueue?
                try {
                    (this.payload as Runnable).run()
                } finally {
                    queue!!.scheduleNext()
                }
            }

            20 -> {
                notifyLoadFailed()
            }

            else -> {
                // Any kind without its own branch lands here, for example 21 or a negative value.
                // Under the g lock, when h is set a new RetryOutcome goes to i.k; otherwise target
                // is passed to i.m.
                val constraintTrackingWorker: ConstraintTrackingWorker = this.payload as ConstraintTrackingWorker
                synchronized(constraintTrackingWorker.g) {
                    if (constraintTrackingWorker.h) {
                        val retry = RetryOutcome()
                        constraintTrackingWorker.i.k(retry)
                    } else {
                        constraintTrackingWorker.i.m(this.target as FutureResult?)
                    }
                }
            }
        }
    }

    /**
     * Only kind 0 gets a custom string: the class's simple name, with a TaggedHolder(6) carrying
     * the payload callback linked onto the helper's tail. Other kinds use the default toString().
     */
    override fun toString(): String {
        when (kind) {
            0 -> {
                val localObjectAndHelper: AnrCallback = AnrCallback(DeferredTask::class.java.simpleName)
                val holder = TaggedHolder(6)
                (localObjectAndHelper.tail as TaggedHolder).next = holder
                localObjectAndHelper.tail = holder
                holder.value = this.payload as FloatResultCallback?
                return localObjectAndHelper.toString()
            }

            else -> {
                return super.toString()
            }
        }
    }
}
