package support

import metadata.FrameData

/** A frame's data, built on its first read; TaskRunnable kind 24 reads it ahead of use. */
class LazyFrameData(initializer: () -> FrameData) {
    val data: FrameData by lazy(initializer)
}
