package app.support2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable

/** Helpers that generated serializers call. */
object SerializerSupport {
    /** The serializer that also reads and writes null. */
    @JvmStatic
    fun <T : Any> nullable(serializer: KSerializer<T>): KSerializer<T?> = serializer.nullable
}
