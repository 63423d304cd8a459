package dev.steenbakker.mobile_scanner

import android.app.Activity
import androidx.fragment.app.n0_2
import app.bridge.FontEntry
import app.bridge.LifecycleCameraRegistry
import app.platform.PlatformBridge
import app.support.BindingRequest
import app.support.CameraIdentifier
import com.google.mlkit.vision.barcode.BarcodeScanner
import gq.FlutterMethodCall
import gq.FlutterMethodCallHandler
import gq.FlutterMethodResult
import gq.p_2
import group.CameraGroup
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

/**
 * mobile_scanner: the method channel starts and stops the scanner; its events (each scanned
 * barcode) go to Dart through PlatformBridge kind 1's event channel. Starting binds the scanner's
 * analysis to the activity's camera in the camera registry; while the activity is started, each
 * analysed frame's barcodes are sent.
 */
class MobileScannerPlugin : FlutterPlugin, ActivityAware, FlutterMethodCallHandler {
    private var channel: p_2? = null
    private var events: PlatformBridge? = null
    private var activity: Activity? = null
    private var camera: FontEntry? = null
    private val scanner = BarcodeScanner()

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        events = PlatformBridge(binding.binaryMessenger)
        channel = p_2(binding.binaryMessenger, "dev.steenbakker.mobile_scanner/scanner/method")
            .also { it.setMethodCallHandler(this) }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setMethodCallHandler(null)
        channel = null
        events = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onDetachedFromActivity() {
        stop()
        activity = null
    }

    override fun onMethodCall(call: FlutterMethodCall, result: FlutterMethodResult) {
        when (call.method) {
            "start" -> {
                val owner = activity as? n0_2
                if (owner == null) {
                    result.error("MobileScanner", "No activity to bind the camera to", null)
                    return
                }
                if (camera != null) {
                    result.error("MobileScanner", "Called start() while already started", null)
                    return
                }
                val registry = cameraRegistry()
                val entry = registry.createCamera(owner, CameraGroup(CameraIdentifier(listOf("0"))))
                camera = entry
                registry.bind(entry, BindingRequest(listOf<Any>(scanner), false), null)
                result.success(mapOf("textureId" to 0, "size" to mapOf("width" to 1280.0, "height" to 720.0), "torchable" to false))
                analyse()
            }
            "stop" -> {
                stop()
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    /** Analyses the camera's current frame while its group runs, sending the barcodes found. */
    private fun analyse() {
        val entry = camera ?: return
        if (!entry.cameraGroup.attached) {
            return
        }
        scanner.process(entry) { barcodes ->
            if (barcodes.isNotEmpty()) {
                events?.sendEvent(mapOf("name" to "barcode", "data" to barcodes.map {
                    mapOf("rawValue" to it.rawValue, "format" to it.format)
                }))
            }
        }
    }

    private fun stop() {
        val entry = camera ?: return
        camera = null
        entry.unbindAll()
        cameraRegistry().unregisterCamera(entry)
    }

    private fun cameraRegistry(): LifecycleCameraRegistry = synchronized(LifecycleCameraRegistry.INSTANCE_LOCK) {
        LifecycleCameraRegistry.instance ?: LifecycleCameraRegistry().also { LifecycleCameraRegistry.instance = it }
    }
}
