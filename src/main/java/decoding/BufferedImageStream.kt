package decoding

/** An image's buffered input: its buffer and how much of it a mark keeps. */
class BufferedImageStream(@JvmField var buffer: ByteArray) {
    @JvmField
    var markLimit: Int = 0
}
