// Stand-in for the transport library's event kept until its due time.
package persistence;

public final class PersistEvent {
    public final long time;
    public final transport.TransportContexts event;

    public PersistEvent(long time, transport.TransportContexts event) {
        this.time = time;
        this.event = event;
    }
}
