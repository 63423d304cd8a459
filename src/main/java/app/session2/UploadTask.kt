/*
 * Runs one of two jobs chosen by label: starting a recording session, or handling a message
 * delivered to the upload service. For label 0, startSession prepares the session's timer, time
 * tracking, event counter, data file, session folder, tick timer, tracking callback, gesture
 * adapter, capture sink and upload-policy job, then queues a file-state task. Any other label goes
 * to handleMessage, which reads the requested service name from the message bundle. Depending on
 * that name, it queues batch or offline uploads, runs a screen upload, launches a stop plan or
 * launches a per-session upload. Much of the state lives in process-wide singletons such as
 * HashUtil, FileStateManager and CoordinatorHolder rather than in this class.
 */
package app.session2

import android.os.Debug
import android.os.Message
import android.os.SystemClock
import app.callbacks.FailureMessage
import app.callbacks.SessionContextMessage
import app.callbacks.SessionTimer
import app.callbacks.SessionTimerTask
import app.callbacks.VideoStartHandler
import app.capture.CaptureSink
import app.layout.ClockHolder
import app.layout.PathUtils
import app.info.AppInfoSource as ContextProvider
import app.session2.SessionTask as FileStateTask
import app.session2.CoordinatorContext as UserConsentToIAI
import app.session2.SessionContext as AppSettings
import app.context.AppContextHolder as ScopeProvider
import com.uxcam.screenaction.log.Verbose
import com.uxcam.service.UploadService
import java.io.File
import java.util.Timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * receiver and argument are typed Any and cast in invokeSuspend according to label. Label 0 needs
 * a SessionProcessor and a SessionContext; any other label needs an UploadService and a Message. A
 * mismatched pair throws ClassCastException.
 */
class UploadTask(
    private val label: Int,
    private val receiver: Any,
    private val argument: Any
) {
	suspend fun invokeSuspend() {
		when (label) {
			0 -> {
				startSession(receiver as SessionProcessor, argument as AppSettings)
			}


			else -> {
				handleMessage(receiver as UploadService, argument as Message)
			}
		}
	}

	/**
	 * Prepares timers, folders and helpers for a newly started session.
	 */
	private fun startSession(processor: SessionProcessor, settings: AppSettings) {
		val timer = processor.sessionTimer
		Verbose.debugD(
			SessionContextMessage(settings, 2),
			Verbose.LogTag.SCREEN_RECORDING
		)
		timer.settings = settings

		// For an offline session (no backend id yet), the session id and file go to the file state
		// manager's executor, so that work runs off this thread.
		if (!settings.hasBackendSession) {
			val fileStateManager = FileStateManager.getInstance()
			fileStateManager.executor.execute(
				androidx.fragment.app.c_2(
					fileStateManager,
					settings.localSessionId,
					settings.sessionFile,
					16
				)
			)
			// The second argument of SessionContextMessage differs by path: 2 on entry, 0 here in
			// the offline branch and 1 with a backend session. The log therefore shows which path
			// ran.
			Verbose.debugD(
				SessionContextMessage(settings, 0),
				Verbose.LogTag.SCREEN_RECORDING
			)
		} else {
			Verbose.debugD(
				SessionContextMessage(settings, 1),
				Verbose.LogTag.SCREEN_RECORDING
			)
		}

		// Everything in this block works as one unit. An exception from any step is logged as
		// FailureMessage(2, e) and startSession returns, leaving the later steps and the final
		// file-state task undone.
		try {
			// 1) Basic state/config
			timer.reset()

			// 2) Time base
			SessionTimer.startTime = SystemClock.elapsedRealtime()
			// Time-tracker and event-counter setup is best effort, and its exceptions are
			// swallowed so session start continues. The tracker shares SessionTimer.startTime;
			// both come from elapsedRealtime, which keeps counting through deep sleep and ignores
			// wall-clock changes.
			try {
				val timeTracker = HashUtil.getInstance().timeTracker()
				timeTracker.started = (true)
				timeTracker.startTime = (SessionTimer.startTime)
				timeTracker.startNanos = (SystemClock.elapsedRealtimeNanos())
				// Pause fields are zeroed so pause time from a previous session does not carry
				// over.
				timeTracker.pausedTime = 0L
				timeTracker.pauseStart = (0L)

				try {
					// Replacing the clock has its own guard, so a failure here still lets the
					// event-counter reset run.
					ClockHolder.clock = PairTimeListener(
						HashUtil.getInstance().timeTracker(),
						4
					)
				} catch (_: Exception) {
				}

				// Double-checked lazy init. The unsynchronized read avoids locking once the holder
				// exists, and the second read inside the lock stops two threads from each creating
				// one. Its helpers are also created on first use, under the same lock.
				var coordinator = CoordinatorHolder.instance
				if (coordinator == null) {
					synchronized(CoordinatorHolder::class.java) {
						coordinator = CoordinatorHolder.instance
						if (coordinator == null) {
							if (com.braintreepayments.api.m1_2.l == null) {
								com.braintreepayments.api.m1_2.l = com.braintreepayments.api.m1_2(5)
							}
							val sharedHelper = com.braintreepayments.api.m1_2.l!!
							if (ContextProvider.instance == null) {
								ContextProvider.instance = ContextProvider()
							}
							val contextProvider = ContextProvider.instance!!
							coordinator = CoordinatorHolder(sharedHelper, contextProvider)
							CoordinatorHolder.instance = coordinator
						}
					}
				}
				// The count and the event list are both cleared, so events from a previous session
				// are not counted in the new one.
				val eventCounter = coordinator!!.eventCounter()
				eventCounter.count.set(0L)
				eventCounter.events.clear()
			} catch (_: Exception) {
			}

			// 3) App metadata / folders
			timer.initialize()
			timer.context = ScopeProvider.getCurrentApplicationContext()

			val recordingConfig = HashUtil.getInstance().recordingConfig
			// The data file is prepared only when dataFileIndex is negative; zipData selects
			// data.zip over data.txt.
			if (recordingConfig.dataFileIndex < 0) {
				DataFiles.prepareDataFile(if (recordingConfig.zipData) "data.zip" else "data.txt")
			}

			var folderName = timer.folderName()
			// A null folder name is replaced so that sessionPath receives a non-null argument.
			if (folderName == null) {
				folderName = ""
			}

			// The !! throws if sessionPath returns null, which ends startSession through the outer
			// catch. mkdirs runs only when the folder is missing.
			File(PathUtils.sessionPath(folderName)!!).takeIf {
				!it.exists()
			}?.mkdirs()

			// 4) Timers and start data
			if (recordingConfig.timerEnabled) {
				// The task is scheduled with no delay and a 1000 ms period, so it first runs right
				// away and then once per second on the Timer's own thread.
				timer.tickTimer = Timer()
				timer.tickTimer.schedule(
					SessionTimerTask(timer, 0),
					0L,
					1000L
				)
			}

			val sessionSettings = HashUtil.getInstance().sessionSettings
			if (sessionSettings.trackingEnabled) {
				val tracker = ReadyGate.tracker()
				val callback = androidx.compose.foundation.lazy.layout.y_2(
					VideoStartHandler(timer),
					19
				)
				// If the tracker is already ready, the callback runs at once with its current
				// value; otherwise it is added as a listener on the tracker.
				if (tracker.ready.get()) {
					callback.invoke(tracker.current.get())
				} else {
					tracker.addListener(callback)
				}
			}

			val jSONObject = ScopeProvider.sessionStartData(
				timer.context,
				SessionTimer.startTime
			)
			// Start data is replaced only when a JSON object was produced; a null result keeps the
			// previous value.
			if (jSONObject != null) {
				sessionSettings.startData = (jSONObject)
			}

            // 5) Gestures and capture
            val isDebugging = (Debug.isDebuggerConnected() || Debug.waitingForDebugger())
            val gestureCfg = HashUtil.getInstance().gestureConfig
            // The gesture adapter opens only when no debugger is attached or awaited, both ANR
            // settings are above zero and no adapter is open yet, so a repeated start does not
            // open a second one.
            if (!isDebugging && gestureCfg.anrMinTimeMs > 0 && gestureCfg.anrTickerFrequencyMs > 0 && timer.gestureAdapter == null) {
                timer.openGestureAdapter(gestureCfg)
            }

            if (recordingConfig.captureEnabled) {
                val filesDir = File(
                    PathUtils.sessionPath(folderName)!!
                )
                // The capture sink is given the same session folder that was created above.
                timer.captureSink = CaptureSink(filesDir)
            }

            // 6) Upload policy job
            val uploadPolicy = HashUtil.getInstance().uploadPolicy.value
            // Any earlier job on this policy is cancelled before a new one is launched on
            // Dispatchers.IO, so uploadPolicy.job holds at most one such job. A timeout of 0 or
            // less starts nothing and leaves an existing job running.
            if (uploadPolicy.timeout > 0) {
                uploadPolicy.job?.cancel(null)
                uploadPolicy.job = CoroutineScope(Dispatchers.IO).launch(
                    block = CoroutineTask(uploadPolicy, null)
                )
            }
        } catch (e: Exception) {
            Verbose.debugE(
                FailureMessage(2, e),
                Verbose.LogTag.DEFAULT
            )
            return
        }

        try {
            // This is reached only when every step above succeeded. It queues FileStateTask with
            // argument 1, while handleMessage queues it with argument 0; a failure here is
            // ignored.
            val fileStateManager = FileStateManager.getInstance()
            fileStateManager.executor.execute(FileStateTask(fileStateManager, 1))
        } catch (_: Exception) {
        }
	}

	/**
	 * Handles inbound service messages (batch, offline, screen and session uploads, shutdown).
	 */
	private fun handleMessage(service: UploadService, message: Message) {
		// The requested service comes from the message's data bundle under arg_which_service. A
		// null value or an unmatched name does nothing beyond the debug log.
		val bundle = message.data
		val str = bundle.getString("arg_which_service")

		if (Verbose.verboseEnabled && Verbose.debugEnabled) {
			try {
				Verbose.logInternal(
					"service started msg : $str start id : ${message.arg1}",
					Verbose.LogLevel.DEBUG,
					Verbose.LogTag.DEFAULT
				)
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
		if (str != null) {
			// Each branch follows the hashCode match with an equality check, so a different string
			// that happens to share a hash does nothing.
			when (str.hashCode()) {
				-1361640580 -> {
					if (str == "upload_batch") {
						// Batch upload queues FileStateTask with argument 0 on the
						// FileStateManager singleton's executor and returns before the task runs.
						val fileStateManager = FileStateManager.getInstance()
						fileStateManager.executor.execute(
							FileStateTask(fileStateManager, 0)
						)
					}
				}

				666429405 -> {
					if (str == "send_offline_data") {
						val handler = service.b
						ScopeProvider.getCurrentApplicationContext()
						// Offline data runs the same task, but takes the FileStateManager from the
						// service's handler rather than from the singleton.
						val fileStateManager = handler.fileStateManagerProvider()
						fileStateManager.executor.execute(
							FileStateTask(fileStateManager, 0)
						)
					}
				}

				1586837812 -> {
					if (str == "screen_upload") {
						val context = ScopeProvider.getCurrentApplicationContext()
						// Screen-upload errors are caught and logged with the exception message,
						// or "Error" when it has none, so they do not leave handleMessage.
						try {
							SessionUploader2(context, false).upload()
						} catch (e: Exception) {
							if (Verbose.verboseEnabled && Verbose.debugEnabled) {
								try {
									Verbose.logInternal(
										e.message ?: "Error",
										Verbose.LogLevel.ERROR,
										Verbose.LogTag.DEFAULT
									)
								} catch (e1: Exception) {
									e1.printStackTrace()
								}
							}
						}
					}
				}

				1592315741 -> {
					if (str == "value_stop_uxcam") {
                        val handler = service.b
                        ScopeProvider.getCurrentApplicationContext()
                        // The stop request creates CoordinatorHolder lazily with the same
                        // double-checked locking as startSession. It then passes the consent
                        // object to a SessionStopPlan launched in the handler's scope, so the stop
                        // runs asynchronously.
                        var coordinator = CoordinatorHolder.instance
                        if (coordinator == null) {
                            synchronized(CoordinatorHolder::class.java) {
                                coordinator = CoordinatorHolder.instance
                                if (coordinator == null) {
                                    if (com.braintreepayments.api.m1_2.l == null) {
                                        com.braintreepayments.api.m1_2.l = com.braintreepayments.api.m1_2(5)
                                    }
                                    val sharedHelper = com.braintreepayments.api.m1_2.l!!
                                    if (ContextProvider.instance == null) {
                                        ContextProvider.instance = ContextProvider()
                                    }
                                    val contextProvider = ContextProvider.instance!!
                                    coordinator = CoordinatorHolder(sharedHelper, contextProvider)
                                    CoordinatorHolder.instance = coordinator
                                }
                            }
                        }
                        val tracker: UserConsentToIAI =
                            coordinator!!.consentModule().consent()

                        val sessionStopPlan = SessionStopPlan(tracker, null, 0)
                        handler.scope.launch(block = sessionStopPlan)
                    }
				}

				1977455562 -> {
					if (str == "session_upload") {
						val sessionId = bundle.getString("session_id")
						// A missing or blank session_id, such as "  ", launches nothing and logs a
						// warning instead.
						if (sessionId != null && !sessionId.isBlank()) {
							if (Verbose.verboseEnabled && Verbose.debugEnabled) {
								try {
									Verbose.logInternal(
										"[SERVICE] Handling session upload for $sessionId via SessionUploadExecutor",
										Verbose.LogLevel.DEBUG,
										Verbose.LogTag.DEFAULT
									)
								} catch (e: Exception) {
									e.printStackTrace()
								}
							}
							// The upload runs as a coroutine launched on the service, so
							// handleMessage returns without waiting for it.
							service.launch(
								block = CoroutineTask(
									service,
									sessionId,
									null,
									5
								)
							)
						} else {
							if (Verbose.verboseEnabled && Verbose.debugEnabled) {
								try {
									Verbose.logInternal(
										"[SERVICE] Session upload requested but no session ID provided",
										Verbose.LogLevel.WARNING,
										Verbose.LogTag.DEFAULT
									)
								} catch (e: Exception) {
									e.printStackTrace()
								}
							}
						}
					}
				}
			}
		}
	}

}
