package metadata

/** The data of one captured frame (support.LazyFrameData builds it on first read). */
class FrameData
