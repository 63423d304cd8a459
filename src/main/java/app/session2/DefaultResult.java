/*
 * Singleton SessionTrigger subclass that exposes one shared INSTANCE and adds nothing else.
 */
package app.session2;

public final class DefaultResult extends SessionTrigger {

    public static final DefaultResult INSTANCE = new DefaultResult();
}
