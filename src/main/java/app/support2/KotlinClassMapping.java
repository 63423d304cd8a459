package app.support2;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/** Kotlin's class mapping, under the name the code uses. */
public final class KotlinClassMapping {
    private KotlinClassMapping() {
    }

    /** The Java class of a Kotlin class reference. */
    public static Class<?> e(KClass<?> classifier) {
        return JvmClassMappingKt.getJavaClass(classifier);
    }
}
