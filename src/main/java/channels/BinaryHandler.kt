package channels

import io.flutter.plugin.common.BinaryMessenger

/** The engine's handler of one channel's binary messages. */
typealias BinaryHandler = BinaryMessenger.BinaryMessageHandler
