package app.capture

import kotlin.jvm.internal.Ref

/**
 * Retries a PixelCopy capture step: runs the action held in [actionRef] when it is posted. [kind]
 * tells which step posted it.
 */
internal class CaptureRunnable(
    private val actionRef: Ref.ObjectRef<Any?>,
    val kind: Int
) : Runnable {
    override fun run() {
        @Suppress("UNCHECKED_CAST")
        (actionRef.element as? () -> Unit)?.invoke()
    }
}
