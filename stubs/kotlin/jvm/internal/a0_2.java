// Stand-in for the Kotlin standard library's reflection entry (kotlin.jvm.internal.Reflection) under
// the shortened name the code calls: a(class) gives the class's Kotlin view, f() its simple name.
package kotlin.jvm.internal;

import kotlin.jvm.JvmClassMappingKt;

public final class a0_2 {
    private final Class<?> jClass;

    private a0_2(Class<?> jClass) {
        this.jClass = jClass;
    }

    public static a0_2 a(Class<?> jClass) {
        return new a0_2(jClass);
    }

    public String f() {
        return JvmClassMappingKt.getKotlinClass(jClass).getSimpleName();
    }
}
