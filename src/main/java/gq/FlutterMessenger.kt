package gq

import io.flutter.plugin.common.BinaryMessenger

/** Flutter's binary messenger, under the name the plugins use. */
typealias FlutterMessenger = BinaryMessenger
