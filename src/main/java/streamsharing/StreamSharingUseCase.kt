package streamsharing

/** The use case that shares one camera stream between several outputs. */
class StreamSharingUseCase
