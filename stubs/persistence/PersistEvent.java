// Stand-in for the transport library's event kept until its due time; built from the time and event, it keeps neither.
package persistence;

public final class PersistEvent {
    public PersistEvent(long time, transport.TransportContexts event) {
    }
}
