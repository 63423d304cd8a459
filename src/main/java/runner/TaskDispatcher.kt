/*
 * Wraps an integer kind, a payload and a target into one Runnable whose run() switches on the kind
 * and casts payload and target to the types that branch expects. The specialised constructors each
 * fix the kind for one target and payload pairing, while the two general constructors accept any
 * kind with no check that the objects match. Kind 2 and kinds 15 to 21 delegate to private
 * helpers, and the rest run inline; the longest is kind 4, which initializes the measurement hub's
 * components in a fixed order. The queue-draining kinds 2 and 16 reuse the mutable payload to hold
 * the task being run, and toString reads it for kind 2. A mismatched combination only fails at run
 * time, as a ClassCastException.
 */
package runner

import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.alipay.tscenter.biz.rpc.report.general.DataReportService
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.internal.measurement.n8_2
import com.google.android.gms.internal.measurement.r3_2
import com.google.android.gms.internal.measurement.zzdd
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import com.google.android.gms.measurement.internal.zzah
import com.google.android.gms.measurement.internal.zzbg
import com.google.android.gms.measurement.internal.zzpk
import com.google.android.gms.tasks.TaskCompletionSource

import eh.a3_2
import eh.e0_2
import eh.e2_2
import measurement.MeasurementHub as f1_2
import measurement.FrontendService as f2_2
import eh.j2_2
import eh.l1_2
import eh.m0_2
import eh.n
import eh.p1_2
import measurement.ConsentType as r1_2
import eh.s1_2
import eh.t1_2
import eh.v0_2
import eh.v1_2
import eh.w_2
import eh.y3_2
import measurement.RemoteConnection as z2_2

import et.c1_2
import et.g0_2

import h8.m_2

import sensors.SensorDataCollector as b0_2
import sensors.SensorDataCollector.Reading as f0_2
import sensors.Endpoint as o
import sensors.ConfigKey as p_2
import sensors.SensorKey as s_2
import sensors.RemoteConfig as t_2

import java.io.PrintWriter
import java.io.StringWriter
import java.security.SecureRandom
import java.util.Arrays
import java.util.EnumMap
import java.util.LinkedHashMap
import java.util.Random
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level

import org.json.JSONObject

import runner.b
import runner.c_2
import runner.d_2
import runner.i_2

import app.support2.md_2
import app.support2.xd

import v1.q_2

/**
 * 按 type 执行对应任务的 Runnable。
 */
class TaskDispatcher : Runnable {

    /**
     * Selects the branch in run(). Each value from 0 to 21 has its own branch, and any other value
     * falls through to the else branch, which submits a DataReportRequest.
     */
    @JvmField
    val type: Int
    /**
     * Mutable because kinds 2 and 16 overwrite it with each dequeued Runnable. Kind 2 also sets it
     * back to null after each task, so its toString shows a task only while one is executing.
     */
    @JvmField
    var payload: Any?
    @JvmField
    val target: Any?

    constructor(type: Int, payload: Any?, target: Any?) {
        // General form: the caller chooses the kind, and nothing checks that payload and target
        // are what run() will cast them to.
        this.type = type
        this.payload = payload
        this.target = target
    }

    /**
     * Takes target first and type last. The fields end up exactly as the three-argument
     * constructor leaves them.
     */
    constructor(target: Any?, flag: Boolean, payload: Any?, type: Int) {
        this.type = type
        this.target = target
        this.payload = payload
    }

    /**
     * Kind 8: run() installs the payload as the session component's event interceptor, under the
     * replace-only-null rule enforced there.
     */
    constructor(target: AppMeasurementDynamiteService, payload: io.sentry.internal.debugmeta.c_2?) {
        this.type = 8
        this.payload = payload
        this.target = target
    }

    /**
     * Kind 4: full hub initialization. The payload supplies params.a and an optional zzdd, whose a
     * field and d bundle are read during startup.
     */
    constructor(target: f1_2, payload: aq.f_2?) {
        this.type = 4
        this.payload = payload
        this.target = target
    }

    /**
     * Kind 5: the Bundle describes the conditional property to clear, with its name, app_id,
     * timestamps and expired-event fields.
     */
    constructor(target: f2_2, payload: Bundle?) {
        this.type = 5
        this.payload = payload
        this.target = target
    }

    /**
     * Kind 7: the Boolean, which may be null, is forwarded to X on the target.
     */
    constructor(target: f2_2, payload: Boolean?) {
        this.type = 7
        this.payload = payload
        this.target = target
    }

    /**
     * Kind 6: run() fills this reference and notifies a thread waiting on its monitor.
     */
    constructor(target: f2_2, payload: AtomicReference<*>?) {
        this.type = 6
        this.payload = payload
        this.target = target
    }

    /**
     * Kind 11: handles a failed connection result for the target's client.
     */
    constructor(target: z2_2, payload: ConnectionResult?) {
        this.type = 11
        this.payload = payload
        this.target = target
    }

    /**
     * Kind 2: the payload starts out null because the drain loop fills it with each task it polls
     * from the target's queue.
     */
    constructor(target: bj.l_2?) {
        this.type = 2
        this.payload = null
        this.target = target
    }


    /**
     * 组装配对数据并发送请求。
     */
    private fun sendPairingRequest() {
        // Each of the three readings is appended only when it exists and the config JSON maps the
        // matching sensor key to true. A missing key counts as false, so an empty config sends no
        // readings.
        val builder = target as b0_2
        var aq: f0_2? = builder.accelerometer
        val config = this.payload as JSONObject
        if (aq != null && config.optBoolean(s_2.AC.toString(), false)) {
            builder.sensorData.put(builder.accelerometer.toJson())
        }
        aq = builder.gyroscope
        if (aq != null && config.optBoolean(s_2.GY.toString(), false)) {
            builder.sensorData.put(builder.gyroscope.toJson())
        }
        aq = builder.magnetometer
        if (aq != null && config.optBoolean(s_2.MG.toString(), false)) {
            builder.sensorData.put(builder.magnetometer.toJson())
        }
        try {
            // RemoteConfig is created lazily from the manager's app context and environment the
            // first time it is needed; after that, the stored instance is reused.
            val mg = sensors.ConfigManager.getInstance()
            if (mg.remoteConfig == null) {
                mg.remoteConfig = t_2(mg.appContext, mg.environment)
            }
            // ramp_threshold 小于 0 时使用另一种载荷格式。
            val jo = mg.remoteConfig.json.optJSONObject("s")
            // Example: a threshold of -1 selects the PayloadBuilder format and sends
            // compress=true. A threshold of 0, a missing key or a missing "s" object all give
            // false and the plain format.
            val compress =
                jo != null && jo.optInt(p_2.RAMP_THRESHOLD.toString(), 0) < 0

            val `object`: JSONObject = if (compress) {
                sensors.PayloadBuilder.buildPayload(builder.pairingId, builder.sensorData)
            } else {
                // Plain format: an object holding pairing_id and the accumulated sensor array
                // under "s".
                val b0 = builder.pairingId
                val l1 = builder.sensorData
                val jsonObject = JSONObject()
                jsonObject.put("pairing_id", b0)
                jsonObject.put("s", l1)
                jsonObject
            }
            // The compress flag travels with the body to the request, alongside the collector's
            // handler and context.
            upload.SensorPostRequest(
                o.PRODUCTION_JSON_URL, `object`, compress, builder.requestHandler, builder.appContext
            ).send()
        } catch (e: Exception) {
            // An exception from config loading, payload building or sending is logged against the
            // collector class and not rethrown, so run() returns normally.
            ku.SdkErrorLogger.b(b0_2::class.java, e)
        }
    }

    /**
     * 依次执行队列中的任务；每执行 16 个后，若需要调度则把自身重新分发出去。
     */
    private fun drainTaskBatch() {
        // The outer catch sees only failures outside a task, such as the casts, B() and the kt.b
        // calls. Each task's own Throwable is caught inside the loop.
        try {
            var i = 0
            while (true) {
                try {
                    (payload as Runnable).run()
                } catch (e: Throwable) {
                    // A failing task does not stop the batch. Its Throwable is handed to g0_2.v
                    // and the next task is fetched.
                    g0_2.v(`is`.j_2.a, e)
                }
                val b2 = target as kt.g_2
                // B() supplies the next task, and null ends this worker's loop.
                val runnable = b2.B()
                // 没有后续任务时结束
                if (runnable == null) {
                    return
                }
                // The next task is stored in payload, so if this same instance is handed back out
                // below, it starts with that task.
                payload = runnable
                // Example: i counts the tasks that follow the first one. Once it reaches 16, the
                // check below runs. If kt.b.j returns false, the loop continues with i above 16,
                // so the check repeats after every later task.
                if (++i >= 16) {
                    val a2 = target as kt.g_2
                    if (kt.b.j(
                            a2.b_3,
                            a2
                        )
                    ) {
                        val a22 = target as kt.g_2
                        // This instance is passed back to kt.b.i and the loop returns, giving up
                        // the thread. Because payload already holds the next task, that task runs
                        // first when the instance runs again.
                        kt.b.i(
                            a22.b_3,
                            a22,
                            this
                        )
                        return
                    }
                }
            }
        } catch (e: Throwable) {
            val a3 = target as kt.g_2
            // On an unexpected failure, the counter behind updater g on a3 is decremented while
            // holding a3.f's lock, and then the Throwable is rethrown.
            synchronized(a3.f) {
                kt.g_2.g.decrementAndGet(a3)
            }
            throw e
        }
    }

    /**
     * All work happens under the lock of the lf.h_2 payload. The target binder is wrapped with
     * q_2. On success, the state a is set to 2 and lf.g_2(aH, 0) is queued on the executor in
     * aH.f.c.
     */
    private fun onServiceConnected() {
        val aH = payload as lf.h_2
        val binder = target as IBinder?
        synchronized(aH) {
            if (binder != null) {
                try {
                    // If wrapping throws RemoteException, the message goes to aH.a and the state
                    // is left unchanged.
                    aH.c = q_2(binder)
                } catch (e: RemoteException) {
                    aH.a(e.message)
                    return@synchronized
                }
                // State 2 is reached only after the binder was wrapped successfully, and it is set
                // before the follow-up task is queued.
                aH.a = 2
                (aH.f.c as ScheduledExecutorService).execute(
                    lf.g_2(
                        aH, 0
                    )
                )
                return@synchronized
            }
            // A null binder is reported through the same aH.a(String) path as a wrapping failure.
            aH.a("Null service connection")
            return@synchronized
        }
    }

    /**
     * 取出源 future 的结果，交给 completer。
     */
    private fun completeFuture() {
        // The result of the ti.b payload is read through i_2.b and passed to the target's
        // completer b. If b is null, the outcome goes nowhere. A CancellationException cancels the
        // target without interrupting it. On every path, including cancellation, the finally block
        // clears the target's g.
        try {
            val b0: d_2 = target as b
            val result: Any? = i_2.b(
                payload as ti.b
            )
            val callback: v4.CallbackCompleter? = b0.b
            callback?.a(result)
        } catch (e: CancellationException) {
            (target as b).cancel(false)
        } catch (e: ExecutionException) {
            val b0: d_2 = target as b
            val cause = e.cause
            val callback: v4.CallbackCompleter? = b0.b
            // The cause, not the ExecutionException, is given to the callback. A null cause throws.
            callback?.b(cause!!)
            return
        } finally {
            (target as b).g = null
        }
    }

    /**
     * 前台信息就绪后更新通知。
     */
    private fun updateForegroundNotification() {
        // The ForegroundInfo is read from the payload future. A failure, including a null
        // ForegroundInfo, completes j0.a exceptionally through l. Otherwise j0.a is handed a new
        // future through m.
        val j0 = target as r8.j_2
        val settableFuture = j0.a
        val g0: h8.g_2?
        try {
            // get() may block until the payload future finishes. If it throws, settableFuture
            // fails and nothing else runs.
            g0 = (payload as s8.j_2).get() as h8.g_2?
        } catch (t: Throwable) {
            settableFuture.l(t)
            return
        }
        val spec = j0.c
        try {
            // A null ForegroundInfo throws IllegalStateException with a message naming spec.c, and
            // the catch below turns it into a failure of settableFuture.
            checkNotNull(g0) {
                val base = "Worker was marked important (" + spec.c
                "$base) but did not provide ForegroundInfo"
            }
            m_2.f().c(
                r8.j_2.g,
                "Updating notification for " + spec.c
            )
            val l0 = j0.d
            // The e flag on j0.d is set to true before the update is queued.
            l0.e = true
            val m0 = j0.e
            val context = j0.b
            val id = l0.b.a
            // A fresh future represents the update itself. l1_2 runs on m0.a with the
            // ForegroundInfo and context, and settableFuture is given that future through m.
            val future = s8.j_2()
            m0.a.f(l1_2(m0, future, id, g0, context))
            settableFuture.m(future)
        } catch (t: Throwable) {
            settableFuture.l(t)
        }
    }

    /**
     * 把结果列表交给回调。
     */
    private fun deliverResults() {
        // The target's b field is cast to the callback, which receives the payload list as it is.
        // A payload that is not an ArrayList fails the cast.
        val callback: fo.a_2 = ((target as sp.a_2).b) as fo.a_2
        callback.a(payload as ArrayList<*>)
    }

    /**
     * 串行执行队列中的任务，直到队列为空；
     * 任务执行期间发生的中断在结束时恢复。
     */
    fun drainSequentialQueue() {
        // hasSetRunning makes the claim happen once per call. On the first pass, the method
        // returns at once if the state is already RUNNING; otherwise it increments d and sets
        // RUNNING before polling.
        var hasSetRunning = false
        var interruptedDuringTask = false
        try {
            while (true) {
                val current = target as bj.l_2
                synchronized(current.b) {
                    if (!hasSetRunning) {
                        if (current.c === bj.k_2.RUNNING) {
                            return
                        }
                        // d increases by one each time a worker claims the idle queue.
                        current.d += 1L
                        current.c = bj.k_2.RUNNING
                        hasSetRunning = true
                    }
                    // An empty queue sets IDLE and returns while the lock of current.b is still
                    // held, so polling and the IDLE transition happen in one locked step.
                    payload = current.b.poll() as Runnable?
                    if (payload == null) {
                        current.c = bj.k_2.IDLE
                        return
                    }
                }
                // Thread.interrupted() clears the flag before each task, so an interrupt left by
                // one task does not reach the next. Any flag seen is remembered and restored by
                // the outer finally.
                interruptedDuringTask = interruptedDuringTask or Thread.interrupted()
                try
                {
                    (payload as Runnable).run()
                }
                catch (e: RuntimeException) {
                    // Only a RuntimeException is logged and skipped. An Error leaves the loop, and
                    // run()'s kind 2 branch resets the state to IDLE before rethrowing it.
                    bj.l_2.f.log(
                        Level.SEVERE,
                        "Exception while executing runnable " + (payload as Runnable),
                        e
                    )
                }
                finally
                {
                    // Cleared after each task, so toString falls back to reporting the state
                    // between tasks.
                    payload = null
                }
            }
        } finally {
            // The interrupt is restored on every exit, including the returns made inside the
            // synchronized block.
            if (interruptedDuringTask) {
                Thread.currentThread().interrupt()
            }
        }
    }

    /**
     * Each branch either returns or throws. The casts rely on the payload and target pairing
     * chosen when the instance was built.
     */
    override fun run() {
        when (type) {
            0 -> {
                // Kind 0: i_2.a reads the payload's result. The callback's x receives the
                // ExecutionException's cause (or the exception itself when the cause is null), a
                // RuntimeException, or an Error. Only a normal result reaches onSuccess.
                val callback = target as c_2
                val result: Any?
                try {
                    result = i_2.a(payload as ti.b)
                } catch (e: ExecutionException) {
                    val cause = e.cause
                    if (cause == null) {
                        callback.x(e)
                        return
                    }
                    callback.x(cause)
                    return
                } catch (e: RuntimeException) {
                    callback.x(e)
                    return
                } catch (th: Error) {
                    callback.x(th)
                    return
                }
                callback.onSuccess(result)
                return
            }
            1 -> {
                // Kind 1: acts only when c0.e.j is false. It then calls hb.g_2.g with "biz" and
                // "ErrActNotCreated". If lb.c_2.i().r also holds, it sets c0.e.i and passes the
                // value of xd.a() to the payload.
                val c0 = target as ac.h_2
                if (!c0.e.j) {
                    hb.g_2.g(c0.e, "biz", "ErrActNotCreated", "")
                    if (lb.c_2.i().r) {
                        c0.e.i = true
                        val uuid = xd.a()
                        (payload as ac.c_2).a(uuid)
                    }
                }
                return
            }
            2 -> {
                // Kind 2: an Error would otherwise leave the state RUNNING, and every later drain
                // would return at the RUNNING check without polling. So the state is reset to IDLE
                // under the queue lock before the Error is rethrown.
                try {
                    drainSequentialQueue()
                    return
                } catch (th2: Error) {
                    synchronized((target as bj.l_2).b) {
                        (target as bj.l_2).c = bj.k_2.IDLE
                    }
                    throw th2
                }
            }
            3 -> {
                // Kind 3: nothing happens when dc.p_2.c accepts the payload's d. Otherwise a new
                // candidate string is made, and dc.i_2 is queued on the target only if
                // a("setDeviceId()") passes, p_2.c rejects the candidate and dc.j_2.b() does not
                // contain it.
                val jVar2 = payload as dc.j_2
                if (dc.p_2.c(jVar2.d)) {
                    return
                }
                // Example: a 36-character random UUID with "R" appended gives a 37-character
                // candidate.
                val str = UUID.randomUUID().toString() + "R"
                val dVar2 = target as dc.j_2
                val excludedIds = dc.j_2.b()
                if (dVar2.a("setDeviceId()") && !dc.p_2.c(str) && !excludedIds.contains(
                        str
                    )
                ) {
                    dVar2.i(dc.i_2(dVar2, dVar2, str, 1))
                }
                return
            }
            4 -> {
                // Kind 4 creates and starts n, e0_2, eh.g0_2 and a3_2, then initializes i, e, t
                // and the job scheduler controller in order. Each of these is guarded by its own c
                // flag and increments the hub's C counter when done.
                val f1 = target as f1_2
                val g0 = f1.g
                f1_2.requireLogger(g0)
                g0.H()
                val l0 = f1.d
                val n1 = n(f1)
                n1.K()
                f1.s = n1
                val params = payload as aq.f_2
                val zzdd = params.e as zzdd?
                val j2 = zzdd?.a ?: 0L
                val z = e0_2(f1, params.a, j2)
                z.J()
                f1.t = z
                val b0 = eh.g0_2(f1)
                b0.J()
                f1.q = b0
                val h = a3_2(f1)
                h.J()
                f1.r = h

                val c0 = f1.i
                // Because c stays true after the first run, a second initialization of i throws
                // instead of repeating.
                if (c0.c) {
                    throw IllegalStateException("Can't initialize twice")
                }
                c0.H()
                // A zero from SecureRandom is retried once. If the retry is also zero, a warning
                // is logged and that zero is stored in c0.e unchanged.
                val securerandom: Random = SecureRandom()
                var nextLong: Long = securerandom.nextLong()
                if (nextLong == 0L) {
                    nextLong = securerandom.nextLong()
                    if (nextLong == 0L) {
                        val f12 = (c0.b_3 as f1_2).logger
                        f1_2.requireLogger(f12)
                        f12.warning.log("Utils falling back to Random for random id")
                    }
                }
                c0.e.set(nextLong)
                val f13 = c0.b_3 as f1_2
                // C counts completed components and is compared with f1.A once every component has
                // started.
                f13.C.incrementAndGet()
                c0.c = true
                val i0 = f1.e
                if (i0.c) {
                    throw IllegalStateException("Can't initialize twice")
                }
                // Mode 0 is Context.MODE_PRIVATE.
                i0.d = (i0.b_3 as f1_2).context.getSharedPreferences(
                    "com.google.android.gms.measurement.prefs",
                    0
                )
                // s records whether has_been_opened was already true. The flag is then written, so
                // every later launch reads true.
                i0.s = i0.d.getBoolean("has_been_opened", false)
                if (i0.s == false) {
                    val edit = i0.d.edit()
                    edit.putBoolean("has_been_opened", true)
                    edit.apply()
                }
                // 健康监控记录器
                val max = Math.max(0L, w_2.d.a(null) as Long)
                val v0 = v0_2()
                v0.e = i0
                checks.Checks.checkNotEmpty("health_monitor")
                require(max > 0L)
                v0.b = "health_monitor:start"
                v0.c = "health_monitor:count"
                v0.d = "health_monitor:value"
                v0.a = max
                i0.f = v0
                val g02 = i0.b_3 as f1_2
                g02.C.incrementAndGet()
                i0.c = true
                // 读取应用标识信息：包名、安装来源、应用名、版本
                val t1 = f1.t
                if (t1.c) {
                    throw IllegalStateException("Can't initialize twice")
                }
                val f15 = t1.b_3 as f1_2
                val f16 = f15.logger
                f1_2.requireLogger(f16)
                val n5 = t1.k
                val n6 = t1.j // dynamiteVersion
                f16.verbose.log(
                    n5,
                    "sdkVersion bundled with app, dynamiteVersion",
                    n6
                )
                val context = f15.context
                val packageName = context.packageName
                val packageManager: PackageManager? = context.packageManager
                val f17 = f15.logger
                // These defaults remain for any value the package manager cannot supply. For
                // example, versionCode stays Int.MIN_VALUE when package info is not read.
                var installerPackageName: String? = "unknown"
                var versionName: String? = "Unknown"
                var str3 = "Unknown"
                var versionCode = Int.MIN_VALUE
                if (packageManager != null) {
                    try {
                        installerPackageName = packageManager.getInstallerPackageName(packageName)
                    } catch (ex1: IllegalArgumentException) {
                        f1_2.requireLogger(f17)
                        f17.error.log(
                            m0_2.P(packageName),
                            "Error retrieving app installer package name. appId"
                        )
                    }
                    // Example: a null installer becomes "manual_install", the store package
                    // becomes an empty string, and any other name is kept. If the lookup threw,
                    // "unknown" passes through unchanged.
                    installerPackageName = when (installerPackageName) {
                        null -> "manual_install"
                        "com.android.vending" -> ""
                        else -> installerPackageName
                    }
                    try {
                        val packageInfo: PackageInfo? = packageManager.getPackageInfo(context.packageName, 0)
                        if (packageInfo != null) {
                            val applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo)
                            // An empty label falls back to "Unknown".
                            str3 = if (!TextUtils.isEmpty(applicationLabel)) applicationLabel.toString() else "Unknown"
                            versionName = packageInfo.versionName
                            versionCode = packageInfo.versionCode
                        }
                    } catch (ex2: PackageManager.NameNotFoundException) {
                        f1_2.requireLogger(f17)
                        f17.error.log(
                            m0_2.P(packageName),
                            "Error retrieving package info. appId, appName",
                            str3
                        )
                    }
                } else {
                    f1_2.requireLogger(f17)
                    f17.error.log(
                        m0_2.P(packageName),
                        "PackageManager is null, app identity information might be inaccurate. appId"
                    )
                }
                t1.d = packageName
                t1.g = installerPackageName
                t1.e = versionName
                t1.f = versionCode
                t1.h = str3
                t1.i = 0L
                // The state only chooses a log message: 0 means enabled; 1 and 4 the manifest; 3
                // the setter; 6 resources; 7 the global setting; 8 denied storage consent. Any
                // other value logs both a disabled message and an invalid-state error.
                val state = f15.b()
                if (state == 0) {
                    f1_2.requireLogger(f17)
                    f17.verbose.log("App measurement collection enabled")
                } else if (state == 1) {
                    f1_2.requireLogger(f17)
                    f17.info.log("App measurement deactivated via the manifest")
                } else if (state == 3) {
                    f1_2.requireLogger(f17)
                    f17.info.log("App measurement disabled by setAnalyticsCollectionEnabled(false)")
                } else if (state != 4) {
                    if (state == 6) {
                        f1_2.requireLogger(f17)
                        f17.warning.log("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics")
                    } else if (state != 7) {
                        if (state != 8) {
                            f1_2.requireLogger(f17)
                            f17.info.log("App measurement disabled")
                            f1_2.requireLogger(f17)
                            f17.error.log("Invalid scion state in identity")
                        } else {
                            f1_2.requireLogger(f17)
                            f17.info.log("App measurement disabled due to denied storage consent")
                        }
                    } else {
                        f1_2.requireLogger(f17)
                        f17.info.log("App measurement disabled via the global data collection setting")
                    }
                } else {
                    f1_2.requireLogger(f17)
                    f17.info.log("App measurement disabled via the manifest")
                }
                // o defaults to empty. If t1_2.b throws IllegalStateException, it is logged and o
                // stays empty.
                t1.o = ""
                try {
                    val googleAppId = t1_2.b(context, f15.p)
                    t1.o = if (!TextUtils.isEmpty(googleAppId)) googleAppId else ""
                    if (state == 0) {
                        f1_2.requireLogger(f17)
                        f17.verbose.log(
                            t1.d,
                            "App measurement enabled for app package, google app id",
                            t1.o
                        )
                    }
                } catch (ex5: IllegalStateException) {
                    f1_2.requireLogger(f17)
                    f17.error.log(
                        m0_2.P(packageName),
                        "Fetching Google App Id failed with exception. appId",
                        ex5
                    )
                }

                t1.l = null
                val d2 = f15.d
                // The safelisted events come from a string-array resource whose id is stored in
                // the metadata bundle. A null bundle, a missing key or a missing resource leaves
                // the list null.
                checks.Checks.checkNotEmpty("analytics.safelisted_events")
                val bundle2 = d2.S()
                val f18 = d2.b_3 as f1_2
                val resourceId: Int?
                if (bundle2 == null) {
                    val f19 = f18.logger
                    f1_2.requireLogger(f19)
                    f19.error.log("Failed to load metadata: Metadata bundle is null")
                    resourceId = null
                } else if (bundle2.containsKey("analytics.safelisted_events")) {
                    resourceId = bundle2.getInt("analytics.safelisted_events")
                } else {
                    resourceId = null
                }
                var list3: List<String>? = null
                if (resourceId != null) {
                    list3 = try {
                        val stringArray: Array<String>? = f18.context.resources.getStringArray(resourceId)
                        if (stringArray != null) Arrays.asList(*stringArray) else null
                    } catch (ex4: Resources.NotFoundException) {
                        val f110 = f18.logger
                        f1_2.requireLogger(f110)
                        f110.error.log(
                            ex4,
                            "Failed to load string array from metadata: resource not found"
                        )
                        null
                    }
                }
                if (list3 != null) {
                    if (list3.isEmpty()) {
                        f1_2.requireLogger(f17)
                        f17.warning.log("Safelisted event list is empty. Ignoring")
                    } else {
                        // Every entry must pass i3.I0. The first failing entry discards the whole
                        // list, so l stays null. For example, in a three-entry list with a bad
                        // second entry, the third is never checked.
                        var z2 = false
                        for (s in list3) {
                            val i3 = f15.i
                            f1_2.requireCreated(i3)
                            if (i3.I0("safelisted event", s)) {
                                z2 = true
                            } else {
                                z2 = false
                                break
                            }
                        }
                        if (z2) {
                            t1.l = list3
                        }
                    }
                }
                // n is 1 only when a package manager exists and ag.a_2.b(context) returns true.
                t1.n = if (packageManager != null) {
                    if (ag.a_2.b(context)) 1 else 0
                } else {
                    0
                }
                (t1.b_3 as f1_2).C.incrementAndGet()
                t1.c = true

                val jobSchedulerController = j2_2(f1)
                jobSchedulerController.J()
                f1.u = jobSchedulerController
                if (jobSchedulerController.c) {
                    throw IllegalStateException("Can't initialize twice")
                }
                // d may be null when the system returns no JobScheduler.
                jobSchedulerController.d =
                    (jobSchedulerController.b_3 as f1_2).context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler?
                (jobSchedulerController.b_3 as f1_2).C.incrementAndGet()
                jobSchedulerController.c = true

                val f113 = f1.logger
                f1_2.requireLogger(f113)
                l0.M()
                val number = 130000L
                val m = f113.info
                m.log(number, "App measurement initialized, version")
                f1_2.requireLogger(f113)
                m.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE")
                val str7 = app.timeline.N()
                if (c0.h0(str7, l0.d)) {
                    f1_2.requireLogger(f113)
                    m.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.")
                } else {
                    f1_2.requireLogger(f113)
                    m.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app $str7")
                }
                f1_2.requireLogger(f113)
                f113.debug.log("Debug-level message logging enabled")
                // f1.A is compared with the count C. A mismatch is only logged, and initialization
                // still sets v to true.
                val i2 = f1.A
                val atomicInteger = f1.C
                if (i2 != atomicInteger.get()) {
                    f1_2.requireLogger(f113)
                    f113.error.log(
                        i2,
                        "Not all components initialized",
                        atomicInteger.get()
                    )
                }
                f1.v = true
                val schedulerController = f1.g
                f1_2.requireLogger(schedulerController)
                schedulerController.H()
                f1_2.requireInitialized(f1.u)
                // The receiver for the two broadcast actions is registered when triggers are
                // enabled and c0.c0() is 1, or when f1.u.M() reports CLIENT_UPLOAD_ELIGIBLE. In
                // the eligible case, f1.u.L is also given the configured w_2.C value.
                val uploadState = f1.u.M()
                val eligible = r3_2.CLIENT_UPLOAD_ELIGIBLE
                n8_2.a()
                val triggersEnabled = l0.R(null, w_2.Q0)
                val i4 = if (uploadState == eligible) 1 else 0
                var registerReceiver = false
                if (triggersEnabled) {
                    c0.H()
                    if (c0.c0() == 1L) {
                        registerReceiver = true
                    }
                }
                if (registerReceiver || i4 != 0) {
                    c0.H()
                    val filter = IntentFilter()
                    filter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")
                    filter.addAction("com.google.android.gms.measurement.BATCHES_AVAILABLE")
                    val appReceiver = androidx.appcompat.app.g0_2(2, f13, false)
                    f5.b.l(f13.context, appReceiver, filter, 2)
                    val f7 = f13.logger
                    f1_2.requireLogger(f7)
                    f7.debug.log("Registered app receiver")
                    if (i4 != 0) {
                        f1_2.requireInitialized(f1.u)
                        f1.u.L(w_2.C.a(null) as Long)
                    }
                }

                // 默认同意状态
                var r1 = i0.O()
                // The manifest defaults for ad and analytics storage take effect only if at least
                // one is set and canOverride allows source -10 over the stored consent_source (100
                // when it is absent). The resulting s1_2 is applied with true and replaces r1.
                val adStorage = l0.W(
                    "google_analytics_default_allow_ad_storage",
                    false
                )
                val analyticsStorage = l0.W(
                    "google_analytics_default_allow_analytics_storage",
                    false
                )
                val uninitialized = p1_2.UNINITIALIZED
                val kVar14 = f1.m
                val aVar4: s1_2?
                if ((adStorage != uninitialized || analyticsStorage != uninitialized) &&
                    measurement.ConsentSources.canOverride(-10, i0.L().getInt("consent_source", 100))
                ) {
                    val eMap = EnumMap<r1_2, p1_2>(
                        r1_2::class.java
                    )
                    eMap.put(r1_2.AD_STORAGE, adStorage)
                    eMap.put(
                        r1_2.ANALYTICS_STORAGE,
                        analyticsStorage
                    )
                    aVar4 = s1_2(eMap, -10)
                } else {
                    // With no manifest override, a non-empty app id and a stored source of 0, 10,
                    // 30 or 40, s1_2(-10) is applied with false.
                    if (!TextUtils.isEmpty(f1.q().O())) {
                        val q1 = r1.b
                        if (q1 == 0 || q1 == 30 || q1 == 10 || q1 == 40) {
                            f1_2.requireComponent(kVar14)
                            kVar14.c0(s1_2(-10), false)
                        }
                    }
                    aVar4 = null
                }
                if (aVar4 != null) {
                    f1_2.requireComponent(kVar14)
                    kVar14.c0(aVar4, true)
                    r1 = aVar4
                }
                f1_2.requireComponent(kVar14)
                // kVar14.L receives r1, which is either the stored consent or the manifest
                // override.
                kVar14.L(r1)
                i0.H()
                // The stored DMA source v decides whether the manifest default for ad user data
                // may apply. The ad personalization default is only logged.
                val d4 = eh.m_2.b(
                    i0.L().getString("dma_consent_settings", null)
                )
                val v = d4.a
                val d5 = l0.W(
                    "google_analytics_default_allow_ad_personalization_signals",
                    true
                )
                if (d5 != uninitialized) {
                    f1_2.requireLogger(f113)
                    f113.verbose.log(d5, "Default ad personalization consent from Manifest")
                }
                val d6 = l0.W(
                    "google_analytics_default_allow_ad_user_data",
                    true
                )
                if (d6 != uninitialized && measurement.ConsentSources.canOverride(-10, v)) {
                    f1_2.requireComponent(kVar14)
                    val map4 = EnumMap<r1_2, p1_2>(
                        r1_2::class.java
                    )
                    map4.put(
                        r1_2.AD_USER_DATA,
                        d6
                    )
                    kVar14.b0(
                        eh.m_2(
                            map4,
                            -10,
                            null,
                            null
                        ), true
                    )
                } else if (!TextUtils.isEmpty(f1.q().O()) && (v == 0 || v == 30)) {
                    // Otherwise, with a non-empty app id and a stored source of 0 or 30, an eh.m_2
                    // with all values null is applied at source -10.
                    f1_2.requireComponent(kVar14)
                    kVar14.b0(
                        eh.m_2(
                            null as Boolean?,
                            -10,
                            null as Boolean?,
                            null as String?
                        ), true
                    )
                } else if (TextUtils.isEmpty(f1.q().O())) {
                    // With no app id, the consent bundle in zzdd is applied at source 30, but only
                    // if canOverride allows it and at least one of the parsed values is not
                    // UNINITIALIZED.
                    val zzdd2 = params.e as zzdd?
                    if (zzdd2 != null) {
                        val bundle4 = zzdd2.d
                        if (bundle4 != null && measurement.ConsentSources.canOverride(30, v)) {
                            val d7 = eh.m_2.c(30, bundle4)
                            val vals3 = d7.e.values.iterator()
                            while (vals3.hasNext()) {
                                if (vals3.next() != p1_2.UNINITIALIZED) {
                                    f1_2.requireComponent(kVar14)
                                    kVar14.b0(d7, true)
                                    break
                                }
                            }
                        }
                    }
                }
                // TCF handling is on when the metadata flag is absent or true. The listener pair w
                // and v is created only once, and v is registered on the preferences returned by
                // e3.M().
                val bool = l0.T("google_analytics_tcf_data_enabled")
                val f114 = kVar14.b_3 as f1_2
                if (bool == null || bool) {
                    f1_2.requireLogger(f113)
                    f113.debug.log("TCF client enabled.")
                    f1_2.requireComponent(kVar14)
                    kVar14.H()
                    val f115 = f114.logger
                    f1_2.requireLogger(f115)
                    f115.debug.log("Register tcfPrefChangeListener.")
                    if (kVar14.v == null) {
                        kVar14.w = v1_2(
                            kVar14,
                            f114,
                            2
                        )
                        kVar14.v = e2_2(
                            kVar14
                        )
                    }
                    val e3 = f114.e
                    f1_2.requireCreated(e3)
                    e3.M().registerOnSharedPreferenceChangeListener(kVar14.v)
                    f1_2.requireComponent(kVar14)
                    kVar14.N()
                }
                // The value animation.D is stored as the first open time only when the stored
                // value is 0.
                val firstOpenTime = i0.g
                val a2 = firstOpenTime.a()
                val currentTimeMillis2 = animation.D
                if (a2 == 0L) {
                    f1_2.requireLogger(f113)
                    f113.verbose.log(currentTimeMillis2, "Persisting first open")
                    firstOpenTime.b(currentTimeMillis2)
                }
                f1_2.requireComponent(kVar14)
                val s5 = kVar14.s
                // e5.x is set to null only when both s5.o() and s5.n() hold.
                if (s5.o()) {
                    if (s5.n()) {
                        val e5 = (s5.b as f1_2).e
                        f1_2.requireCreated(e5)
                        e5.x.l(null)
                    }
                }
                // If f1.f() is false and f1.a() is true, missing permissions and components are
                // logged, followed by an error that uploading is not possible. If f1.a() is false,
                // nothing is logged.
                if (!f1.f()) {
                    if (f1.a()) {
                        if (!c0.e0(
                                "android.permission.INTERNET"
                            )
                        ) {
                            f1_2.requireLogger(f113)
                            f113.error.log("App is missing INTERNET permission")
                        }
                        if (!c0.e0(
                                "android.permission.ACCESS_NETWORK_STATE"
                            )
                        ) {
                            f1_2.requireLogger(f113)
                            f113.error.log("App is missing ACCESS_NETWORK_STATE permission")
                        }
                        val appContext = f1.a
                        // The receiver and service checks run only when both
                        // ag.c_2.a(appContext).f() and l0.K() are false.
                        if (!ag.c_2.a(appContext).f() && !l0.K()) {
                            if (!y3_2.x0(
                                    appContext
                                )
                            ) {
                                f1_2.requireLogger(f113)
                                f113.error.log("AppMeasurementReceiver not registered/enabled")
                            }
                            if (!y3_2.a0(
                                    appContext
                                )
                            ) {
                                f1_2.requireLogger(f113)
                                f113.error.log("AppMeasurementService not registered/enabled")
                            }
                        }
                        f1_2.requireLogger(f113)
                        f113.error.log("Uploading is not possible. App measurement disabled")
                    }
                } else {
                    // If the current app id differs from a non-empty stored gmp_app_id, every
                    // preference except measurement_enabled is cleared; that value is read first
                    // and written back. The first open time is reset and h1 is cleared. An empty
                    // stored id causes no reset.
                    val h1 = i0.h
                    if (!TextUtils.isEmpty(f1.q().O())) {
                        val s7 = f1.q().O()
                        i0.H()
                        val string = i0.L().getString("gmp_app_id", null)
                        if (!TextUtils.isEmpty(s7) && !TextUtils.isEmpty(string)) {
                            checks.Checks.requireNonNull(s7)
                            if (s7 != string) {
                                f1_2.requireLogger(f113)
                                m.log("Rechecking which service to use due to a GMP App Id change")
                                i0.H()
                                i0.H()
                                val b3: Boolean? = if (i0.L().contains("measurement_enabled")) {
                                    i0.L().getBoolean("measurement_enabled", true)
                                } else {
                                    null
                                }
                                val editor = i0.L().edit()
                                editor.clear()
                                editor.apply()
                                if (b3 != null) {
                                    i0.H()
                                    val editor2 = i0.L().edit()
                                    editor2.putBoolean("measurement_enabled", b3)
                                    editor2.apply()
                                }
                                f1.n().L()
                                f1.r.P()
                                f1.r.N()
                                firstOpenTime.b(currentTimeMillis2)
                                h1.l(null)
                            }
                        }
                        val s9 = f1.q().O()
                        i0.H()
                        val editor3 = i0.L().edit()
                        // Written on every start that has a non-empty id, so the next launch
                        // compares against it.
                        editor3.putString("gmp_app_id", s9)
                        editor3.apply()
                    }
                    // h1 is also cleared whenever i0.O().i(ANALYTICS_STORAGE) is false.
                    if (!i0.O().i(r1_2.ANALYTICS_STORAGE)) {
                        h1.l(null)
                    }
                    f1_2.requireComponent(kVar14)
                    val k = h1.k()
                    kVar14.h.set(k)
                    // Loading the class by name checks whether it is present. If it is absent, any
                    // stored rollout value in i0.w is logged and cleared.
                    try {
                        f13.context.classLoader.loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig")
                    } catch (e8: ClassNotFoundException) {
                        val l2 = i0.w
                        if (!TextUtils.isEmpty(l2.k())) {
                            f1_2.requireLogger(f113)
                            f113.warning.log("Remote config removed with active feature rollouts")
                            l2.l(null)
                        }
                    }
                    if (!TextUtils.isEmpty(f1.q().O())) {
                        val a3 = f1.a()
                        val d3 = i0.d
                        // deferred_analytics_collection is written as the inverse of f1.a() only
                        // when it was never stored and l0.U() is false.
                        if ((d3 == null || !d3.contains("deferred_analytics_collection")) && !l0.U()) {
                            i0.Q(!a3)
                        }
                        if (a3) {
                            f1_2.requireComponent(kVar14)
                            kVar14.T()
                        }
                        val h2 = f1.h
                        f1_2.requireComponent(h2)
                        h2.f.S()
                        f1.o().L(AtomicReference())
                        f1.o().M(i0.z.v())
                    }
                }
                n8_2.a()
                if (l0.R(null, w_2.Q0)) {
                    c0.H()
                    if (c0.c0() == 1L) {
                        // 开机后延迟一段时间再拉取 trigger URI
                        val num5 = (w_2.x0.a(null) as Int).toLong() * 1000L + Random().nextInt(5000)
                        val abs =
                            Math.max(500L, num5 - SystemClock.elapsedRealtime())
                        // Only delays above the 500 ms floor are logged.
                        if (abs > 500L) {
                            f1_2.requireLogger(f113)
                            f113.verbose.log(
                                abs,
                                "Waiting to fetch trigger URIs until some time after boot. Delay in millis"
                            )
                        }
                        f1_2.requireComponent(kVar14)
                        kVar14.H()
                        // m is created once with the int argument 0, unlike the 2 used for the TCF
                        // listener, and every later start reuses it.
                        if (kVar14.m == null) {
                            kVar14.m = v1_2(
                                kVar14,
                                f114,
                                0
                            )
                        }
                        kVar14.m.b(abs)
                    }
                }
                i0.p.b(true)
                return
            }
            5 -> {
                // Kind 5 must run on the worker thread. When measurement is disabled, it only
                // logs. Otherwise it builds a zzah around a zzpk with the property name and an
                // empty value, and sends it through f118.o().a0.
                val f2 = target as f2_2
                f2.checkOnWorkerThread()
                f2.I()
                val bundle = payload as Bundle
                val name = bundle.getString("name")
                checks.Checks.checkNotEmpty(name)
                val f118 = f2.hub as f1_2
                if (!f118.a()) {
                    val f119 = f118.logger
                    f1_2.requireLogger(f119)
                    f119.verbose.log("Conditional property not cleared since app measurement is disabled")
                } else {
                    val zzpkVar = zzpk(0L, null, name, "")
                    val expiredEvent: zzbg?
                    try {
                        val i5 = f118.i
                        f1_2.requireCreated(i5)
                        bundle.getString("app_id")
                        // If building the expired event throws IllegalArgumentException, the
                        // request is dropped silently.
                        expiredEvent = i5.j0(
                            bundle.getString("expired_event_name"),
                            bundle.getBundle("expired_event_params"),
                            "",
                            bundle.getLong("creation_timestamp"),
                            true
                        )
                    } catch (unused: IllegalArgumentException) {
                        return
                    }
                    val zzahVar = zzah(
                        bundle.getString("app_id"),
                        "",
                        zzpkVar,
                        bundle.getLong("creation_timestamp"),
                        bundle.getBoolean("active"),
                        bundle.getString("trigger_event_name"),
                        null,
                        bundle.getLong("trigger_timeout"),
                        null,
                        bundle.getLong("time_to_live"),
                        expiredEvent
                    )
                    f118.o().a0(zzahVar)
                }
                return
            }
            6 -> {
                // Kind 6 fills the reference under its own monitor and notifies in the finally
                // block, so a thread waiting on the same reference is woken even if the lookup
                // throws. notify wakes only one waiter.
                val atomicReference = payload as AtomicReference<Any?>
                synchronized(atomicReference) {
                    try {
                        val f121 = (target as f2_2).hub as f1_2
                        atomicReference.set(f121.d.O(f121.q().N(), w_2.c0))
                    } finally {
                        (payload as java.lang.Object).notify()
                    }
                }
                return
            }
            7 -> {
                // Kind 7 passes the Boolean, which may be null, to X with true as the second
                // argument.
                val f3 = target as f2_2
                f3.X(payload as Boolean?, true)
                return
            }
            8 -> {
                // Kind 8: an interceptor may replace only null. Setting the same instance again is
                // allowed, but replacing a different non-null one throws IllegalStateException.
                val kVar16 = (target as AppMeasurementDynamiteService).a.sessionComponent
                f1_2.requireComponent(kVar16)
                val interceptor = payload as io.sentry.internal.debugmeta.c_2?
                kVar16.checkOnWorkerThread()
                kVar16.I()
                val current = kVar16.eventInterceptor
                if (interceptor !== current) {
                    check(
                        current == null
                    ) { "EventInterceptor already set." }
                }
                kVar16.eventInterceptor = interceptor
                return
            }
            9 -> {
                // Kind 9: here the payload is the f2_2 and the target is the new string. For
                // example, going from null to "a" or from "a" to "a" skips M(), while going from
                // "a" to "b" runs it.
                val f4 = payload as f2_2
                val f120 = f4.hub as f1_2
                val q = f120.q()
                val str4 = target as String?
                val obj = q.r != null && !q.r.equals(str4)
                q.r = str4
                if (obj) {
                    f120.q().M()
                }
                return
            }
            10 -> {
                // Kind 10 forwards the ComponentName to the client's onServiceDisconnected.
                val cd = (target as z2_2).client
                cd.onServiceDisconnected(payload as ComponentName?)
                return
            }
            11 -> {
                // Kind 11 drops the service reference first. A result whose b is 7777 schedules
                // a7.d_2(this, 15) after the configured w_2.Z delay, in milliseconds, on a
                // single-thread scheduler created on first use. Any other result calls W().
                val wdVar = (target as z2_2).client
                wdVar.service = null
                if ((payload as ConnectionResult).b == 7777) {
                    if (wdVar.h == null) {
                        wdVar.h = Executors.newScheduledThreadPool(1)
                    }
                    wdVar.h.schedule(
                        a7.d_2(
                            this, 15
                        ), (w_2.Z.a(null) as Long).toLong(), TimeUnit.MILLISECONDS
                    )
                } else {
                    wdVar.W()
                }
                return
            }
            12 -> {
                // Kind 12 handles only a ViewGroup payload, and only while d2.f is non-empty. Each
                // entry whose matcher accepts the window type and md_2 value may yield a view,
                // which is tracked once in d2.b unless d2.c already holds it. Both are weak maps,
                // so released views can be collected.
                val f1 = payload as View?
                val f = f1 as? ViewGroup
                if (f != null) {
                    val d2 = target as c.d_2
                    if (!(d2.f as LinkedHashMap<*, *>).isEmpty()) {
                        val m = md_2.a(f.context)
                        val a2 = f.layoutParams as? WindowManager.LayoutParams
                        // b2 is null when the layout params are not WindowManager.LayoutParams,
                        // and entry.a.c receives that null.
                        val b2 = a2?.type
                        val values = (d2.f as LinkedHashMap<*, *>).values as Iterable<ep.c_2>
                        for (entry in values) {
                            if (!entry.a.c(b2, m)) {
                                continue
                            }
                            val view = entry.a.b(f)
                            if (view == null || (d2.c as WeakHashMap<*, *>).containsKey(view)) {
                                continue
                            }
                            val tracked = d2.b as WeakHashMap<Any?, Any?>
                            if (!tracked.containsKey(view)) {
                                tracked[view] = ep.d_2(entry.b)
                                c.d_2.e(d2, view)
                            }
                        }
                    }
                }
                return
            }
            13 -> {
                // Kind 13 hands the c1_2 payload to E on the target.
                val nVar2 = target as et.n
                nVar2.E(payload as c1_2)
                return
            }
            14 -> {
                // Kind 14 runs the Callable inline. A dk.a_2 is passed on unchanged, any other
                // Exception is wrapped in a dk.a_2, and only a normal return sets the result. An
                // Error is not caught and propagates out of run().
                val callable = payload as Callable<*>
                val taskCompletionSource = target as TaskCompletionSource<Any?>
                val obj2: Any?
                try {
                    obj2 = callable.call()
                } catch (e2: dk.a_2) {
                    taskCompletionSource.setException(e2)
                    return
                } catch (e3: Exception) {
                    taskCompletionSource.setException(
                        dk.a_2(
                            "Internal error has occurred when executing ML Kit tasks",
                            e3
                        )
                    )
                    return
                }
                taskCompletionSource.setResult(obj2)
                return
            }
            15 -> {
                sendPairingRequest()
                return
            }
            16 -> {
                drainTaskBatch()
                return
            }
            17 -> {
                onServiceConnected()
                return
            }
            18 -> {
                // Kind 18 gives the Typeface target to the payload's callback when one is set.
                // With no callback, nothing happens.
                val v1Var = payload as g0.v1_2
                val fontCallback = v1Var.b as g5.b?
                if (fontCallback != null) {
                    fontCallback.k(target as Typeface?)
                    return
                }

                return
            }
            19 -> {
                completeFuture()
                return
            }
            20 -> {
                updateForegroundNotification()
                return
            }
            21 -> {
                deliverResults()
                return
            }
            else -> {
                // Any other kind submits the report through the target's service and stores the
                // result in the static za.a_2.d. On any Throwable, a failed DataReportResult with
                // the stack trace in resultCode is stored instead, so d is replaced on both paths.
                try {
                    za.a_2.d = ((target as za.a_2).b_3 as DataReportService).reportData(payload as DataReportRequest?)
                    Log.d("APSecuritySdk", "rpc success")
                } catch (th4: Throwable) {
                    val result = DataReportResult()
                    za.a_2.d = result
                    result.success = false
                    // The trace is printed into two separate writers: one for resultCode and one
                    // for the log line.
                    val stringWriter = StringWriter()
                    th4.printStackTrace(PrintWriter(stringWriter))
                    result.resultCode =
                        "static data rpc upload error, " + stringWriter.toString()
                    val stringWriter2 = StringWriter()
                    th4.printStackTrace(PrintWriter(stringWriter2))
                    Log.d(
                        "APSecuritySdk",
                        "rpc failed:" + stringWriter2.toString()
                    )
                }
                return
            }
        }
    }

    /**
     * Only kinds 0 and 2 have custom text. Kind 2 shows the running task while payload holds one,
     * and the queue state otherwise.
     */
    override fun toString(): String {
        return when (type) {
            0 ->
                TaskDispatcher::class.java.simpleName + "," + (target as c_2)
            2 -> {
                val runnable: Runnable? = payload as Runnable?
                if (runnable != null) {
                    return "SequentialExecutorWorker" + "{running=" + runnable + "}"
                }
                "SequentialExecutorWorker" + "{state=" + (target as bj.l_2).c + "}"
            }
            else -> super.toString()
        }
    }

}
