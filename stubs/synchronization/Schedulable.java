// Stand-in for the transport library's critical section (named Schedulable in the code).
package synchronization;

public interface Schedulable {
    Object scheduleTask();
}
