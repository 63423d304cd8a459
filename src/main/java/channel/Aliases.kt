package channel

/** Flutter's method call, under the name the activity's channel handlers use. */
typealias MethodCall = io.flutter.plugin.common.MethodCall

/** Flutter's method-call handler. */
typealias MethodCallHandler = io.flutter.plugin.common.MethodChannel.MethodCallHandler

/** Flutter's method channel. */
typealias MethodChannel = gq.p_2

/** Flutter's reply to a method call. */
typealias Result = io.flutter.plugin.common.MethodChannel.Result
