// Stand-in for the transport library's reason an event was dropped: its number is what the event store
// keeps.
package proto;

public interface ReasonCode {
    int getNumber();
}
