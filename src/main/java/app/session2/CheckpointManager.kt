/*
 * Counts recorded events and writes a checkpoint through the shared ServiceLocator's network
 * client once 50 events have been counted or at least 120 seconds have passed since the last
 * checkpoint. start() must run first, because onEventRecorded and checkTimeThreshold return at
 * once while isRunning is false. Both triggers hand the write to one single-thread scheduler, so
 * event-driven and timer-driven writes run one at a time. The event counter and the
 * last-checkpoint time are shared between the triggers, and every successful write resets both.
 */
package app.session2

import app.info.AppInfoSource
import com.braintreepayments.api.m1_2
import com.uxcam.screenaction.log.Verbose
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * Thresholds are fixed constants, and one shared instance can be published through the atomic
 * holder in the companion object.
 */
class CheckpointManager {
    
    /**
     * Created in start() and reused by onEventRecorded(), so event-triggered writes queue on the
     * same thread as the periodic time check.
     */
    private var executor: ScheduledExecutorService? = null
    private var scheduledTask: ScheduledFuture<*>? = null
    /**
     * Atomic because callers of onEventRecorded may be on any thread while the scheduler thread
     * resets it after a write.
     */
    private val eventCount = AtomicInteger(0)
    /**
     * Wall-clock millis of the last successful checkpoint (or of start), read by
     * checkTimeThreshold to measure elapsed time.
     */
    private val lastCheckpointTime = AtomicLong(0)
    /**
     * Gates every entry point except writeCheckpoint, and makes a second start() call a no-op.
     */
    private var isRunning = false
    
    companion object {
        // Checkpoint thresholds
        private const val EVENT_COUNT_THRESHOLD = 50
        private const val TIME_THRESHOLD_MS = 120_000L // 120 seconds (2 minutes)
        
        // Shared instance holder
        @JvmField
        val instance = AtomicReference<CheckpointManager?>(null)
    }
    
    /**
     * Starts the checkpoint manager with periodic time-based checkpoints.
     */
    fun start() {
        // Returning early here avoids creating a second executor and timer on top of the first.
        if (isRunning) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal(
                        "Checkpoint manager already running",
                        Verbose.LogLevel.DEBUG,
                        Verbose.LogTag.DEFAULT,
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return
        }
        
        isRunning = true
        // The clock and counter start fresh, so the first time checkpoint needs a full 120 seconds
        // from now.
        lastCheckpointTime.set(System.currentTimeMillis())
        eventCount.set(0)
        
        // Start time-based checkpoint timer
        executor = Executors.newSingleThreadScheduledExecutor()
        // The first tick comes after one full interval rather than immediately, and ticks repeat
        // every 120 seconds.
        scheduledTask = executor?.scheduleAtFixedRate(
            { checkTimeThreshold() },
            TIME_THRESHOLD_MS,
            TIME_THRESHOLD_MS,
            TimeUnit.MILLISECONDS,
        )
        
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.logInternal(
                    "Checkpoint manager started (event threshold: $EVENT_COUNT_THRESHOLD, time threshold: ${TIME_THRESHOLD_MS}ms)",
                    Verbose.LogLevel.DEBUG,
                    Verbose.LogTag.DEFAULT,
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    
    /**
     * Counts a recorded event and schedules a checkpoint once the event
     * threshold is reached.
     */
    fun onEventRecorded() {
        if (!isRunning) return
        
        // incrementAndGet returns the new value, so exactly one caller sees the count reach 50
        // even when events arrive concurrently.
        val currentCount = eventCount.incrementAndGet()
        
        // Check if we've hit the event count threshold
        if (currentCount >= EVENT_COUNT_THRESHOLD) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal(
                        "Event count threshold reached: $currentCount events",
                        Verbose.LogLevel.DEBUG,
                        Verbose.LogTag.DEFAULT,
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            
            // The counter is reset before the write is queued, so further events during the write
            // count toward the next batch. For example, the 50th call resets the count to 0, and
            // an event 51 then makes it 1.
            eventCount.set(0)
            
            // Trigger checkpoint on background thread
            executor?.execute {
                // This runs on the scheduler thread, which writeCheckpoint's own reset of the
                // counter and clock also uses.
                writeCheckpoint("event_count_threshold")
            }
        }
    }
    
    /**
     * Checks if time threshold has been reached.
     */
    fun checkTimeThreshold() {
        if (!isRunning) return
        
        val currentTime = System.currentTimeMillis()
        val lastTime = lastCheckpointTime.get()
        // An event-triggered checkpoint also moves lastCheckpointTime. If one happened 30 s before
        // a tick, elapsed is 90000 ms at that tick and nothing is written; the next tick sees
        // 210000 ms.
        val elapsed = currentTime - lastTime
        
        // Time passing is not enough on its own: the timer-events check below must also pass.
        if (elapsed >= TIME_THRESHOLD_MS) {
            // Shared service locator, created on first use
            val serviceLocator =
                ServiceLocator.instance ?: synchronized(ServiceLocator::class.java) {
                    // Double-checked creation under the class lock lets only one thread build and
                    // publish the ServiceLocator; m1_2.l and AppInfoSource.instance are filled
                    // first if they are null.
                    ServiceLocator.instance ?: run {
                        if (m1_2.l == null) {
                            m1_2.l = m1_2(5)
                        }
                        val threadPool = m1_2.l!!
                        if (AppInfoSource.instance == null) {
                            AppInfoSource.instance = AppInfoSource()
                        }
                        val appInfoSource = AppInfoSource.instance!!
                        ServiceLocator(threadPool, appInfoSource).also { ServiceLocator.instance = it }
                    }
                }
            // Only write a checkpoint if there are recorded timer events
            if ((serviceLocator.timerService?.events?.size ?: 0) > 0) {
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal(
                            "Time threshold reached: ${elapsed}ms since last checkpoint",
                            Verbose.LogLevel.DEBUG,
                            Verbose.LogTag.DEFAULT,
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Runs directly on the scheduler thread, since this method is itself called from
                // the timer.
                writeCheckpoint("time_threshold")
            }
        }
    }
    
    /**
     * Writes a checkpoint.
     * 
     * @param reason The reason for the checkpoint (for debugging)
     */
    fun writeCheckpoint(reason: String) {
        try {
            // Read before the reset below, so the log shows events counted since the last reset,
            // which is often 0 for event-triggered writes.
            val currentEventCount = eventCount.get()
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal(
                        "Writing checkpoint (reason: $reason, events: $currentEventCount)",
                        Verbose.LogLevel.INFO,
                        Verbose.LogTag.DEFAULT,
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            
            // Write the checkpoint
            val serviceLocator =
                ServiceLocator.instance ?: synchronized(ServiceLocator::class.java) {
                    // Same lazy creation as in checkTimeThreshold, so a write works even if the
                    // timer path never built the locator.
                    ServiceLocator.instance ?: run {
                        if (m1_2.l == null) {
                            m1_2.l = m1_2(5)
                        }
                        val threadPool = m1_2.l!!
                        if (AppInfoSource.instance == null) {
                            AppInfoSource.instance = AppInfoSource()
                        }
                        val appInfoSource = AppInfoSource.instance!!
                        ServiceLocator(threadPool, appInfoSource).also { ServiceLocator.instance = it }
                    }
                }
            // If this throws, the resets below are skipped, so the counter and clock keep their
            // values and the error is only logged.
            serviceLocator.getNetworkClient().saveCheckpoint()
            
            // Reset checkpoint state
            eventCount.set(0)
            // Moving the clock here pushes the next time-based checkpoint out by at least 120
            // seconds.
            lastCheckpointTime.set(System.currentTimeMillis())
            
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal(
                        "Checkpoint written successfully",
                        Verbose.LogLevel.DEBUG,
                        Verbose.LogTag.DEFAULT,
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            // Failures are swallowed rather than rethrown, which keeps the periodic task alive,
            // because an exception escaping scheduleAtFixedRate's task would cancel later runs.
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal(
                        "Failed to write checkpoint: ${e.message}",
                        Verbose.LogLevel.ERROR,
                        Verbose.LogTag.DEFAULT,
                    )
                } catch (logError: Exception) {
                    logError.printStackTrace()
                }
            }
        }
    }
}
