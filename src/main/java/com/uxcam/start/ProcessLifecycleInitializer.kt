/*
 * Registers a process-wide lifecycle observer that ties app background transitions to the given
 * session repository, and does the registration only on the main thread. A call from the main
 * thread registers at once. A call from any other thread posts itself to the main looper and
 * returns, so the caller cannot tell when registration happens. After registering, it checks the
 * lifecycle state and warns if it is still INITIALIZED. Two private helpers gate the many
 * diagnostic messages on the verbose and debug flags and never let a logging failure escape.
 */
package com.uxcam.start

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.uxcam.screenaction.log.Verbose
import gp.AppInBackgroundObserver
import app.session2.SessionRepository

object ProcessLifecycleInitializer
{
    // Each pass through the main-thread branch adds a new observer instance, so calling this twice
    // registers two observers. Registration failures are logged and rethrown.
    @JvmStatic fun registerObserver( sessionRepository: SessionRepository )
    {
        val currentThread = Thread.currentThread()
        // Compares loopers rather than thread names. A thread without a looper yields null and so
        // counts as off the main thread.
        val isMainThread = Looper.myLooper() == Looper.getMainLooper()
        // region DEBUG LOG
        v(
            "ProcessLifecycleInit [OBSERVER_REG] registerObserver() called from thread: " +
                    "${currentThread.name}, isMainThread: $isMainThread"
        )
        // endregion DEBUG LOG
        v("Attempting to register AppInBackgroundObserver")
        // ProcessLifecycleOwner and addObserver expect main-thread use, which is why the code
        // either registers directly or posts.
        if (isMainThread)
        {
            try
            {
                // region DEBUG LOG
                v( "ProcessLifecycleInit [OBSERVER_REG] On Main thread, registering observer " +
                        "synchronously" )
                // endregion DEBUG LOG
                val processOwner: LifecycleOwner = ProcessLifecycleOwner.get()
                // region DEBUG LOG
                v( "ProcessLifecycleInit [OBSERVER_REG] Got ProcessLifecycleOwner: $processOwner" )
                // endregion DEBUG LOG

                val lifecycle = processOwner.lifecycle
                // region DEBUG LOG
                v( "ProcessLifecycleInit[OBSERVER_REG] Got lifecycle: $lifecycle, current state: " +
                        "${lifecycle.currentState}" )
                // endregion DEBUG LOG

                val observer = AppInBackgroundObserver( sessionRepository )
                // region DEBUG LOG
                v( "ProcessLifecycleInit [OBSERVER_REG] Created observer: $observer" )
                // endregion DEBUG LOG

                lifecycle.addObserver( observer )
                // region DEBUG LOG
                v( "ProcessLifecycleInit [OBSERVER_REG] \u2713 Observer registered successfully " +
                        "(synchronous)" )
                // endregion DEBUG LOG

                v("AppInBackgroundObserver registered successfully")

                // Check if lifecycle is in a valid state to receive events
                val currentState = lifecycle.currentState
                // The observer stays registered in either branch. This one only emits a warning
                // through w, which appears whenever verbose logging is on, plus a warning-level
                // message through v.
                if (currentState == Lifecycle.State.INITIALIZED)
                {
                    // region LOG
                    w( "ProcessLifecycleInit[OBSERVER_REG] \u26a0\ufe0f WARNING: ProcessLifecycleOwner is in " +
                            "INITIALIZED state!\n" +
                            "This means activities haven't triggered lifecycle transitions yet.\n" +
                            "ProcessLifecycleOwner will NOT detect background transitions until state " +
                            ">= STARTED.\n\n" +
                            "Possible causes:\n" +
                            "1. Observer registered before activities started (normal during early init)\n" +
                            "2. Activities started before ProcessLifecycleOwner initialization (race condition)\n" +
                            "3. ReportFragment not injected into activities\n\n" +
                            "Impact: ProcessLifecycleOwner.onStop() will NOT be called when app " +
                            "backgrounds.\n" +
                            "Solution: ActivityCountingBackgroundObserver should be used as primary " +
                            "mechanism."
                    )
                    // endregion LOG
                    v( "ProcessLifecycleOwner in INITIALIZED state - may not work for background " +
                            "detection", Verbose.LogLevel.WARNING )
                } else
                {
                    // region DEBUG LOG
                    v( "ProcessLifecycleInit [OBSERVER_REG] ProcessLifecycleOwner state is " +
                            "$currentState (healthy)" )
                    // endregion DEBUG LOG
                    v("ProcessLifecycleOwner state: $currentState")
                }
            } catch (e: Exception)
            {
                // region DEBUG LOG
                v(
                    "ProcessLifecycleInit[OBSERVER_REG] \u2717 Failed to register observer " +
                            "synchronously $e)", Verbose.LogLevel.ERROR
                )
                // endregion DEBUG LOG
                v("Failed to register AppInBackgroundObserver: ${e.message}", Verbose.LogLevel.ERROR)
                // Rethrown after logging so the caller sees that the registration failed.
                throw e
            }
        } else
        {
            // region DEBUG LOG
            v( "ProcessLifecycleInit[OBSERVER_REG] Not on Main thread, posting registration" +
                    " to Main handler" )
            // endregion DEBUG LOG
            try
            {
                // The posted block re-enters this method on the main thread, where it takes the
                // direct branch.
                Handler( Looper.getMainLooper() ).post {
                    registerObserver( sessionRepository )
                }
                // region DEBUG LOG
                v( "ProcessLifecycleInit [OBSERVER_REG] Registration posted to Main handler " +
                        "successfully" )
                // endregion DEBUG LOG
            } catch (e: Exception)
            {
                // region DEBUG LOG
                v(
                    "ProcessLifecycleInit [OBSERVER_REG] \u2717 Failed to post registration to Main " +
                            "handler $e", Verbose.LogLevel.ERROR
                )
                // endregion DEBUG LOG
                v("Failed to post observer registration: ${e.message}", Verbose.LogLevel.ERROR)
                // Only errors raised while creating the handler or posting land here. Errors in
                // the posted registration happen later, on the main thread.
                throw e
            }
        }
    }

    // Logs only when both verbose and debug logging are enabled
    private fun v( message: String, level: Verbose.LogLevel = Verbose.LogLevel.DEBUG )
    {
        // Every message uses the default tag. The level defaults to DEBUG, and the error and
        // warning calls above pass their own level.
        val tag = Verbose.LogTag.DEFAULT
        if (Verbose.verboseEnabled && Verbose.debugEnabled)
        {
            try
            {
                Verbose.logInternal( message, level, tag )
            } catch (e: Exception)
            {
                // A logging failure is printed and swallowed, so diagnostics can never interrupt
                // registration.
                e.printStackTrace()
            }
        }
    }

    // Logs a warning whenever verbose logging is enabled
    private fun w( message: String )
    {
        val tag = Verbose.LogTag.DEFAULT
        // Unlike v, this needs only the verbose flag, so the INITIALIZED warning still appears
        // with debug logging off.
        if (Verbose.verboseEnabled)
        {
            try
            {
                Verbose.logInternal( message, Verbose.LogLevel.WARNING, tag )
            } catch (e: Exception)
            {
                e.printStackTrace()
            }
        }
    }
}
