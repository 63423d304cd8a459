package processing

import app.support.RequestedSurface
import app.support.TransformationInfo

/** Kind 0: keeps the input surface's transformation info on the processor. */
class ProcessorCallback(val kind: Int, val processor: SurfaceProcessor, val request: RequestedSurface) {
    fun onTransformationInfo(info: TransformationInfo) {
        processor.transformationInfo = info
    }
}
