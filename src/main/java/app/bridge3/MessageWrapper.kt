package app.bridge3

/**
 * A message sent to Dart with the callback that hears how it went: [channel] gets Unit when Dart
 * answered with success, and a failure (kotlin.Result's failure value) when Dart answered with an
 * error or could not be reached.
 */
class MessageWrapper(@JvmField val channel: (Any?) -> Unit)
