/*
 * Runs one deferred action, chosen by an integer tag, on a target and argument that are held as
 * untyped values and cast to the types that tag needs. The action may run a callback, step an
 * animation, record a fragment, set up a device id store, shut down a camera runtime, open gates,
 * upload session or video files, or publish a startup precheck result. A target or argument whose
 * type does not match its tag fails with a ClassCastException when run() executes. There is no
 * shared state in the runnable itself; each branch works only on the objects it was given.
 */
package com.paypal.pyplcheckout.data.api.callbacks

import app.input.FunctionRefAdapter
import analytics.DatabaseResetListener
import analytics.DeviceIdManager
import analytics.HttpTransport
import analytics.StorageException
import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.AnimatedVectorDrawable
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.c_2
import androidx.lifecycle.compose.f_2
import com.braintreepayments.api.m1_2
import com.google.android.gms.internal.measurement.h4_2
import com.paypal.pyplcheckout.common.exception.PYPLException
import com.paypal.pyplcheckout.data.model.pojo.CryptoQuoteResponse
import com.paypal.pyplcheckout.data.model.pojo.UserCheckoutResponse
import com.paypal.pyplcheckout.ui.animation.base.AnimationUtils
import com.paypal.pyplcheckout.ui.animation.base.`AnimationUtils$expand$expandAnimation$1`
import com.paypal.pyplcheckout.ui.animation.sequences.CheckoutAnimationSequence
import com.paypal.pyplcheckout.ui.animation.sequences.`CheckoutAnimationSequence$cycleIV$animatedCallBack$1`
import com.paypal.pyplcheckout.ui.utils.d_2
import com.lorbelor.PaymentSheetFragment
import com.tiktok.TikTokBusinessSdk
import com.tiktok.appevents.TTAppEventLogger
import com.uxcam.screenaction.log.Verbose
import ax.OcclusionRectsCallback as OcclusionReadyCallback
import app.info.AppInfoSource as CoordinatorConfig
import emitter.EventEmitter
import events.Event
import fonts.FontLoadCallback
import io.sentry.j4_2
import io.sentry.k_2
import kotlin.jvm.internal.z_2
import activity.support.SwitchingFunction0
import app.callbacks.SessionRecoveryMessage
import observe.ResultConsumer
import occlusion.OcclusionRequester
import occlusion.OcclusionResultHandler
import upload.SessionUploadTask as SensitiveViewRegistry
import app.support.CameraRuntime.CameraExecutor as AppInfo2
import app.support.CameraRuntime as Flags
import runtime.StateHolder
import runtime.StateSnapshot
import runtime.StateUpdate
import app.session2.ScreenTimelineTracker as ActivityTracker
import app.session2.CoordinatorHolder
import app.session2.EncryptionLogMessage
import app.session2.ErrorLogMessage
import app.session2.FragmentVisibilityTracker
import app.session2.SessionData
import app.session2.UploadHelper.Companion as SessionErrorReporter
import app.session2.StartupPrecheckResult
import app.session2.FileStateManager as UploadHelper
import session.UploadLogMessage
import app.session2.VideoData
import app.session.settings.StartupPrecheckRunner
import sync.Gate
import transport.TransportOptions
import v4.FutureCallback as ResultCompleter
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Runnable that performs one of several deferred actions, selected by [tag],
 * on the given [target] and [argument].
 */
class DelegatingRunnable(
    val tag: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {

    /**
     * Records the fragment's class name with the shared coordinator's event mapper, using the
     * FragmentManager as target and the visibility tracker as argument.
     */
    private fun showFragment() {
        val b1 = this.target as FragmentManager
        val target = this.argument as FragmentVisibilityTracker
        try {
            // Lazily create the shared coordinator (double-checked locking)
            var n0 = CoordinatorHolder.instance
            if (n0 == null) {
                synchronized(CoordinatorHolder::class.java) {
                    n0 = CoordinatorHolder.instance
                    if (n0 == null) {
                        if (m1_2.l == null) {
                            m1_2.l = m1_2(5)
                        }
                        val l1 = m1_2.l
                        if (CoordinatorConfig.instance == null) {
                            CoordinatorConfig.instance = CoordinatorConfig()
                        }
                        val i = CoordinatorConfig.instance
                        n0 = CoordinatorHolder(l1!!, i!!)
                        CoordinatorHolder.instance = n0
                    }
                }
            }
            val a_ = n0!!.getEventMapper()
            val d1: Fragment = target.fragment
            a_.recordFragment(b1, d1.javaClass.simpleName)
        } finally {
            // Runs in finally, so the tracker's registered flag is cleared even when creating the
            // coordinator or recording the fragment throws.
            target.registered = false
        }
    }

    override fun run() {
        // Starts true and is changed only by tag 26, where this value becomes the encrypted flag
        // for a .zip file whose own flag says it is not encrypted.
        var z1 = true
        // Tags 0 to 28 have their own branches; any other value falls to the final else and must
        // carry a k_2 target and a j4_2 argument.
        when (tag) {
            0 -> CryptoCurrencyQuoteCallback.b(
                this.target as CryptoCurrencyQuoteCallback,
                this.argument as CryptoQuoteResponse
            )

            1 -> CryptoCurrencyQuoteCallback.a(
                this.target as CryptoCurrencyQuoteCallback,
                this.argument as Exception
            )

            2 -> UpdateOrderCallback.b(
                this.target as UpdateOrderCallback,
                this.argument as PYPLException
            )

            3 -> UpdateOrderCallback.a(
                this.target as UpdateOrderCallback,
                this.argument as String
            )

            4 -> UserAndCheckoutCallback.a(
                this.target as UserAndCheckoutCallback,
                this.argument as UserCheckoutResponse
            )

            5 -> AnimationUtils.c(this.target as View?, this.argument as View)
            6 -> AnimationUtils.b(
                this.target as View?,
                this.argument as `AnimationUtils$expand$expandAnimation$1`
            )

            7 -> CheckoutAnimationSequence.f(
                this.target as AnimatedVectorDrawable,
                this.argument as `CheckoutAnimationSequence$cycleIV$animatedCallBack$1`?
            )

            8 -> PaymentSheetFragment.s(
                this.target as z_2?,
                this.argument as PaymentSheetFragment
            )

            9 -> TTAppEventLogger.b(
                this.target as TikTokBusinessSdk.TTInitCallback,
                this.argument as AtomicBoolean
            )

            10 -> TTAppEventLogger.e(
                this.target as TTAppEventLogger,
                this.argument as MutableList<*>
            )

            11 -> TTAppEventLogger.a(
                this.target as TTAppEventLogger,
                this.argument as TTAppEventLogger.FlushReason
            )

            12 -> {
                // Target and argument are both DeviceIdManager; the target is set up from storage,
                // and the argument receives the stored user id and is the one cleared on failure.
                val b1 = this.target as DeviceIdManager
                val c3x = this.argument as DeviceIdManager
                // Setup happens only while initialized is false, so running this again after
                // success does nothing.
                if (!b1.initialized) {
                    try {
                        val d_ = d_2(5)
                        val a_ = TransportOptions()
                        a_.mode = TransportOptions.DEFAULT_MODE
                        a_.adapter = d_
                        b1.transport = HttpTransport(a_)
                        val a1 = b1.context
                        val h4_ = h4_2(2)
                        h4_.c = a1
                        h4_.b_3 = b1.trackingOptions
                        b1.deviceInfo = h4_
                        b1.deviceId = b1.initializeDeviceId()
                        b1.deviceInfo.n()
                        val c1 = b1.dbHelper
                        val s = synchronized(c1) {
                            c1.getValue("store", "user_id") as String?
                        }
                        c3x.userId = s
                        val c2 = b1.dbHelper
                        val l1 = synchronized(c2) {
                            c2.getValue("long_store", "opt_out") as Long?
                        }
                        b1.optOut = l1 != null && l1.toLong() == 1L
                        // With no stored previous session id the default -1 is kept as
                        // previousSessionId and sessionId stays unchanged; a stored value of 42
                        // becomes both.
                        val c3 = b1.getLongValue(-1L, "previous_session_id")
                        b1.previousSessionId = c3
                        if (c3 >= 0) {
                            b1.sessionId = c3
                        }
                        // The defaults are 0 for the sequence number and -1 for the last event id,
                        // last identify id and last event time when no value is stored.
                        b1.sequenceNumber = b1.getLongValue(0L, "sequence_number")
                        b1.lastEventId = b1.getLongValue(-1L, "last_event_id")
                        b1.lastIdentifyId = b1.getLongValue(-1L, "last_identify_id")
                        b1.lastEventTime = b1.getLongValue(-1L, "last_event_time")
                        b1.dbHelper.resetListener = DatabaseResetListener(b1, c3x)
                        // Set only after every read succeeded, so a StorageException leaves the
                        // manager uninitialized and a later run of this tag tries the whole setup
                        // again.
                        b1.initialized = true
                    } catch (l_: StorageException) {
                        DeviceIdManager.logger.error("dc.j", "Failed to initialize Amplitude SDK due to: " + l_.message)
                        // On failure the argument's instance key is cleared.
                        c3x.instanceKey = null
                    }
                }
            }

            13 -> {
                val b1 = this.target as OcclusionRequester
                val c1 = b1.plugin.channel
                val c3x = this.argument as OcclusionReadyCallback
                // Sends the request over the plugin's method channel; the reply is handled by
                // OcclusionResultHandler, which holds both the requester and the callback.
                c1.invokeMethod("requestOcclusionRects", null, OcclusionResultHandler(0, b1, c3x))
            }

            14 -> {
                val b1 = this.target as EventEmitter
                b1.emit(argument as Event)
            }

            15 -> {
                val b1 = this.target as h4_2
                (this.argument as ResultConsumer).accept(b1)
            }

            16 -> {
                val b1 = this.target as Flags
                val c3x = this.argument as ResultCompleter
                val g1 = b1.registry
                val b2 = g1.cache
                // All four collections and the count are reset under the cache's own lock, so no
                // other holder of that lock sees a partly cleared cache.
                synchronized(b2.lock) {
                    b2.entries.clear()
                    b2.pendingEntries.clear()
                    b2.releasedEntries.clear()
                    b2.activeEntries.clear()
                    b2.count = 0
                }
                val j_ = g1.tracker
                j_.reset()
                // The executor is shut down and the handler thread quit only when a handler thread
                // exists; the shutdown is skipped if the executor is not that type or is already
                // shut down.
                if (b1.handlerThread != null) {
                    val d1 = b1.executor
                    if (d1 is AppInfo2) {
                        val o1 = d1
                        synchronized(o1.lock) {
                            if (!o1.service.isShutdown) {
                                o1.service.shutdown()
                            }
                        }
                    }
                    b1.handlerThread.quit()
                }
                // The completer is set last, so whoever waits on it resumes only after the cache,
                // tracker, executor and thread have all been dealt with.
                c3x.set(null)
            }

            17 -> {
                val b1 = this.target as Gate
                // The target gate is always opened first; the argument gate may be null and is
                // then skipped.
                b1.open()
                val c3x = this.argument as Gate?
                c3x?.open()
            }

            18 -> {
                val b1 = this.target as StateSnapshot
                (this.argument as ResultConsumer).accept(b1)
            }

            19 -> {
                val b1 = this.target as StateHolder
                b1.update(this.argument as StateUpdate)
            }

            20 -> {
                val c3x = this.argument as Typeface
                val b1 = this.target as FontLoadCallback
                b1.onFontLoaded(c3x)
            }

            21 -> {
                val a1 = ComponentActivity.a
                val b1 = this.target as ComponentActivity
                val c3x = this.argument as OnBackPressedDispatcher
                b1.lifecycle.addObserver(f_2(1, c3x, b1))
            }

            22 -> showFragment()
            23 -> {
                val b1 = this.target as ActivityTracker
                b1.bindScreenActions(this.argument as Activity)
            }

            24 -> {
                val c3x = this.argument as ArrayList<*>
                val b1 = this.target as SensitiveViewRegistry
                try {
                    val map = SensitiveViewRegistry.collectSessionMetadata(c3x)
                    (b1.executor as ScheduledExecutorService).execute(c_2(b1, c3x, map, 14))
                } catch (e: Throwable) {
                    (b1.running as AtomicBoolean).set(false)
                    throw e
                }
            }

            25 -> {
                val c3x = this.argument as SessionData
                val b1 = this.target as UploadHelper
                val a1 = b1.store
                try {
                    // Looks up the store entry for this local session id, then copies the session
                    // folder and backend id onto it when they are present.
                    val a2 = c3x.localSessionId
                    val hi_ = a1.y(a2)
                    c3x.sessionFolder?.let { hi_.loadSessionId(it) }
                    c3x.backendSessionId?.let { hi_.sessionId = it }
                    val c1 = c3x.file
                    // A missing or zero-length file is never uploaded; an empty file is deleted,
                    // and the entry is removed from both the tracker and the store.
                    if (c1.exists() && c1.length() > 0) {
                        b1.uploadSession(a2, c1, c3x.sessionFolder)
                        val hi_1 = a1.A(a2)
                        // After an upload the queue is processed only if the entry is stopped and
                        // either set to upload immediately or not deferred.
                        if (hi_1 != null && hi_1.stopped && (hi_1.uploadImmediately || !hi_1.deferred)) b1.processQueue()
                    } else {
                        if (c1.exists()) c1.delete()
                        b1.sessionTracker.remove(hi_)
                        a1.q(a2)
                    }
                } catch (e: Exception) {
                    // Any exception is logged with code 25 and not rethrown, so one failed session
                    // does not stop the thread running this task.
                    Verbose.debugE(ErrorLogMessage(25, e), Verbose.LogTag.SESSION_UPLOAD)
                }
            }

            26 -> {
                val c3x = this.argument as VideoData
                val b1 = this.target as UploadHelper
                val a1 = b1.store
                try {
                    val a2 = c3x.localSessionId
                    // An empty local session id is logged and ends run() at once, before any store
                    // lookup.
                    if (a2.isEmpty()) {
                        Verbose.debugE(UploadLogMessage(2), Verbose.LogTag.SESSION_UPLOAD)
                        return
                    }
                    val hi_ = a1.y(a2)
                    c3x.sessionFolder?.let { hi_.loadSessionId(it) }
                    c3x.backendSessionId?.let { hi_.sessionId = it }
                    val c1 = c3x.file
                    val e = c3x.encrypted
                    if (c1 != null && c1.exists() && c1.length() > 0) {
                        // The upload is flagged as encrypted only when the flag and the .zip name agree
                        val endsWith = c1.name.endsWith(".zip")
                        // Taking all four cases, the file is sent as encrypted exactly when its
                        // name ends in .zip: flag true with "v.mp4" gives false, and flag false
                        // with "v.zip" keeps the initial true; the two mismatches are also logged.
                        if (e && !endsWith) {
                            Verbose.debugE(EncryptionLogMessage(c1, a2, 1), Verbose.LogTag.SESSION_UPLOAD)
                            z1 = false
                        } else if (!e && endsWith) {
                            Verbose.debugE(EncryptionLogMessage(c1, a2, 2), Verbose.LogTag.SESSION_UPLOAD)
                        } else {
                            z1 = e
                        }
                        b1.uploadVideo(a2, c1, z1)
                    } else {
                        // The file may be null here; an existing zero-length file is deleted
                        // before the missing-file handling.
                        c1?.takeIf { it.exists() }?.delete()
                        b1.handleMissingFile(a2)
                    }
                    // Unlike tag 25, this queue check runs after both the upload branch and the
                    // missing-file branch.
                    val hi_1 = a1.A(a2)
                    if (hi_1 != null && hi_1.stopped && (hi_1.uploadImmediately || !hi_1.deferred)) b1.processQueue()
                } catch (e: Exception) {
                    Verbose.debugE(ErrorLogMessage(26, e), Verbose.LogTag.SESSION_UPLOAD)
                }
            }

            27 -> {
                val b1 = this.target as UploadHelper
                val a1 = b1.store
                val c3x = this.argument as String
                val hi_ = a1.A(c3x)
                // Nothing happens when the store has no entry for this id; otherwise the entry is
                // labelled with the terminal message, the message is reported, and the entry is
                // removed from the tracker and the store.
                if (hi_ != null) {
                    Verbose.debugW(SessionRecoveryMessage(c3x, 23), Verbose.LogTag.SESSION_UPLOAD)
                    val s = "Terminal: Backend verification succeeded but did not provide upload tokens (session may be too old or rejected by policy)"
                    val hi_1 = a1.A(c3x)
                    hi_1?.label = s
                    SessionErrorReporter.updateMessage(c3x, s)
                    b1.sessionTracker.remove(hi_)
                    a1.q(c3x)
                }
            }

            28 -> {
                val b1 = this.target as StartupPrecheckRunner
                val c3x = this.argument as Context
                val e = b1.result as AtomicReference<StartupPrecheckResult?>
                // Both checks must finish without throwing to give a real result; any Throwable
                // from either one gives StartupPrecheckResult(false, false).
                val ij_ = try {
                    val z3 = (b1.contextCheck as FunctionRefAdapter).invoke(c3x) as Boolean
                    val z4 = (b1.startupCheck as SwitchingFunction0).invoke() as Boolean
                    StartupPrecheckResult(z3, z4)
                } catch (e1: Throwable) {
                    val tag = Verbose.LogTag.DEFAULT
                    // The warning is written only when both verbose and debug output are enabled,
                    // and a failure while logging only prints its stack trace.
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        try {
                            Verbose.Companion.logInternal(
                                "Startup precheck failed, falling back to activity counting: ${e1.message}",
                                Verbose.LogLevel.WARNING,
                                tag
                            )
                        } catch (e2: Exception) {
                            e2.printStackTrace()
                        }
                    }
                    StartupPrecheckResult(false, false)
                }
                // Publish the result only if none has been set yet
                while (!e.compareAndSet(null, ij_) && e.get() == null) {
                }
            }
            else -> (this.target as k_2).k(this.argument as j4_2)
        }
    }
}
