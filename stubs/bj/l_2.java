// Stand-in for Guava's SequentialExecutor (named bj.l_2 in the code): its queue, the worker's state and run count.
package bj;

import java.util.ArrayDeque;
import java.util.logging.Logger;

public class l_2 {
    public static final Logger f = Logger.getLogger(l_2.class.getName());

    /** The tasks waiting to run, in order; also the lock for c and d. */
    public final ArrayDeque<Runnable> b = new ArrayDeque<>();

    /** The worker's state. */
    public k_2 c = k_2.IDLE;

    /** How many times a worker has taken the queue. */
    public long d;
}
