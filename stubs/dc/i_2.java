// Stand-in for the Amplitude SDK's client tasks (named dc.i_2 in the code): kind 1 is setDeviceId's task, which does nothing here (no device id is kept).
package dc;

public class i_2 implements Runnable {
    public i_2(j_2 client, j_2 owner, String value, int kind) {
    }

    @Override
    public void run() {
    }
}
