/*
 * Applies one of three state changes when run, chosen by the integer kind: switching a copy-mode
 * control on or off, starting session verification and recording for an activity, or setting a
 * session holder's active-resuming flag. Each branch casts target to the type it expects, so a
 * kind paired with the wrong target type throws ClassCastException inside run(). The activity
 * branch checks lifecycle, config and stored preferences while holding the coordinator's lock. It
 * then hands the actual start to a coroutine launched on the coordinator's scope.
 */
package app.session

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

import app.session2.DispatchingProvider
import app.session2.FailedState2
import app.session2.FailureReason
import app.session2.RunningState
import app.session2.SessionHandler
import app.session2.StartRecordingCoroutine
import app.session2.UxCamUtils
import app.session2.VerifyingState
import app.support2.ResultUtils

import app.bridge.DispatchRunnable

import camera.CameraState
import camera.CopyModeHelper
import camera.SessionHolder

import com.braintreepayments.api.m1_2
import com.braintreepayments.api.z1
import com.uxcam.datamodel.UXConfig
import com.uxcam.screenaction.log.Verbose

import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import runner.FutureUtils

import tracking.ActivityTracker

import v4.FutureCallback

/**
 * Runnable whose body is selected by [kind]; [target] is the object it works on and
 * [enabled] the flag passed along with it.
 */
class DispatchTask(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val enabled: Boolean) : Runnable {
    /**
     * The unchecked cast is the one that turns the StartRecordingCoroutine object into a suspend
     * block for launch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Kind 0 handles copy mode and kind 1 handles an activity start; every other value,
        // negative numbers included, falls to the session-holder branch.
        when (kind) {

            0 -> {
                val copyMode = target as CopyMode
                // Repeating the current flag changes nothing, so running twice with enabled=true
                // does not run the pending update a second time.
                if (copyMode.active == enabled) return   // active state unchanged — nothing to do
                copyMode.active = enabled
                if (enabled) {
                    // Became active — run the pending update now
                    if (copyMode.pendingUpdate) {
                        val control = copyMode.control
                        control.javaClass
                        val cutCallback = CopyModeHelper(control, 0)
                        // The listener runs on the copy mode's executor once the future from the
                        // helper completes.
                        FutureUtils.from(ResultUtils.getFuture(cutCallback))
                            .addListener(DispatchRunnable(copyMode, 29), copyMode.executor)
                        // The flag is cleared only after the listener is attached, so a later
                        // activation runs the update only if something has set pendingUpdate
                        // again.
                        copyMode.pendingUpdate = false
                    }
                } else {
                    // Became inactive — fail the waiting completer, if any
                    val exception = z1("The camera control has became inactive.", 0)
                    // The completer is read into a local and then set to null, so it is failed at
                    // most once; a later deactivation finds null and skips it.
                    val completer: FutureCallback? = copyMode.completer
                    if (completer != null) {
                        completer.setException(exception)
                        copyMode.completer = null
                    }
                }
            }

            1 -> {
                val manual = enabled
                // Here enabled means the start was requested manually; a null activity returns
                // before any settings or coordinator work.
                val activity = target as Activity? ?: return

                val coordinator = UxCamUtils.instance().getSessionController()
                val settings = UxCamUtils.instance().settings()
                // An automatic start is skipped when settings allow manual starts only; for
                // example manual=false with manualOnly=true logs and goes on to the tracker step,
                // while manual=true always passes this check.
                if (!manual && settings.startOptions.manualOnly) {
                    Verbose.debugD(DispatchingProvider(1), Verbose.LogTag.DEFAULT)
                } else {
                    // Holding the coordinator's lock keeps the state checks, the config rewrite
                    // and the launch together relative to other code that locks the same object.
                    synchronized(coordinator) {
                        if (Verbose.verboseEnabled) {
                            try {
                                Verbose.Companion.logInternal(
                                    "validateAndStartVerification called with manual=" + manual,
                                    Verbose.LogLevel.INFO, Verbose.LogTag.SESSION
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        val lifecycleState = coordinator.lifecycleManager.state.value
                        // Only a failure with reason PRECONDITION_FAILED blocks the start; a
                        // FailedState2 with any other reason still counts as succeeded.
                        val isVerificationSucceed = !(lifecycleState is FailedState2 && lifecycleState.reason == FailureReason.PRECONDITION_FAILED)
                        val multiSessionRecordStatus = coordinator.configHolder.config().multiSessionRecordStatus
                        if (multiSessionRecordStatus == UXConfig.MultiSessionRecordStatus.DISABLED_BUT_NOT_STARTED) {
                            // The status read just before the rewrite is what the coroutine
                            // receives, so a DISABLED_BUT_NOT_STARTED start passes that value on
                            // while the config now holds DISABLED.
                            coordinator.configHolder.config().multiSessionRecordStatus = UXConfig.MultiSessionRecordStatus.DISABLED
                        }
                        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                            try {
                                Verbose.Companion.logInternal(
                                    "UXCamStarterImplV2 validateAndStartVerification lifecycleManager.isVerifying():  "
                                            + (coordinator.lifecycleManager.state.value is VerifyingState),
                                    Verbose.LogLevel.DEBUG, Verbose.LogTag.VERIFY
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // A start needs all three conditions: no verification already in progress,
                        // no precondition failure, and a coordinator that is not disabled.
                        if (coordinator.lifecycleManager.state.value !is VerifyingState && isVerificationSucceed && !coordinator.status.disabled) {
                            val context: Context? = coordinator.context
                            val sharedPreferences: SharedPreferences? =
                                if (context != null) context.getSharedPreferences("UXCamPreferences", 0) else null
                            val killedAppKey =
                                if (sharedPreferences == null) "" else sharedPreferences.getString("killed_app_key", null)
                            val appKey = coordinator.configHolder.config().appKey
                            // A stored killed key that matches the app key, ignoring case, blocks
                            // the start; a null or empty app key never matches and so leads to the
                            // launch.
                            if (appKey != null && appKey.length != 0 && appKey.equals(killedAppKey, ignoreCase = true)) {
                                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                                    try {
                                        Verbose.Companion.logInternal(
                                            "App key is killed",
                                            Verbose.LogLevel.DEBUG, Verbose.LogTag.DEFAULT
                                        )
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            } else {
                                coordinator.scope.launch(
                                    block = StartRecordingCoroutine(multiSessionRecordStatus, manual, coordinator, null)
                                            as suspend CoroutineScope.() -> Unit
                                )
                            }
                        }
                        // This runs whenever the lock is taken, whether or not a coroutine was
                        // launched.
                        coordinator.afterStartCheck()
                    }
                }
                // Any exception in this block is reported as an event with its site and message
                // and is not rethrown, so the session check below still runs.
                try {
                    if (m1_2.l == null) {
                        m1_2.l = m1_2(5)
                    }
                    val instance = m1_2.l!!
                    (instance.d as ActivityTracker).javaClass
                } catch (e: Exception) {
                    val map = HashMap<String, String?>()
                    // The placeholder replacement gives the event name "[ EXCEPTION ]".
                    val event = "[ #event# ]".replace("#event#", "EXCEPTION")
                    map["site_of_error"] = "UXCamActivityData::onStartTask()"
                    map["reason"] = e.message
                    UxCamUtils.logEvent(event, map)
                }
                // This check runs even when the start was skipped above, and it only logs when the
                // session handler's lifecycle is in RunningState.
                if ((coordinator.sessionHandler.value as SessionHandler).lifecycle.state.value is RunningState) {
                    try {
                        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                            try {
                                Verbose.Companion.logInternal(
                                    "Session active, coordinator will handle screen tagging",
                                    Verbose.LogLevel.DEBUG, Verbose.LogTag.DEFAULT
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } catch (e: Exception) {
                        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                            try {
                                Verbose.Companion.logInternal(
                                    "Failed to continue UXCam service: " + e.message,
                                    Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT
                                )
                            } catch (e1: Exception) {
                                e1.printStackTrace()
                            }
                        }
                    }
                }
            }

            else -> {
                // Store the active-resuming flag and force an open if the camera is waiting for one
                val holder = target as SessionHolder
                holder.activeResumingMode = enabled
                // Enabling forces an open only while the camera is in PENDING_OPEN or
                // OPENING_WITH_ERROR; disabling only stores the flag.
                if (enabled && (holder.state == CameraState.PENDING_OPEN || holder.state == CameraState.OPENING_WITH_ERROR)) {
                    holder.tryForceOpen(false)
                }
            }
        }
    }
}
