package gq

import io.flutter.plugin.common.MethodChannel

/** Flutter's method channel, under the name the plugins use. */
typealias p_2 = MethodChannel
