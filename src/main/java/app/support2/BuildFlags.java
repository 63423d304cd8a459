package app.support2;

/**
 * The state of a future that waiters and listeners follow: a holds its value, b the listeners to
 * run and c the waiting threads. skipPreallocation is set by the system property
 * "app.support2.skipPreallocation" and keeps PreallocatedThrowable from making its shared
 * instances.
 */
public class BuildFlags {
    public static final boolean skipPreallocation = Boolean.getBoolean("app.support2.skipPreallocation");

    public volatile Object a;
    public volatile ListenerNode b;
    public volatile WaiterNode c;
}
