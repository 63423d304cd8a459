package callbacks;

import kotlin.jvm.functions.Function3;

/**
 * A callback of three arguments; Kotlin's three-argument function under the name the code uses.
 */
public interface TriFunction extends Function3<Object, Object, Object, Object> {
}
