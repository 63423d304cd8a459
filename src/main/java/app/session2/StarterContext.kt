package app.session2

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The session controller that the service locator builds: it takes a verified session through its
 * context and activity phases to running (SessionStartCoroutine's startSession3) and owns the
 * stop gateway. capturer (LifecycleCoordinator), tracker and buffer (UploadHelper), mapper
 * (ActivityTracker) and bridge (ChunkMerger) are typed Any until those classes are built. It
 * builds with StarterServiceFactory, so it waits in the pom's written block with the recorder.
 */
class StarterContext internal constructor(
    val registry: SessionRepository,
    val application: Application?,
    internal val settingsProviderApi: ConfigHolder,
    val capturer: Any,
    val tracker: Any,
    val mapper: Any,
    val buffer: Any,
    val bridge: Any,
    internal val configManager: SessionLifecycle,
) {
    /** The scope the stop gateway and the session handler run their work on. */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The stop gateway, built on first use (StarterServiceFactory's kind 0). */
    private val coordinatorContext = lazy {
        CoordinatorContext(
            requireNotNull(application) { "SessionStopGateway requires non-null context" },
            scope,
            configManager,
        )
    }

    internal fun getCoordinatorContext(): CoordinatorContext = coordinatorContext.value

    /** The session handler, built on first use (StarterServiceFactory's kind 1). */
    val sessionHandler: Lazy<Any> = lazy(StarterServiceFactory(this, 1))

    /** The same lazy handler, as the coordinator's component provider names it. */
    val stateHolder: Lazy<Any>
        get() = sessionHandler

    internal fun sessionHandler(): Any = sessionHandler.value

    /** The built handler, as the start coroutine names it. */
    internal val handler: Any
        get() = sessionHandler.value

    /** The session lifecycle, as the start task names it. */
    internal val lifecycleManager: SessionLifecycle
        get() = configManager

    /** The event buffer: the token store that StarterServiceFactory hands the verifier and the session info. */
    internal val configProviderApi: UploadHelper
        get() = buffer as UploadHelper

    /** The same scope, as StarterServiceFactory hands it to the session handler. */
    val sessionScope: CoroutineScope
        get() = scope

    /** The application, as the start task names it. */
    val context: Application?
        get() = application

    internal fun createContext(): CoordinatorContext = getCoordinatorContext()

    /**
     * The activity phase: asks the lifecycle for the service-start lease and acknowledges it.
     * False when the lease is denied or outdated (the start was superseded by a stop or cancel).
     * The capture's start on the activity (capturer) joins between the two once it is built.
     */
    internal suspend fun runActivityPhase(context: SessionContext, activity: Activity): Boolean {
        val grant = configManager.serviceStartRequested(context) as? Granted ?: return false
        return configManager.ackServiceStarted(grant.lease)
    }

    /** The stop gateway, as the upload service's stop action names it. */
    internal fun consent(): CoordinatorContext = getCoordinatorContext()

    /** The start configuration (app key, multi-session status) a start reads: the locator's session state. */
    internal val configHolder: SessionSettings.SessionState
        get() = sharedServiceLocator().settings().sessionState()

    /** The context phase of a start, on the locator's session timer. */
    internal val processor: SessionProcessor by lazy {
        SessionProcessor(sharedServiceLocator().getNetworkClient(), configManager)
    }

    /**
     * A start that reached running: the SDK is active, so gestures and recording go on. The screen
     * tagging coordinator ends what it held and starts the session's epoch, which tags the screen
     * on display again.
     */
    internal fun completeStart() {
        registry.sdkActive.set(true)
        val epoch = configManager.epoch.get()
        // The re-tag registers the screen's gesture detectors, which need the main thread.
        val restart = Runnable { sharedServiceLocator().getGestureDetector().apply { endSession(epoch); startSession(epoch) } }
        if (Looper.myLooper() == Looper.getMainLooper()) restart.run() else Handler(Looper.getMainLooper()).post(restart)
    }

    /** The end of an activity's start check (DispatchTask kind 1, under the coordinator's lock): the state it left. */
    internal fun afterStartCheck() {
        if (com.uxcam.screenaction.log.Verbose.verboseEnabled && com.uxcam.screenaction.log.Verbose.debugEnabled) {
            com.uxcam.screenaction.log.Verbose.logInternal(
                "Start check done: state=${configManager.state.value}",
                com.uxcam.screenaction.log.Verbose.LogLevel.DEBUG, com.uxcam.screenaction.log.Verbose.LogTag.SESSION
            )
        }
    }

    /** A failed start: the SDK is no longer active. */
    internal fun resetState() {
        registry.sdkActive.set(false)
    }
    /** The start task's status: disabled once the lifecycle has failed with the SDK disabled. */
    val status: StartStatus
        get() = StartStatus((configManager.state.value as? FailedState2)?.reason == FailureReason.SDK_DISABLED)

    class StartStatus(@JvmField val disabled: Boolean)
}
