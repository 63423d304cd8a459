package app.messaging

/** The engine's messenger under the name the recorder bridge opens its channels on. */
typealias PlatformMessenger = io.flutter.plugin.common.BinaryMessenger
