package gq

import io.flutter.plugin.common.MethodCall

/** Flutter's method call: the method name and its arguments. */
typealias m_2 = MethodCall
