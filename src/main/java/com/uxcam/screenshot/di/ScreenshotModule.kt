package com.uxcam.screenshot.di

import app.frame.FlutterDelegateProvider
import com.uxcam.screenshot.screenshotTaker.CrossPlatformDelegate

/** The screenshot part's module: the cross-platform delegate is the container's FlutterDelegate. */
class ScreenshotModule private constructor() {
    val crossPlatformDelegate: CrossPlatformDelegate
        get() = FlutterDelegateProvider()

    private val rootViewTracker = RootViewTracker()

    /** The tracker of the activities' root views. */
    fun viewTracker(): RootViewTracker = rootViewTracker

    companion object {
        private val instance = ScreenshotModule()

        @JvmStatic
        fun getInstance(): ScreenshotModule = instance
    }
}
