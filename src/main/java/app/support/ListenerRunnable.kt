package app.support

import processing.ProcessorCallback

/** Kind 0: hands the transformation info to the processor's callback. */
class ListenerRunnable(val callback: ProcessorCallback, val info: TransformationInfo, val kind: Int) : Runnable {
    override fun run() {
        callback.onTransformationInfo(info)
    }
}
