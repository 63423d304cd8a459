package metadata

/** The data of one captured frame (support.FrameMetadata2 builds it on first read). */
class FrameData
