package gq

import io.flutter.plugin.common.JSONMethodCodec

/** Flutter's method codec, under the name the plugins use; [a] is its one instance. */
object w_2 {
    @JvmField
    val a: JSONMethodCodec = JSONMethodCodec.INSTANCE
}
