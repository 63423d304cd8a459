// Stand-in for Kotlin's class reference under its obfuscated name (e_2): a is the Java class.
package kotlin.jvm.internal;

public final class e_2 {
    public final Class<?> a;

    public e_2(Class<?> jClass) {
        this.a = jClass;
    }
}
