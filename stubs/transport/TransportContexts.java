// Stand-in for the transport library's event bound for one backend (named TransportContexts in the code).
package transport;

public class TransportContexts {
    public final String backendName;
    public final byte[] payload;

    public TransportContexts(String backendName, byte[] payload) {
        this.backendName = backendName;
        this.payload = payload;
    }
}
