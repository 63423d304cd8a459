/*
 * Holds two shared events.BuiltEvent constants, each built with the argument 21.
 */
package androidx.compose.runtime;

public abstract class PolicySingletons {
    public static final events.BuiltEvent NEVER_EQUAL = new events.BuiltEvent(21);
    public static final events.BuiltEvent STRUCTURAL_EQUAL = new events.BuiltEvent(21);
}
