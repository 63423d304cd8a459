/*
 * SessionTrigger with a shared INSTANCE; the public constructor still allows other instances.
 */
package app.session2;

public final class SingletonState extends SessionTrigger {
    public static final SingletonState INSTANCE = new SingletonState();

    public SingletonState() {
        super();
    }
}
