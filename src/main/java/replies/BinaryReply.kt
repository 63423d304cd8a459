package replies

import io.flutter.plugin.common.BinaryMessenger

/** The engine's reply to one binary message. */
typealias BinaryReply = BinaryMessenger.BinaryReply
