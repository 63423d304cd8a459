/*
 * Reflectively loads a class by name and tries to build it with its no-argument constructor; every
 * outcome ends in an exception. hashCode and toString branch on a kind that is fixed at 2, so
 * hashCode is derived from toString's result.
 */
package app.support2

abstract class GlideModuleLoader {
    @JvmField
    val kind: Int = 2

    override fun hashCode(): Int {
        return when (kind) {
            2 -> toString().hashCode()
            else -> super.hashCode()
        }
    }

    override fun toString(): String {
        return when (kind) {
            2 -> kotlin.jvm.internal.a0_2.a(javaClass).f()!!
            else -> super.toString()
        }
    }

    companion object {
        // Every path ends in an exception: a loaded class is always reported as not being a GlideModule.
        @JvmStatic
        fun instantiateGlideModule(name: String) {
            try {
                val clazz = Class.forName(name)
                val module = try {
                    clazz.getDeclaredConstructor()
                        .newInstance()
                } catch (e: ReflectiveOperationException) {
                    // throwInstantiationFailure returns Nothing, so module gets its type from the
                    // successful branch alone.
                    throwInstantiationFailure(clazz, e)
                }

                throw RuntimeException("Expected instanceof GlideModule, but found: $module")

            } catch (e: ClassNotFoundException) {
                // Only a missing class becomes IllegalArgumentException; the RuntimeExceptions
                // thrown above pass through this catch unchanged.
                throw IllegalArgumentException("Unable to find GlideModule implementation", e)
            }
        }

        @JvmStatic
        fun throwInstantiationFailure(clazz: Class<*>, e: ReflectiveOperationException): Nothing {
            throw RuntimeException("Unable to instantiate GlideModule implementation for $clazz", e)
        }
    }
}
