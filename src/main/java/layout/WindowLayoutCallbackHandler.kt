package layout

import consumers.WindowLayoutConsumer
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * The proxied Consumer's calls: accept with a value of the expected class reaches the consumer;
 * equals, hashCode and toString answer for the proxy itself.
 */
class WindowLayoutCallbackHandler(private val clazz: kotlin.jvm.internal.e_2, private val consumer: WindowLayoutConsumer) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? = when {
        method.name == "accept" && args?.size == 1 && clazz.a.isInstance(args[0]) -> {
            consumer.accept(args[0]!!)
            null
        }
        method.name == "equals" && args?.size == 1 -> proxy === args[0]
        method.name == "hashCode" && args.isNullOrEmpty() -> System.identityHashCode(proxy)
        method.name == "toString" && args.isNullOrEmpty() -> "WindowLayoutConsumer proxy"
        else -> throw UnsupportedOperationException("Unexpected method call object:$proxy, method: $method, args: $args")
    }
}
