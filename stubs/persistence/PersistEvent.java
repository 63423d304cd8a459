// Stand-in for the transport library's event kept until its due time.
package persistence;

public final class PersistEvent {
    public PersistEvent(long time, transport.TransportContexts event) {
    }
}
