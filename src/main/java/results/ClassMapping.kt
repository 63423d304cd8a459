package results

import typeinfo.ClassRef

/** Kotlin to Java class mapping. */
object ClassMapping {
    @JvmStatic
    fun javaClassOf(kClass: ClassRef): Class<*> = kClass.java
}
