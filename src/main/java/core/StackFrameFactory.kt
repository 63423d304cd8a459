package core

/**
 * Builds an error report's stack frames from a thread's stack, ordered with the innermost call
 * last; unless includeReporterFrames, the reporter's own frames (io.sentry.*) are dropped. Null or
 * empty stacks give null.
 */
class StackFrameFactory {
    fun getStackFrames(elements: Array<StackTraceElement>?, includeReporterFrames: Boolean): List<StackTraceElement>? {
        if (elements == null || elements.isEmpty()) return null
        val frames = if (includeReporterFrames) elements.toList() else elements.filterNot { it.className.startsWith("io.sentry.") }
        return frames.reversed()
    }
}
