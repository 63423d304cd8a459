// Stand-in for the transport library's reasons an event was dropped; the number is what the event store keeps.
package metrics;

public enum EventReason implements proto.ReasonCode {
    MESSAGE_TOO_OLD(1);

    private final int number;

    EventReason(int number) {
        this.number = number;
    }

    @Override
    public int getNumber() {
        return number;
    }
}
