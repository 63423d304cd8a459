package methodchannel

import io.flutter.plugin.common.MethodChannel

/** Flutter's method call, under the name the activity's channel handlers use. */
typealias MethodCall = io.flutter.plugin.common.MethodCall

/** Flutter's reply to a method call. */
typealias Result2 = MethodChannel.Result

/** Flutter's method-call handler. */
typealias StreamHandler = MethodChannel.MethodCallHandler
