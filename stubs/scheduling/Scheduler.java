// Stand-in for the transport library's work scheduler: its clock and the queue (event store) that holds
// scheduled events.
package scheduling;

public class Scheduler {
    public final Clock clock;
    public final Object queue;

    public Scheduler(Clock clock, Object queue) {
        this.clock = clock;
        this.queue = queue;
    }

    public interface Clock {
        long now();
    }
}
