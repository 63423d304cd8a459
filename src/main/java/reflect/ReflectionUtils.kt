package reflect

import access.AccessHelper
import java.lang.reflect.Constructor

/** Reflection helpers: descriptions of members for error messages, and the access helper. */
object ReflectionUtils {
    @JvmField
    val accessHelper = AccessHelper()

    /** A constructor as Class#Class(ParamType, ...). */
    @JvmStatic
    fun describe(constructor: Constructor<*>): String =
        constructor.declaringClass.name + "#" + constructor.declaringClass.simpleName +
            constructor.parameterTypes.joinToString(", ", "(", ")") { it.simpleName }
}
