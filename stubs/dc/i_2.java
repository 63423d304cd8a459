// Stand-in for the Amplitude SDK's client tasks (named dc.i_2 in the code): kind 1 stores the device id value on the client.
package dc;

public class i_2 implements Runnable {
    private final j_2 client;
    private final j_2 owner;
    private final String value;
    private final int kind;

    public i_2(j_2 client, j_2 owner, String value, int kind) {
        this.client = client;
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            client.deviceId = value;
        }
    }
}
