// Stand-in for Guava's SequentialExecutor worker state (named bj.k_2 in the code).
package bj;

public enum k_2 {
    IDLE,
    QUEUING,
    QUEUED,
    RUNNING
}
