// Stand-in for CameraX's main-thread check (Threads.checkMainThread, named r7_2 in the code): a()
// checks nothing and returns on any thread.
package sg;

public final class r7_2 {
    private r7_2() {
    }

    public static void a() {
    }
}
