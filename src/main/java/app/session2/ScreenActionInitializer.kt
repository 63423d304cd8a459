/*
 * Supplies coordinator components on demand as a zero-argument function bound to a
 * CoordinatorHolder and a case index. Indexes 0 to 3 read or build lightweight objects, and
 * session-controller failures turn into null. Any other index assembles the screen-action module's
 * frame buffer once. That setup creates its buffer pool and, when Compose is available, a
 * RadiographyFork and roots provider by reflection. Each failure is logged only when both verbose
 * and debug logging are on. Every call then returns a new TouchGestureListener over the cached
 * buffer and the config store.
 */
package app.session2

import app.session2.compose.ComposeRootsProviderImpl
import app.session2.compose.ComposeSupport
import app.session2.frame.FrameBuffer
import app.session2.pool.BufferPool
import com.uxcam.screenaction.compose.RadiographyFork
import com.uxcam.screenaction.log.Verbose

// Creates one of the coordinator's lazily initialised components, selected by caseIndex.
class CoordinatorComponentProvider(
    val owner: CoordinatorHolder, val caseIndex: Int
) : () -> Any? {
    /** The locator whose settings (its event limits among them) the components are built from. */
    val config: CoordinatorHolder
        get() = owner

    /**
     * Any index above 3, and any negative index, falls to the else branch. Each call re-reads or
     * rebuilds its value. For example, index 3 returns a fresh RetryPolicy every time.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> owner.recordingConfig
        // Exceptions from the session controller or its state holder become null rather than
        // reaching the caller. Errors are not caught.
        1 -> try {
            owner.getSessionController().stateHolder.value
        } catch (_: Exception) {
            null
        }

        2 -> try {
            owner.getSessionController().createContext()
        } catch (_: Exception) {
            null
        }

        // The write frequency is read from the data policy at call time, so a later policy change
        // shows up in the next policy built.
        3 -> RetryPolicy(owner.dataPolicy.dataWriteFrequency)
        else -> {
            val m = owner.screenActionModule

            // A null frameBuffer is the only guard for the whole setup. Once it is set, calls go
            // straight to building the listener.
            if (m.frameBuffer == null) {
                if (m.bufferPool == null) {
                    // The pool is created with 22 only when absent, so an existing pool is reused.
                    m.bufferPool = BufferPool(22)
                }
                val bufferPool = m.bufferPool!!

                val composeAvailable = ComposeSupport.available.value
                var rootsProvider: ComposeRootsProviderImpl? = null
                // When Compose is unavailable, only a debug message is emitted and composeFork and
                // rootsProvider are left unchanged.
                if (!composeAvailable) {
                    val tag = Verbose.LogTag.DEFAULT
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        try {
                            Verbose.logInternal(
                                "ScreenActionModule Compose not available - Compose screen action tracking disabled",
                                Verbose.LogLevel.DEBUG, tag
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else if (m.composeFork == null) {
                    // The fork is built through its public no-argument constructor.
                    // NoClassDefFoundError is an Error, not an Exception, so it needs its own
                    // catch. Each failure kind logs at its own level and yields null.
                    val fork: RadiographyFork? = try {
                        RadiographyFork::class.java.getConstructor().newInstance()
                    } catch (e: ClassNotFoundException) {
                        val tag = Verbose.LogTag.DEFAULT
                        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                            try {
                                Verbose.logInternal(
                                    "ScreenActionModule $e RadiographyFork class not found - Compose tracking unavailable",
                                    Verbose.LogLevel.WARNING, tag
                                )
                            } catch (e1: Exception) {
                                e1.printStackTrace()
                            }
                        }
                        null
                    } catch (e: NoClassDefFoundError) {
                        val tag = Verbose.LogTag.DEFAULT
                        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                            try {
                                Verbose.logInternal(
                                    "ScreenActionModule $e Compose classes not available - Compose tracking disabled",
                                    Verbose.LogLevel.WARNING, tag
                                )
                            } catch (e1: Exception) {
                                e1.printStackTrace()
                            }
                        }
                        null
                    } catch (e: Exception) {
                        val tag = Verbose.LogTag.DEFAULT
                        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                            try {
                                Verbose.logInternal(
                                    "ScreenActionModule $e Failed to instantiate RadiographyFork",
                                    Verbose.LogLevel.ERROR, tag
                                )
                            } catch (e1: Exception) {
                                e1.printStackTrace()
                            }
                        }
                        null
                    }
                    // A null result from a failed construction is stored as well.
                    m.composeFork = fork
                }

                // Availability is read again here. The local rootsProvider stays null on any
                // failure, and that null is what gets stored.
                if (ComposeSupport.available.value && m.rootsProvider == null) {
                    try {
                        rootsProvider = ComposeRootsProviderImpl::class.java.getConstructor().newInstance()
                    } catch (e: ClassNotFoundException) {
                        val tag = Verbose.LogTag.DEFAULT
                        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                            try {
                                Verbose.logInternal(
                                    "ScreenActionModule $e ComposeRootsProviderImpl class not found",
                                    Verbose.LogLevel.WARNING, tag
                                )
                            } catch (e1: Exception) {
                                e1.printStackTrace()
                            }
                        }
                    } catch (e: NoClassDefFoundError) {
                        val tag = Verbose.LogTag.DEFAULT
                        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                            try {
                                Verbose.logInternal(
                                    "ScreenActionModule $e Compose classes not available for roots provider",
                                    Verbose.LogLevel.WARNING, tag
                                )
                            } catch (e1: Exception) {
                                e1.printStackTrace()
                            }
                        }
                    } catch (e: Exception) {
                        val tag = Verbose.LogTag.DEFAULT
                        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                            try {
                                Verbose.logInternal(
                                    "ScreenActionModule $e Failed to instantiate ComposeRootsProviderImpl",
                                    Verbose.LogLevel.ERROR, tag
                                )
                            } catch (e1: Exception) {
                                e1.printStackTrace()
                            }
                        }
                    }
                    m.rootsProvider = rootsProvider
                }

                // The buffer is assigned last, so setup counts as done only after the pool and
                // Compose parts have been attempted.
                m.frameBuffer = FrameBuffer(bufferPool)
            }

            // Each call builds a new listener, but every listener shares the cached frame buffer.
            TouchGestureListener(m.frameBuffer!!, owner.getConfigStore())
        }
    }
}
