package app.pagination

import java.util.concurrent.Executor

/** A worker that runs in the foreground; its work runs on [backgroundExecutor]. */
open class ForegroundWorker(@JvmField val backgroundExecutor: Executor?)
