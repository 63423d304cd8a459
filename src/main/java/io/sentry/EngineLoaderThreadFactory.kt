package io.sentry

import java.util.concurrent.ThreadFactory

/** Kind 7: the engine loader's thread factory; [b] counts the threads it made, which it names by. */
class EngineLoaderThreadFactory(@JvmField val kind: Int) : ThreadFactory {
    @JvmField
    var b = 0

    @Synchronized
    override fun newThread(runnable: Runnable): Thread = Thread(runnable, "flutter-worker-" + b++)
}
