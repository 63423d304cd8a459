package fn;

/** Kotlin's no-argument function type, under the name the code imports. */
public interface Callback0 extends kotlin.jvm.functions.Function0<Object> {
}
