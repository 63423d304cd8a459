// Stand-in for CameraX's main-thread check (named r7_2 in the code): a() does nothing off a device.
package sg;

public final class r7_2 {
    private r7_2() {
    }

    public static void a() {
    }
}
