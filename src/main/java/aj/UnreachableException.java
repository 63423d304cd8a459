package aj;

/**
 * Thrown after a call that never returns, where Java needs a statement that ends the branch
 * (Kotlin's KotlinNothingValueException, which is final, under the name the code uses).
 */
public final class UnreachableException extends RuntimeException {
}
