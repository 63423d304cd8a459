package queues

import io.flutter.plugin.common.BinaryMessenger

/** A task queue that a channel's handler runs on. */
typealias HandlerQueue = BinaryMessenger.TaskQueue
