/*
 * Connects the host app to the Android activity lifecycle and picks how moving to the background
 * is detected: through process-lifecycle observation or through a fallback activity-counting
 * observer. registerLifecycleCallbacks runs the startup precheck with the Application and
 * registers ForegroundStateTracker plus an ActivityLifecycleObserver once. It then resolves the
 * precheck. onActivityAvailable and the companion entry points re-run the precheck with an
 * activity's context and resolve it again while isReadyToRegister allows. resolveStartupPrecheck
 * runs under observerLock and records processLifecycleRegistered, then adds or removes the single
 * fallback SessionObserverHolder in ForegroundStateTracker.observers. Per-activity setup stores
 * the activity, installs gesture tracking and a window callback wrapper, attaches fragment
 * callbacks, starts recording and launches the session setup job.
 */
package app.session2

import android.app.Activity
import android.app.Application
import androidx.fragment.app.FragmentActivity
import app.session.DispatchTask
import app.context.AppContextHolder
import app.info.AppInfoSource
import com.braintreepayments.api.m1_2
import com.uxcam.screenaction.log.Verbose
import app.coroutines.CoroutineBuilders
import java.lang.ref.WeakReference
import app.activity.ActivityTracker
import app.session2.DiagnosticUtils.Companion.startRecordingForActivity

/**
 * activityRegistry holds the state shared by every method: the weak activity list, the registered
 * and pending flags, the lifecycle observer and the gesture tracker. fragmentAttacher and config
 * are used only when building the ActivityLifecycleObserver, and fragmentAttacher also for
 * fragment registration.
 */
internal class LifecycleCoordinator(
    internal val activityRegistry: SessionRepository,
    private val fragmentAttacher: UploadHelper,
    private val config: ActivityTracker
) {
    @Volatile
    private var processLifecycleRegistered = false
    /**
     * Non-null exactly while this coordinator's SessionObserverHolder sits in
     * ForegroundStateTracker.observers. registerBackgroundObserver sets it and
     * removeBackgroundObserver clears it. While it is set, further registrations are no-ops, so
     * this coordinator adds at most one holder.
     */
    @Volatile
    private var fallbackObserver: SessionObserverHolder? = null
    /**
     * Its result stays null until a run has completed. It is run first with the Application and
     * later with activity contexts, and the readiness checks read its flags.
     */
    private val startupPrecheck = CoroutineScopes.SHARED_SCOPE
    /**
     * initLock makes the one-time callback registration atomic. observerLock serializes
     * resolveStartupPrecheck, which is the only caller of registerBackgroundObserver and
     * removeBackgroundObserver, so the fallback observer cannot be added twice by racing threads.
     */
    private val initLock = Any()
    private val observerLock = Any()

    // Returns the shared ServiceLocator, creating it on first use.
    private fun serviceLocator(): ServiceLocator {
        // Double-checked locking: the lock is skipped once an instance exists. Inside the lock the
        // instance is read again, so only one thread builds the locator, creating each missing
        // constructor dependency in its holder first.
        var locator = ServiceLocator.instance
        if (locator == null) {
            synchronized(ServiceLocator::class.java) {
                locator = ServiceLocator.instance
                if (locator == null) {
                    if (m1_2.l == null) {
                        m1_2.l = m1_2(5)
                    }
                    val braintreeComponent = m1_2.l!!
                    if (AppInfoSource.instance == null) {
                        AppInfoSource.instance = AppInfoSource()
                    }
                    val appInfoSource = AppInfoSource.instance!!
                    val created = ServiceLocator(braintreeComponent, appInfoSource)
                    ServiceLocator.instance = created
                    locator = created
                }
            }
        }
        return locator!!
    }

    /**
     * Called last in onActivityAvailable, so the SessionSetupJob launched on the dispatcher's own
     * scope carries the ACTIVITY_AVAILABLE trigger.
     */
    private fun launchInitialization() {
        val dispatcher = serviceLocator().getDispatcher()
        // Setup is launched only when the dispatcher state has left idle; otherwise nothing is
        // launched.
        if (dispatcher.state.value !is IdleState) {
            CoroutineBuilders.launch(
                dispatcher.scope,
                null,
                null,
                SessionSetupJob(dispatcher, SetupTrigger.ACTIVITY_AVAILABLE, null, 0),
                3
            )
        }
    }

    /**
     * Each activity is stored once: the loop compares every weak reference's referent with ==, and
     * on a match returns before anything is added. New activities are held weakly, so the registry
     * alone does not keep them from being garbage collected.
     */
    internal fun trackActivity(activity: Activity?) {
        for (weakRef in activityRegistry.activities) {
            if (weakRef.get() == activity) {
                return
            }
        }
        if (activity != null) {
            activityRegistry.activities.add(WeakReference(activity))
        }
        try {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                val snippet = activity!!.javaClass.simpleName
                Verbose.logInternal("added :$snippet", Verbose.LogLevel.DEBUG, Verbose.LogTag.DEFAULT)
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    /**
     * When an activity is given, raises ForegroundStateTracker's started count to the number of
     * distinct activities known anywhere. When none is given and the tracker is not bootstrapped,
     * it defers while any activity is known. Otherwise it installs a SessionObserverHolder as the
     * fallback background detector.
     */
    private fun registerBackgroundObserver(activity: Activity?, reason: String) {
        // A holder is already installed; returning keeps ForegroundStateTracker.observers at one
        // entry from this coordinator across repeated resolves.
        if (fallbackObserver != null) {
            return
        }
        if (activity != null) {
            // A LinkedHashSet removes duplicates, so the same activity reached through the
            // argument, the app context, lastActivity and the registry counts once.
            val candidates = LinkedHashSet<Activity>()
            candidates.add(activity)
            val contextActivity = AppContextHolder.context as? Activity
            if (contextActivity != null) {
                candidates.add(contextActivity)
            }
            val lastActivity = activityRegistry.lastActivity?.get() as? Activity
            if (lastActivity != null) {
                candidates.add(lastActivity)
            }
            for (weakRef in activityRegistry.activities) {
                val tracked = weakRef.get()
                if (tracked != null) {
                    candidates.add(tracked)
                }
            }
            // The count is at least 1 because the argument itself is in the set. Example: argument
            // A, context A, lastActivity B, registry [A, B] gives the set {A, B} and a count of 2.
            val count = maxOf(1, candidates.size)
            val currentCount = ForegroundStateTracker.startedCount.get()
            // The count is only ever raised. With count 2, a started count of 0 becomes 2 and
            // marks the tracker bootstrapped; a started count of 3 is left alone.
            if (currentCount < count) {
                ForegroundStateTracker.bootstrapped = true
                ForegroundStateTracker.startedCount.set(count)
                try {
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        Verbose.logInternal(
                            "ForegroundStateTracker bootstrapped with started activity count=$count",
                            Verbose.LogLevel.DEBUG,
                            Verbose.LogTag.DEFAULT
                        )
                    }
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
            }
        } else if (!ForegroundStateTracker.bootstrapped) {
            // Activities are known but the tracker has not counted them yet, so wait.
            val hasKnownForegroundActivity = (AppContextHolder.context as? Activity) != null || (activityRegistry.lastActivity?.get() as? Activity) != null || activityRegistry.activities.any { it.get() != null }

            // Returning here leaves fallbackObserver null, so a later call that passes an activity
            // can still bootstrap the count and install the holder.
            if (hasKnownForegroundActivity) {
                try {
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        Verbose.logInternal(
                            "Deferring ActivityCountingBackgroundObserver registration until foreground state is known ($reason)",
                            Verbose.LogLevel.DEBUG,
                            Verbose.LogTag.DEFAULT
                        )
                    }
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
                return
            }
        }

        try {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                Verbose.logInternal(
                    "[INIT_PATH] Registering ActivityCountingBackgroundObserver as PRIMARY background detection mechanism ($reason)",
                    Verbose.LogLevel.DEBUG,
                    Verbose.LogTag.DEFAULT
                )
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
        try {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                Verbose.logInternal(
                    "Registering ActivityCountingBackgroundObserver for background detection ($reason)",
                    Verbose.LogLevel.INFO,
                    Verbose.LogTag.DEFAULT
                )
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }

        // The holder gets the same activityRegistry the coordinator uses, so it sees the
        // activities tracked here.
        val observer = SessionObserverHolder(activityRegistry)
        ForegroundStateTracker.observers.add(observer)
        try {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                Verbose.logInternal(")", Verbose.LogLevel.DEBUG, Verbose.LogTag.DEFAULT)
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }

        // Set only after the holder is in the observer list; from here on the guard at the top of
        // this method and isReadyToRegister treat the fallback as installed.
        fallbackObserver = observer
        try {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                Verbose.logInternal(
                    "✓ ActivityCountingBackgroundObserver registered as startup fallback",
                    Verbose.LogLevel.DEBUG,
                    Verbose.LogTag.DEFAULT
                )
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    /**
     * Returns false before registerLifecycleCallbacks has set registered, and true while the
     * precheck has no result. With a result, it is also true when neither detector is installed.
     * Once one is installed, it is true only if the fallback is active, the precheck allows
     * process lifecycle and that is not yet registered, so an upgrade is still possible. Example:
     * fallback set with both flags true gives true until processLifecycleRegistered flips, then
     * false.
     */
    private fun isReadyToRegister(): Boolean {
        if (!activityRegistry.registered) {
            return false
        }
        val precheckResult = startupPrecheck.result.get()
        if (precheckResult == null) {
            return true
        }
        val needsBackgroundObserver = fallbackObserver != null
        if (processLifecycleRegistered || needsBackgroundObserver) {
            return needsBackgroundObserver && precheckResult.isInitializationProviderAvailable && precheckResult.isProcessLifecycleSupported && !processLifecycleRegistered
        }
        return true
    }

    /**
     * AppContextHolder.application must be an Application or the cast throws. The precheck runs
     * before the lock, so its result may already exist when the resolve at the end runs.
     */
    fun registerLifecycleCallbacks() {
        val app = AppContextHolder.application as Application
        startupPrecheck.run(app)
        synchronized(initLock) {
            if (!activityRegistry.registered) {
                try {
                    // A failure here is logged and not rethrown; registration continues and the
                    // activity callbacks are still installed.
                    ForegroundStateTracker.register(app)
                } catch (e: Exception) {
                    try {
                        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                            Verbose.logInternal(
                                "Failed to register ForegroundStateTracker: ${e.message}",
                                Verbose.LogLevel.WARNING,
                                Verbose.LogTag.DEFAULT
                            )
                        }
                    } catch (ignored: Exception) {
                        ignored.printStackTrace()
                    }
                }
                // Set even when ForegroundStateTracker.register failed, so later calls never
                // repeat this block.
                activityRegistry.registered = true
                try {
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        Verbose.logInternal("UXApplicationCallback registered", Verbose.LogLevel.DEBUG, Verbose.LogTag.DEFAULT)
                    }
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
                // Stored in the registry before registration, because onActivityAvailable reads
                // activityRegistry.lifecycleObserver to start recording.
                val observer = ActivityLifecycleObserver(activityRegistry, fragmentAttacher, config)
                activityRegistry.lifecycleObserver = observer
                app.registerActivityLifecycleCallbacks(observer)
            }
        }
        // Runs on every call, outside initLock. With no activity, a still-pending precheck
        // installs nothing here.
        resolveStartupPrecheck(null)
    }

    /**
     * Turns the precheck result into a choice of detector. No result yet: the fallback is
     * installed only when an activity is given. Provider available and process lifecycle
     * supported: initProcessLifecycle is tried, and success removes the fallback while failure
     * installs it. If either flag is false, the fallback is installed.
     */
    private fun resolveStartupPrecheck(firstActivity: Activity?) {
        synchronized(observerLock) {
            // The return inside run leaves resolveStartupPrecheck itself; because run and
            // synchronized are inline, the lock is released normally.
            val precheckResult = startupPrecheck.result.get() ?: run {
                if (firstActivity != null) {
                    registerBackgroundObserver(firstActivity, "startup precheck pending")
                }
                return
            }
            // Provider availability only selects log messages here; the detector choice below
            // reads the same flags again.
            if (!precheckResult.isInitializationProviderAvailable) {
                try {
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        Verbose.logInternal("androidx.lifecycle.ProcessLifecycleInitializer not found, attempting direct initialization.\nFor improved app lifecycle detection, Please ensure that you have:\n<provider\n    android:name=\"androidx.startup.InitializationProvider\"\n    android:authorities=\"\${applicationId}.androidx-startup\"\n    tools:node=\"merge\" >\n    <meta-data\n        android:name=\"androidx.lifecycle.ProcessLifecycleInitializer\"\n        android:value=\"androidx.startup\"/>\n</provider>\nunder InitializationProvider in your AndroidManifest.xml", Verbose.LogLevel.INFO, Verbose.LogTag.DEFAULT)
                    }
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
                try {
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        Verbose.logInternal("UXCam 3.10.0[634] : session data sent successfully", Verbose.LogLevel.INFO, Verbose.LogTag.DEFAULT)
                    }
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }

                try {
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        Verbose.logInternal("androidx.startup.InitializationProvider is not available", Verbose.LogLevel.DEBUG, Verbose.LogTag.DEFAULT)
                    }
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
            } else {
                try {
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        Verbose.logInternal("androidx.startup.InitializationProvider is available", Verbose.LogLevel.DEBUG, Verbose.LogTag.DEFAULT)
                    }
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
            }

            // initProcessLifecycle is attempted only when the precheck reports support; otherwise
            // processLifecycleRegistered keeps its previous value.
            if (precheckResult.isProcessLifecycleSupported) {
                processLifecycleRegistered = initProcessLifecycle()
            } else {
                try {
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        Verbose.logInternal(
                            "ProcessLifecycleOwner not available, ActivityCountingBackgroundObserver will handle all background detection",
                            Verbose.LogLevel.INFO,
                            Verbose.LogTag.DEFAULT
                        )
                    }
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
            }

            // Example: both flags true and registration succeeding calls removeBackgroundObserver.
            // A missing provider takes the else branch even when process lifecycle registered, so
            // the fallback is installed as well.
            if (precheckResult.isInitializationProviderAvailable && precheckResult.isProcessLifecycleSupported) {
                if (!processLifecycleRegistered) {
                    registerBackgroundObserver(firstActivity, "process lifecycle init failed")
                } else {
                    removeBackgroundObserver()
                }
            } else {
                registerBackgroundObserver(firstActivity, "precheck fallback")
            }
        }
    }

    /**
     * Returns without touching the window when the registry has no gesture tracker. If the current
     * callback is already a WindowCallbackWrapper, its inner callback is wrapped again instead of
     * the wrapper, so repeated calls for one window keep a single wrapper layer.
     */
    internal fun wrapWindowCallback(activity: Activity) {
        val window = activity.window
        val original = window.callback
        val tracker = activityRegistry.gestureTracker as GestureTracker? ?: return

        // Get the gesture detector from the shared ServiceLocator
        val gestureDetector = serviceLocator().getGestureDetector()

        if (original is WindowCallbackWrapper) {
            val wrapped = WindowCallbackWrapper(original.callback, tracker, activity, gestureDetector)
            window.callback = wrapped
        } else {
            val wrapped = WindowCallbackWrapper(original, tracker, activity, gestureDetector)
            window.callback = wrapped
        }
    }

    /**
     * Short-circuits once registered, so LifecycleCompat.registerLifecycleObserver is called again
     * only after failures. An exception is logged and turned into false; the caller stores the
     * result in processLifecycleRegistered.
     */
    private fun initProcessLifecycle(): Boolean {
        if (processLifecycleRegistered) {
            return true
        }
        val registered = try {
            LifecycleCompat.registerLifecycleObserver(activityRegistry)
        } catch (t: Exception) {
            try {
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    Verbose.logInternal(
                        "[INIT_PATH] ProcessLifecycleOwner initialization threw exception $t",
                        Verbose.LogLevel.ERROR,
                        Verbose.LogTag.DEFAULT
                    )
                }
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
            try {
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    Verbose.logInternal(
                        "ProcessLifecycleOwner initialization failed, activity counting observer will handle all background detection: ${t.message}",
                        Verbose.LogLevel.WARNING,
                        Verbose.LogTag.DEFAULT
                    )
                }
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
            false
        }
        if (registered) {
            try {
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    Verbose.logInternal(
                        "✓ ProcessLifecycleOwner registered for background detection",
                        Verbose.LogLevel.DEBUG,
                        Verbose.LogTag.DEFAULT
                    )
                }
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        }
        return registered
    }

    /**
     * No-op when no fallback is installed. After removal the field is cleared, so a later
     * registerBackgroundObserver call may install a new holder.
     */
    private fun removeBackgroundObserver() {
        val observer = fallbackObserver ?: return
        ForegroundStateTracker.observers.remove(observer)
        try {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                Verbose.logInternal(")", Verbose.LogLevel.DEBUG, Verbose.LogTag.DEFAULT)
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }

        fallbackObserver = null
        try {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                Verbose.logInternal(
                    "✓ ActivityCountingBackgroundObserver removed (process lifecycle active)",
                    Verbose.LogLevel.DEBUG,
                    Verbose.LogTag.DEFAULT
                )
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    /**
     * Per-activity setup, done in a fixed order. Any exception not caught by an inner handler
     * skips all remaining steps and is logged, leaving activityRegistry.pending unchanged.
     */
    fun onActivityAvailable(activity: Activity) {
        try {
            try {
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    Verbose.logInternal("Executing activity-dependent tasks", Verbose.LogLevel.DEBUG, Verbose.LogTag.DEFAULT)
                }
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
            // The check is repeated after the run with the activity context because that run may
            // produce a result that makes resolving unnecessary, for example when process
            // lifecycle is already registered.
            if (isReadyToRegister()) {
                startupPrecheck.run(activity.applicationContext)
                if (isReadyToRegister()) {
                    resolveStartupPrecheck(activity)
                }
            }
            trackActivity(activity)
            AppContextHolder.setCurrentActivity(activity)
            // wrapWindowCallback below returns early when activityRegistry.gestureTracker is null,
            // so the tracker is added before the window is wrapped.
            activityRegistry.addTracker(GestureTracker())
            if (activityRegistry.gestureTracker != null) {
                GestureTracker.executor.submit(DispatchTask(1, activity, true))
            }
            try {
                val detector = serviceLocator().getGestureDetector()
                // hasFocus stays false if hasWindowFocus throws. The value is stored in the
                // detector tracker's entries under System.identityHashCode(activity), so distinct
                // activity instances get separate entries, and the tracker's weak reference now
                // points at this activity.
                var hasFocus = false
                try {
                    hasFocus = activity.hasWindowFocus()
                } catch (ignored: Exception) {
                }
                val tracker = detector.tracker
                (tracker.entries as LinkedHashMap<Int, Boolean>)[System.identityHashCode(activity)] = hasFocus
                tracker.reference = WeakReference(activity)
            } catch (e: Exception) {
                try {
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        Verbose.logInternal(
                            "Error in coordinator.onActivityAvailable: ${e.message}",
                            Verbose.LogLevel.WARNING,
                            Verbose.LogTag.DEFAULT
                        )
                    }
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
            }
            // The window callback is wrapped after the activity is tracked and set as current, so
            // the wrapper is built for the activity now in the foreground.
            initGestureDetectors(activity)
            wrapWindowCallback(activity)
            try {
                if (activity is FragmentActivity) {
                    fragmentAttacher.registerFragmentLifecycle(activity)
                }
            } catch (e: Exception) {
                try {
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        Verbose.logInternal(
                            "Failed to attach fragment: ${e.message}",
                            Verbose.LogLevel.WARNING,
                            Verbose.LogTag.DEFAULT
                        )
                    }
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
            }
            // Null until registerLifecycleCallbacks has stored its observer; recording then starts
            // on later calls only.
            val lifecycleObserver = activityRegistry.lifecycleObserver as ActivityLifecycleObserver?
            if (lifecycleObserver != null) {
                startRecordingForActivity(lifecycleObserver, activity)
            }
            launchInitialization()
            // Cleared only when every earlier step has finished without an uncaught exception.
            activityRegistry.pending = false
        } catch (e: Exception) {
            try {
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    Verbose.logInternal(
                        "Failed to execute activity-dependent tasks: ${e.message}",
                        Verbose.LogLevel.ERROR,
                        Verbose.LogTag.DEFAULT
                    )
                }
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        }
    }

    /**
     * Reads the screenTracker property of the shared locator and discards the value. A failure
     * getting the locator or the property is logged as a warning and never reaches the caller.
     */
    private fun initGestureDetectors(activity: Activity?) {
        try {
            serviceLocator().screenTracker
            try {
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    Verbose.logInternal(
                        "Gesture detectors initialized for ${activity!!.javaClass.simpleName}",
                        Verbose.LogLevel.DEBUG,
                        Verbose.LogTag.DEFAULT
                    )
                }
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        } catch (e: Exception) {
            try {
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    Verbose.logInternal(
                        "Failed to initialize gesture detectors: ${e.message}",
                        Verbose.LogLevel.WARNING,
                        Verbose.LogTag.DEFAULT
                    )
                }
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * Finds the coordinator through ServiceLocator.instance without creating the locator.
         * While no locator exists it returns null, and both companion functions return without
         * doing anything.
         */
        private fun current(): LifecycleCoordinator? = ServiceLocator.instance?.screenCapturer

        // Resolves a startup precheck whose result has arrived since registration; no activity
        // is known here, so a pending result still registers nothing.
        fun refreshState() {
            val coordinator = current() ?: return
            // Uses the same readiness gate as onActivityAvailable, so nothing is resolved before
            // registerLifecycleCallbacks has marked the registry registered.
            if (coordinator.isReadyToRegister()) {
                coordinator.resolveStartupPrecheck(null)
            }
        }

        // Re-runs the precheck with the attached activity's context and resolves it for that
        // activity, as onActivityAvailable does.
        fun onActivityAttached(activity: Activity) {
            val coordinator = current() ?: return
            if (coordinator.isReadyToRegister()) {
                coordinator.startupPrecheck.run(activity.applicationContext)
                if (coordinator.isReadyToRegister()) {
                    coordinator.resolveStartupPrecheck(activity)
                }
            }
        }
    }
}
