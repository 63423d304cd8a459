package dev.fluttercommunity.plus.share

import app.platform.PlatformBridge
import app.platform.PendingShareListener
import gq.p_2
import gu.ShareLauncher
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

/**
 * share_plus: the `dev.fluttercommunity.plus/share` channel, answered by PlatformBridge kind 0 over
 * the sharing and the pending share, which the activity's results reach.
 */
class SharePlusPlugin : FlutterPlugin, ActivityAware {
    private var channel: p_2? = null
    private var share: ShareLauncher? = null
    private val manager = PendingShareListener()

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val sharing = ShareLauncher(binding.applicationContext, null)
        share = sharing
        channel = p_2(binding.binaryMessenger, "dev.fluttercommunity.plus/share")
            .also { it.setMethodCallHandler(PlatformBridge(sharing, manager)) }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setMethodCallHandler(null)
        channel = null
        share = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        binding.addActivityResultListener(manager)
        share?.activity = binding.activity
    }

    override fun onDetachedFromActivity() {
        share?.activity = null
    }
}
