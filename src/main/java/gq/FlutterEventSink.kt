package gq

import io.flutter.plugin.common.EventChannel

/** Flutter's event sink, under the name the plugins use. */
typealias FlutterEventSink = EventChannel.EventSink
