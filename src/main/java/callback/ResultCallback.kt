package callback

import io.flutter.plugin.common.MethodChannel

/** Flutter's reply to a method call, under the name the plugins' task callbacks use. */
typealias ResultCallback = MethodChannel.Result
