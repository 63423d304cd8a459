package functions;

/** Kotlin's two-argument function type, under the name the code imports. */
public interface BinaryFunction extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
