package com.uxcam.screenshot.di

import android.view.ViewGroup
import java.lang.ref.WeakReference

/** The activities' root views the screenshot module has seen, each once and weakly held. */
class RootViewTracker {
    private val roots = ArrayList<WeakReference<ViewGroup>>()

    @Synchronized
    fun trackRootView(root: ViewGroup) {
        roots.removeAll { it.get() == null }
        if (roots.none { it.get() === root }) roots.add(WeakReference(root))
    }
}
