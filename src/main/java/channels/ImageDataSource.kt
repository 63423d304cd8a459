package channels

/** The messenger the keyboard channel is opened on. */
typealias ImageDataSource = io.flutter.plugin.common.BinaryMessenger
