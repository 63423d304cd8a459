package io.flutter.plugin.platform

import android.view.View
import delegate.PlatformDelegate

/** Reports the decor view's system UI visibility changes to Dart, after the view's pending work. */
@Suppress("DEPRECATION")
class SystemUiVisibilityListener(private val delegate: PlatformDelegate, private val decorView: View) : View.OnSystemUiVisibilityChangeListener {
    override fun onSystemUiVisibilityChange(visibility: Int) {
        decorView.post { delegate.onSystemUiVisibilityChange(visibility) }
    }
}
