package tasks

import java.util.concurrent.Executor

/** A task waiting in a serial queue, with the executor it is to run on. */
class ExecutorTask(@JvmField val runnable: Runnable, @JvmField val executor: Executor)
