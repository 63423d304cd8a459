package gq

import io.flutter.plugin.common.EventChannel

/**
 * Flutter's stream handler, under the name the plugins use: [f] is given the sink when Dart
 * listens, [onCancel] is called when it cancels.
 */
interface FlutterStreamHandler : EventChannel.StreamHandler {
    fun f(observer: FlutterEventSink)

    fun onCancel()

    override fun onListen(arguments: Any?, events: EventChannel.EventSink) = f(events)

    override fun onCancel(arguments: Any?) = onCancel()
}
