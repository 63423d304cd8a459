/*
 * Reacts to system memory callbacks in one of two modes, chosen by which constructor was used. In
 * releaser mode, a trim at one of five levels or a low-memory call walks the registered
 * PoolReleaser list. For each releaser it detaches the pool from its context's callbacks and
 * empties the pool under the pool's lock. The other mode holds a MemoryTarget instead of a list. A
 * shared instance can be published through the companion field.
 */
package app.session2

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import app.memory.MemoryTarget
import app.pool.ResourcePool
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.withLock

class MemoryPressureHandler : ComponentCallbacks2 {
    // 0: releases the pools of the registered releasers; 1: watches a memory target
    val kind: Int
    /**
     * Holds the releaser list when kind is 0 and the MemoryTarget when kind is 1, so the casts
     * below must match kind.
     */
    val target: Any

    constructor() {
        kind = 0
        // A CopyOnWriteArrayList lets the callbacks iterate while other threads add or remove
        // releasers, without a ConcurrentModificationException.
        target = CopyOnWriteArrayList<PoolReleaser>()
    }

    constructor(memoryTarget: MemoryTarget) {
        kind = 1
        target = memoryTarget
    }

    private fun applyConfiguration(newConfig: Configuration?) {}
    private fun reset() {}

    @Suppress("UNCHECKED_CAST")
    override fun onTrimMemory(level: Int) {
        when (kind) {
            0 -> {
                for (releaser in target as CopyOnWriteArrayList<PoolReleaser>) {
                    // Only these five levels release anything, so a level such as
                    // TRIM_MEMORY_UI_HIDDEN skips every releaser.
                    if (level != ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW &&
                        level != ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL &&
                        level != ComponentCallbacks2.TRIM_MEMORY_BACKGROUND &&
                        level != ComponentCallbacks2.TRIM_MEMORY_MODERATE &&
                        level != ComponentCallbacks2.TRIM_MEMORY_COMPLETE
                    ) {
                        continue
                    }
                    PoolReleaser.log("Releasing pooled resources due to trim level=$level")
                    try {
                        val binding = releaser.binding
                        val pool = binding.pool as ResourcePool
                        val context = binding.context as Context?
                        context?.unregisterComponentCallbacks(pool)
                        pool.lock.withLock {
                            pool.clear()
                        }
                    } catch (e: Exception) {
                        PoolReleaser.log("Resource pool release failed: ${e.message}")
                    }
                }
            }
            else -> {
                if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
                    target as MemoryTarget
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
    }

    @Suppress("UNCHECKED_CAST")
    override fun onLowMemory() {
        when (kind) {
            0 -> {
                // Unlike onTrimMemory, low memory releases every registered pool with no level
                // filter.
                for (releaser in target as CopyOnWriteArrayList<PoolReleaser>) {
                    PoolReleaser.log("Releasing pooled resources due to low memory")
                    try {
                        val binding = releaser.binding
                        val pool = binding.pool as ResourcePool
                        val context = binding.context as Context?
                        context?.unregisterComponentCallbacks(pool)
                        pool.lock.withLock {
                            pool.clear()
                        }
                    } catch (e: Exception) {
                        PoolReleaser.log("Resource pool release failed: ${e.message}")
                    }
                }
            }
            else -> {
            }
        }
    }

    companion object {
        /**
         * As a JvmField it is a plain static field, and Volatile makes a newly assigned instance
         * visible to other threads.
         */
        @JvmField
        @Volatile
        var INSTANCE: MemoryPressureHandler? = null
    }
}
