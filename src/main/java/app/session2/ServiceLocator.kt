package app.session2

import android.content.Context
import android.content.SharedPreferences
import app.activity.ActivityTracker
import app.actions.ActionLog
import app.callbacks.IndexedCallback
import app.capture.ScreenshotSource
import app.components.ComponentContainer
import app.context.AppContextHolder
import app.dispatch.UploadWorker
import app.events.BuiltEvent
import app.flags.FeatureToggle
import app.helpers.ComponentHelper
import app.metrics.Metrics
import app.permissions.PermissionState
import app.session2.screen.ActivityBinder as ActionRecorder
import app.screen.ScreenInfo
import app.info.AppInfoSource
import app.session2.screen.ActivityBinder
import app.support.FrameFilter
import app.timeline.TimelineController
import app.callbacks.SessionTimer
import app.tracking.EventTracker
import app.session2.S3FileUploader
import app.session2.EndpointResolver as S3ConfigResolver
import com.uxcam.datamodel.DataModel
import com.uxcam.screenaction.log.Verbose
import java.util.concurrent.ConcurrentSkipListSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import session.Pipeline as CancelGateway
import app.session2.ChannelReply
import app.session2.queue.TaskQueue

/**
 * Every getter creates its dependency on first call and caches it in the field. Only
 * getScreenCapturer and getSessionStore take a lock. The other getters check and assign the field
 * without one.
 */
class ServiceLocator(
    val screenshotModule: com.braintreepayments.api.m1_2,
    val screenActionModule: AppInfoSource,
) {

    val cache = UploadHelper()

    @Volatile
    var eventConfig: EventConfig = EventConfig(100, 2000, 100, 20, 1024)

    @Volatile
    var settings: DataLimitConfig = DataLimitConfig(null, 0, false, false, 0, 0b111111)

    @Volatile
    var userProperties: UserProperties = UserProperties()

    val sensorConfig: SessionFlags = SessionFlags().apply { s3UploadFailureCount = -1; recovering = true }

    @Volatile
    var dataPolicy: RecordingConfig = RecordingConfig(false, false, false, false, 0, 0, 0, 0b1111111111)

    /** The recording settings under the name the settings handler and the session start use. */
    var recordingConfig: RecordingConfig by this::dataPolicy

    @Volatile
    var apiKey: String? = null

    /** The verify endpoint's resolver, installed with its URL templates on first use. */
    @Volatile
    var regionUrlResolver: RegionUrlResolver? = null

    /** The app's build identifier for the verify request; null means its package name. */
    @Volatile
    var buildIdentifier: String? = null

    @Volatile
    var sessionToken: String? = null

    /** The app id of the last settings response; empty until one arrives. */
    @Volatile
    var appId: String = ""

    /** The verified session's upload settings, set by the settings handler: the settings above. */
    var uploadSettings: core.UploadSettings
        get() = settings
        set(value) { settings = value }

    @Volatile
    var userId: String = ""

    @Volatile
    var sessionKey: String = ""

    @Volatile
    var jsonPayload: String = "{}"

    @Volatile
    var retryCount: Int = 4

    val pendingEvents = ConcurrentSkipListSet<Any>()
    /**
     * The default lazy mode is synchronized, so the initializer runs at most once, on the first
     * read of value. getNetworkClient and getScreenTracker cast that value to ScreenSettings.
     */
    val screenSettings: Lazy<Any?> = lazy(ScreenActionInitializer(this, 4))
    val channelReply = ChannelReply(DataModel())
    /**
     * SupervisorJob means a failing child launched here does not cancel the scope or its other
     * children.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val s3ConfigResolver: Lazy<Any?> = lazy(SingletonFactory.S3_CONFIG_RESOLVER)
    /**
     * This lock guards only sessionStore creation. getScreenCapturer locks on the locator itself,
     * so the two do not contend.
     */
    val initLock = Any()
    val screenActionState: Lazy<Any?> = lazy(ScreenActionInitializer(this, 3))

    @JvmField
    var frameFilter: FrameFilter? = null

    @JvmField
    var lifecycleTracker: UploadHelper? = null

    @JvmField
    var rageClickDetector: ScoreTracker? = null

    @JvmField
    var actionRecorder: ActionRecorder? = null

    @JvmField
    var viewHelper: ComponentHelper? = null

    @JvmField
    var uploadQueue: UploadQueue? = null

    @JvmField
    var storage: FrameTimestampTracker? = null

    @JvmField
    var retryPolicy: EventTracker? = null

    @JvmField
    var componentHelper: ComponentHelper? = null

    @JvmField
    var userIdentity: SessionRepository? = null

    @JvmField
    var metrics: Metrics? = null

    @JvmField
    var debugMeta: io.sentry.internal.debugmeta.c_2? = null

    @JvmField
    internal var networkBridge: ChunkMerger? = null

    @JvmField
    var sessionController: StarterContext? = null

    @JvmField
    var preferenceStore: PrefsHolder? = null

    @JvmField
    var networkHelper: ComponentHelper? = null

    @JvmField
    internal var clock: SessionLifecycle? = null

    @JvmField
    var clockSync: com.google.android.gms.internal.measurement.h4_2? = null

    @JvmField
    var timeProvider: ConfigHolder? = null

    @Volatile
    @JvmField
    internal var screenCapturer: LifecycleCoordinator? = null

    @JvmField
    var networkClient: SessionTimer? = null

    @JvmField
    var initCheck: UploadHelper? = null

    @JvmField
    var taskCoordinator: TaskCoordinator? = null

    @JvmField
    var featureToggle: FeatureToggle? = null

    @JvmField
    var networkConfig: TimelineController? = null

    @JvmField
    var timerService: TypedHolder? = null

    @JvmField
    var sessionRecorder: ScreenTaggingCoordinator? = null

    @JvmField
    var s3FileUploader: S3FileUploader? = null

    @JvmField
    var sentryHub: io.sentry.i3_2? = null

    @JvmField
    var s3ConfigLoader: S3ConfigLoader? = null

    @Volatile
    @JvmField
    internal var sessionStore: RecordingSession2? = null

    @JvmField
    internal var videoController: CancelGateway? = null

    @JvmField
    var appMetadata: ActivityBinder? = null

    @JvmField
    var permissionState: PermissionState? = null

    @JvmField
    var fileStore: FrameFilter? = null

    @JvmField
    var eventBuffer: UploadHelper? = null

    @JvmField
    var cancelRegistry: ViewRootCollector? = null

    @JvmField
    var uploadWorker: UploadWorker? = null

    @JvmField
    var screenInfo: ScreenInfo? = null

    @JvmField
    var eventMapper: ActivityTracker? = null

    @JvmField
    var screenTracker: UploadHelper? = null

    @JvmField
    var throttle: Throttle? = null

    @JvmField
    var gestureDetector: ScreenTimelineTracker? = null

    @JvmField
    var timerHolder: ComponentContainer? = null

    /** The session handler's tagged holder, created on first use by its factory and kept here. */
    @JvmField
    var taggedHolder: app.support.TaggedHolder? = null

    companion object {
        @Volatile
        @JvmField
        var instance: ServiceLocator? = null

        /** The same published locator as instance; callers create it under the class lock. */
        var sharedInstance: ServiceLocator?
            get() = instance
            set(value) { instance = value }
    }

    fun getComponentHelper(): ComponentHelper {
        if (componentHelper == null) {
            val sessionRepository = getUserIdentity()
            AppContextHolder.getApplicationContext()
            if (networkHelper == null) {
                val client = getNetworkClient()
                val repository = getUserIdentity()
                val preferences = getPreferenceStore()
                networkHelper = ComponentHelper(client, repository, preferences, 15)
            }
            val helper = networkHelper!!
            val configHolder = getTimeProvider()
            // getScreenTracker fills gestureDetector, not screenTracker. Its result is dropped
            // here, so screenTracker still needs its own UploadHelper.
            if (screenTracker == null) {
                getScreenTracker()
                screenTracker = UploadHelper()
            }
            val tracker = screenTracker!!
            val timers = getTimerHolder()
            val retry = getRetryPolicy()
            componentHelper = ComponentHelper(sessionRepository, helper, configHolder, tracker, timers, retry)
        }
        return componentHelper!!
    }

    fun getSessionController(): StarterContext {
        if (sessionController == null) {
            val sessionRepository = getUserIdentity()
            val application = AppContextHolder.getApplicationContext()
            val configHolder = getTimeProvider()
            val capturer = getScreenCapturer()
            val tracker = getLifecycleTracker()
            val mapper = getEventMapper()
            val buffer = getEventBuffer()
            if (networkBridge == null) {
                val context = AppContextHolder.getApplicationContext()
                // getDispatcher returns the same cached clock here and a few lines below, once the
                // first call has created it.
                networkBridge = ChunkMerger(context, getScreenCapturer(), getNetworkClient(), getDispatcher())
            }
            val bridge = networkBridge!!
            val dispatcher = getDispatcher()
            sessionController =
                StarterContext(
                    sessionRepository,
                    application,
                    configHolder,
                    capturer,
                    tracker,
                    mapper,
                    buffer,
                    bridge,
                    dispatcher,
                )
        }
        return sessionController!!
    }

    fun getTimeProvider(): ConfigHolder {
        if (timeProvider == null) {
            timeProvider = ConfigHolder()
        }
        return timeProvider!!
    }

    fun getMetrics(): Metrics {
        if (metrics == null) {
            metrics = Metrics()
        }
        return metrics!!
    }

    fun getStorage(): FrameTimestampTracker {
        if (storage == null) {
            storage = FrameTimestampTracker(
                getUploadQueue()
            )
        }
        return storage!!
    }

    fun getLifecycleTracker(): UploadHelper {
        if (lifecycleTracker == null) {
            lifecycleTracker = UploadHelper()
        }
        return lifecycleTracker!!
    }

    fun applyRageClickConfig(config: RageClickConfig) {
        // This converts milliseconds to seconds as a float, for example 1500 ms becomes 1.5.
        val time = config.minTimeIntervalMs / 1000f
        val tag = Verbose.LogTag.DEFAULT
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            // Logging only runs when both verbose and debug are on. A failure while logging is
            // printed and swallowed, so the detector is still replaced.
            try {
                Verbose.logInternal(
                    "createRageClickDetector: minTapCount=${config.minTapCount}, time=$time, distance=${config.minDistancePx}",
                    Verbose.LogLevel.DEBUG,
                    tag
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val detector = ScoreTracker(config.minTapCount, time, config.minDistancePx.toFloat())
        rageClickDetector = detector
        // This pushes the new detector into an already built tracker. If none exists yet,
        // getScreenTracker reads rageClickDetector when it builds one.
        gestureDetector?.scoreTracker = detector
    }

    /**
     * This is double-checked creation on the volatile field. The fast path reads without locking,
     * and only the first creation synchronizes on the locator.
     */
    internal fun getScreenCapturer(): LifecycleCoordinator {
        screenCapturer?.let { return it }

        return synchronized(this) {
            screenCapturer ?: LifecycleCoordinator(
                getUserIdentity(),
                getLifecycleTracker(),
                getEventMapper()
            ).also { screenCapturer = it }
        }
    }

    /**
     * The uploader is resolved first. The same FrameFilter goes both into the TypedHolder and
     * directly into the hub, so they share one instance.
     */
    fun getSentryHub(): io.sentry.i3_2 {
        val hub = sentryHub
        if (hub == null) {
            val uploader = getS3FileUploader()
            val fileStore1 = UploadHelper()
            val screenshotStore1 = UploadHelper(fileStore1)
            val screenshotStore = FrameFilter(
                uploader,
                6
            )
            return io.sentry.i3_2(
                fileStore1,
                screenshotStore1,
                ChannelReply(TaskQueue(), TypedHolder(screenshotStore, 1), UploadHelper(), 15),
                screenshotStore,
                UploadHelper()
            ).also { sentryHub = it }
        }
        return hub
    }

    // The upload handler is created on every call, even when the uploader is already cached.
    fun getS3FileUploader(): S3FileUploader {
        val helper = UploadHelper()
        val queue = TaskQueue()
        val handler = io.sentry.internal.debugmeta.c_2(15, queue, helper)
        var uploader = s3FileUploader
        if (uploader == null) {
            var loader = s3ConfigLoader
            if (loader == null) {
                loader = S3ConfigLoader(s3ConfigResolver.value as S3ConfigResolver, IndexedCallback(27))
                s3ConfigLoader = loader
            }
            // Both reads of s3ConfigResolver return the same lazily created object. A value of
            // another type fails the cast here.
            val resolver = s3ConfigResolver.value as S3ConfigResolver
            uploader = S3FileUploader()
            uploader.uploadHandler = handler
            uploader.configLoader = loader
            uploader.s3ConfigResolver = resolver
            // The uploader gets its own IO scope, separate from the locator's Default scope.
            // Cancelling one does not cancel the other.
            uploader.scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
            s3FileUploader = uploader
        }
        return uploader
    }

    fun getEventBuffer(): UploadHelper {
        if (eventBuffer == null) {
            eventBuffer = UploadHelper()
        }
        return eventBuffer!!
    }

    fun getRetryPolicy(): EventTracker {
        if (retryPolicy == null) {
            retryPolicy = EventTracker(getTimerHolder(), ScreenActionInitializer(this, 0), false)
            retryPolicy!!.screenSource = { getEventMapper().currentScreen }
        }
        return retryPolicy!!
    }

    /**
     * The event mapper, repository and dispatcher are resolved before initLock is taken; the other
     * dependencies are built while it is held. A second caller waits, then sees the stored value and returns it.
     */
    internal fun getSessionStore(): RecordingSession2 =
        sessionStore ?: run {
            val mapper = getEventMapper()
            val repository = getUserIdentity()
            val dispatcher = getDispatcher()
            synchronized(initLock) {
                sessionStore ?: RecordingSession2(
                    mapper,
                    repository,
                    getStorage(),
                    dispatcher,
                ).also { sessionStore = it }
            }
        }

    fun initContext() {
        if (initCheck == null) {
            AppContextHolder.getApplicationContext()
            initCheck = UploadHelper()
        }
    }

    fun getConfigStore(): ViewRootCollector {
        val existing = cancelRegistry
        if (existing != null) {
            return existing
        }
        // fileStore is built here with mode 2 from screenshotModule.d if absent, and is then
        // reused by later calls.
        var filter = fileStore
        if (filter == null) {
            filter = FrameFilter(
                screenshotModule.d as ScreenshotSource,
                2
            )
            fileStore = filter
        }
        return ViewRootCollector(
            filter,
            screenshotModule.d as ScreenshotSource
        ).also { cancelRegistry = it }
    }

    @Synchronized
    fun getEventMapper(): ActivityTracker {
        val existing = eventMapper
        if (existing != null) {
            return existing
        }
        if (screenInfo == null) {
            getTimeProvider()
            screenInfo = ScreenInfo(3).apply { name = "" }
        }
        val info = screenInfo!!
        val buffer = ActionBuffer()
        // The action log starts with an empty buffer and empty lists. The tracker shares the
        // locator's single cache instance.
        val actionLog = ActionLog().apply {
            this.buffer = buffer
            entries = ArrayList()
            pending = ArrayList()
            history = ArrayList()
        }
        return ActivityTracker(
            cache,
            info,
            actionLog,
            UploadHelper(),
        ).also { eventMapper = it }
    }

    /**
     * The result is stored in sessionRecorder. This assumes the session store's eventSource is a
     * BuiltEvent whose filter is a FrameFilter, and otherwise throws ClassCastException.
     */
    // Built once: the app's start reaches it from several threads at a time.
    @Synchronized
    fun getGestureDetector(): ScreenTaggingCoordinator {
        if (sessionRecorder == null) {
            sessionRecorder = ScreenTaggingCoordinator(
                getScreenTracker(),
                getUserIdentity(),
                io.sentry.i3_2(17),
                (getSessionStore().eventSource as BuiltEvent).filter as FrameFilter,
            )
        }
        return sessionRecorder!!
    }

    fun getNetworkClient(): SessionTimer {
        if (networkClient == null) {
            val buffer = getEventBuffer()
            if (networkConfig == null) {
                val timers = getTimerHolder()
                if (timerService == null) {
                    timerService = TypedHolder(getTimerHolder(), 3)
                }
                val service = timerService!!
                if (viewHelper == null) {
                    val timers1 = getTimerHolder()
                    val permissions = getPermissionState()
                    val mapper = getEventMapper()
                    if (featureToggle == null) {
                        featureToggle = FeatureToggle(false)
                    }
                    val toggle = featureToggle!!
                    viewHelper = ComponentHelper(timers1, permissions, mapper, toggle)
                }
                val helper = viewHelper!!
                // This is reached when viewHelper already existed and the nested block was
                // skipped, so featureToggle may still be unset.
                if (featureToggle == null) {
                    featureToggle = FeatureToggle(false)
                }
                val toggle = featureToggle!!
                val frameStorage = getStorage()
                val mapper = getEventMapper()
                networkConfig = TimelineController(timers, service, helper, toggle, frameStorage, mapper)
            }
            val config = networkConfig!!
            val processor = FrameProcessor(buffer, channelReply, config)
            val timers = getTimerHolder()
            val configHolder = getTimeProvider()
            val mapper = getEventMapper()
            if (screenTracker == null) {
                getScreenTracker()
                screenTracker = UploadHelper()
            }
            val retry = getRetryPolicy()
            val currentSettings = screenSettings.value as ScreenSettings
            networkClient = SessionTimer(processor, timers, configHolder, mapper, retry, currentSettings)
        }
        return networkClient!!
    }

    internal fun getVideoController(): CancelGateway {
        if (videoController == null) {
            val application = AppContextHolder.getApplicationContext()
            val screenVideoLimits = SessionStore(
                application,
                0
            )
            val sessionRepository = getUserIdentity()
            val encryptionUtil = IndexedCallback(screenVideoLimits, 26)
            val authApi = com.braintreepayments.api.m1_2(application, screenVideoLimits, 4)
            val sharedData = UploadDispatcher.getInstance()
            val preferences = getPreferenceStore()
            val primaryInitializer = ScreenActionInitializer(this, 1)
            val secondaryInitializer = ScreenActionInitializer(this, 2)
            val handler = io.sentry.i3_2(17)
            val eventTracker = EventTracker()
            eventTracker.handler = handler
            // No replay, plus room for 10 buffered values, so emitters can get ahead of slow
            // collectors by up to 10 items before suspending.
            eventTracker.events = MutableSharedFlow(0, 10)
            // This requires the application context to be set. Otherwise the non-null assertion
            // throws NullPointerException.
            videoController = CancelGateway(
                application!!,
                sessionRepository,
                encryptionUtil,
                authApi,
                sharedData,
                preferences,
                primaryInitializer,
                secondaryInitializer,
                eventTracker,
                getDispatcher(),
            )
        }
        return videoController!!
    }

    fun getPreferenceStore(): PrefsHolder {
        if (preferenceStore == null) {
            val context: Context = AppContextHolder.getApplicationContext()
            // Mode 0 is Context.MODE_PRIVATE.
            val sharedPreferences: SharedPreferences = context.getSharedPreferences("uxcam_cancel_registry", 0)
            val holder = PrefsHolder()
            holder.preferences = sharedPreferences
            preferenceStore = holder
        }
        return preferenceStore!!
    }

    fun getUploadQueue(): UploadQueue {
        if (uploadQueue == null) {
            uploadQueue = UploadQueue()
        }
        return uploadQueue!!
    }

    fun fileStateManagerProvider(): FileStateManager = SingletonFactory(0)() as FileStateManager

    // Built once: the app's start reaches it from several threads at a time.
    @Synchronized
    internal fun getDispatcher(): SessionLifecycle {
        if (clock == null) {
            val lifecycle = SessionLifecycle()
            clock = lifecycle
            // The new lifecycle is also published as SessionLifecycle.instance, so static readers
            // see the same object as this locator.
            SessionLifecycle.instance = lifecycle
        }
        if (clockSync == null) {
            val lifecycle = clock
            if (lifecycle != null) {
                // clockSync is only built once clock exists. Its job runs in the supervisor scope,
                // so a failure there leaves other jobs running.
                val sync = com.google.android.gms.internal.measurement.h4_2(lifecycle, scope)
                synchronized(sync) {
                    // Starts the sync job only once per instance.
                    if (sync.d == null) {
                        sync.d = scope.launch(block = LifecycleSyncBlock(sync, null, 2))
                    }
                }
                clockSync = sync
            }
        }
        return clock!!
    }

    @Synchronized
    fun getUserIdentity(): SessionRepository {
        if (userIdentity == null) {
            userIdentity = SessionRepository()
        }
        return userIdentity!!
    }

    /**
     * A new state always starts with granted set to false.
     */
    fun getPermissionState(): PermissionState {
        val existing = permissionState
        if (existing != null) {
            return existing
        }
        val state = PermissionState()
        state.granted = false
        permissionState = state
        return state
    }

    // Built once: the app's start reaches it from several threads at a time.
    @Synchronized
    fun getScreenTracker(): ScreenTimelineTracker {
        if (gestureDetector == null) {
            // The default config is applied first so that rageClickDetector is non-null before it
            // is read with the non-null assertion below.
            if (rageClickDetector == null) {
                applyRageClickConfig(RageClickConfig.DEFAULT)
            }
            val b1 = getTimerHolder()
            if (timerService == null) {
                timerService = TypedHolder(getTimerHolder(), 3)
            }
            val b2 = timerService!!
            val a = getEventMapper()
            // This assumes screenshotModule.g is the occlusion repository and screenshotModule.d a
            // ScreenshotSource. Either cast fails otherwise.
            val b3 = screenshotModule.g as app.occlusion.OcclusionRepository
            val f = io.sentry.i3_2(17)
            val la = rageClickDetector!!
            val currentSettings = screenSettings.value as ScreenSettings
            if (actionRecorder == null) {
                actionRecorder = ActionRecorder(ComponentHelper.framework, screenActionModule.sessionConfig())
            }
            val e = actionRecorder!!
            if (viewHelper == null) {
                val b5 = getTimerHolder()
                val permissions = getPermissionState()
                val a1 = getEventMapper()
                if (featureToggle == null) {
                    featureToggle = FeatureToggle(false)
                }
                val e1 = featureToggle!!
                viewHelper = ComponentHelper(b5, permissions, a1, e1)
            }
            val g = viewHelper!!
            val eventTracker = getRetryPolicy()
            gestureDetector = ScreenTimelineTracker(
                b1,
                b2,
                a,
                b3,
                screenshotModule.d as ScreenshotSource,
                f,
                la,
                currentSettings,
                e,
                g,
                eventTracker,
            )
        }
        return gestureDetector!!
    }

    // Built once: the app's start reaches it from several threads at a time.
    @Synchronized
    fun getTimerHolder(): ComponentContainer {
        if (timerHolder == null) {
            timerHolder = ComponentContainer(3)
        }
        return timerHolder!!
    }

    /** The session options: manual-only start, fragment tracking, the start config and the overrides. */
    val sessionSettings = SessionSettings()

    fun settings(): SessionSettings = sessionSettings

    fun getFragmentOptions(): SessionSettings.FragmentOptions = sessionSettings.fragmentTracking()

    fun fragmentTracking(): SessionSettings.FragmentOptions = sessionSettings.fragmentTracking()

    fun sessionState(): SessionSettings.SessionState = sessionSettings.sessionState()

    /** The verified session's ANR and event limits, as the settings handler names the event config. */
    var limits: EventConfig by this::eventConfig

    /** Whether the verified session records video. */
    val videoSettings: SessionSettings.VideoSettings
        get() = sessionSettings.videoSettings

    /** The verified session's device and session URLs and its misc value, as the settings response gives them. */
    @Volatile
    var deviceUrl: String = ""

    @Volatile
    var sessionUrl: String = ""

    @Volatile
    var misc: String = ""

    /** The verified session's filter rules, null until a settings response arrives. */
    @Volatile
    var filters: core.SessionFilters? = null

    /** The telemetry collector the session handler's delegate takes: the locator's metrics. */
    val telemetryCollector: Metrics
        get() = getMetrics()

    /** The screen state the video is set up for (the screenshot module's slot d): its orientation. */
    val recordingSettings: ScreenshotSource
        get() = screenshotModule.d as ScreenshotSource

    /** How often the session start's write loop writes the session's data (component 3, built on first read). */
    @Suppress("UNCHECKED_CAST")
    val uploadPolicy: Lazy<RetryPolicy>
        get() = screenActionState as Lazy<RetryPolicy>

    /** The main-thread watchdog's tick and stall limits, which the session start opens it with. */
    val gestureConfig: EventConfig
        get() = eventConfig

    private val sessionTimeTracker = TimeTracker()

    /** The recording's time base, which each session start resets. */
    fun timeTracker(): TimeTracker = sessionTimeTracker

    /** The session controller, whose stop gateway the service's stop action stops the session through. */
    fun consentModule(): StarterContext = getSessionController()

    /** The session's custom events, which the session start clears with their count. */
    fun eventCounter(): app.store.EventStore = getRetryPolicy().store

    /** The fragment visibility tracker that UploadHelper.registerFragmentLifecycle hands each activity's fragments to. */
    @Volatile
    var fragmentTracker: FragmentVisibilityTracker? = null

    /** The screen names mapped to an occlusion tag, which the occlusion lookup tries second. */
    val occlusionTagStore = OcclusionTagStore()

    /** The upload network of the verified session (any network until one arrives) and the forced-upload switch. */
    val networkSettings: NetworkSettings
        get() = NetworkSettings(uploadSettings.uploadNetwork, app.upload.UploadSettings.mobileDataUploadAllowed)

    private val gestureRepositoryInstance by lazy { GestureRepository() }

    /** The span-based frame source's app info: the module the locator was built with. */
    fun getContextProvider(): AppInfoSource = screenActionModule

    /** The gesture data the recording controller takes its span-based frame source from. */
    fun getGestureRepository(): GestureRepository = gestureRepositoryInstance
}

/** The service container under the name its older callers use. */
typealias CoordinatorHolder = ServiceLocator

/** The locator's lazily built components by index (0 config, 1 verifier, 2 stop gateway, 3 retry policy, else a touch listener). */
typealias ScreenActionInitializer = CoordinatorComponentProvider

/** The locator's index-0 component provider, through which the event tracker reads the locator's event limits. */
typealias EventConfigHolder = CoordinatorComponentProvider

/** The touch listener that the screen-action initializer builds, as the locator's callers name it. */
typealias ScreenSettings = TouchGestureListener

/** The frame time base that the frame timestamp tracker reads, as the locator names it. */
typealias UploadQueue = TimeSample

/** The uploader's config loader: an S3 file uploader over the resolver and the uploader's holder (kind 27). */
typealias S3ConfigLoader = S3FileUploader
