package com.uxcam.screenshot.screenshotTaker

/** The cross-platform delegate that the recorder's container holds. */
class FlutterDelegate : CrossPlatformDelegate()
