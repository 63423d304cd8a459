package plugin.channel

import io.flutter.plugin.common.MethodChannel

/** The reply of a method call, as the plugins answer it. */
typealias ResultCallback = MethodChannel.Result
