package app.session2

/**
 * The video encoding backends, in the order the recording controller picks an encoder by ordinal:
 * the MediaCodec surface encoder, the secondary encoder, and the pure-Java (JCodec) writer that
 * every other backend falls back to.
 */
enum class Backend {
    MEDIA_CODEC,
    SECONDARY,
    JCODEC,
}

typealias EncodingBackend = Backend

