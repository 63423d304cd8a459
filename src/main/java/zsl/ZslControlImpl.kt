package zsl

import buffers.ImageRingBuffer

/** Zero-shutter-lag control: the images the reader makes ready wait in [ringBuffer]. */
class ZslControlImpl {
    @JvmField
    val ringBuffer: Any = ImageRingBuffer(3)
}
