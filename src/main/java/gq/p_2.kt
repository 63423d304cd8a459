package gq

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodChannel

/**
 * Flutter's method channel, under the name the plugins use: [a] invokes a method on the Dart side,
 * [b] sets the handler of calls from it.
 */
open class p_2(messenger: BinaryMessenger, name: String) : MethodChannel(messenger, name) {
    constructor(messenger: BinaryMessenger, name: String, codec: JSONMethodCodec) : this(messenger, name)

    fun a(method: String, arguments: Any?, callback: MethodChannel.Result?) = invokeMethod(method, arguments, callback)

    fun b(handler: MethodChannel.MethodCallHandler?) = setMethodCallHandler(handler)
}
