package callback;

import kotlin.jvm.functions.Function0;

/**
 * A block of code run for its result; Kotlin's zero-argument function under the name the code
 * uses.
 */
public interface Block extends Function0<Object> {
}
