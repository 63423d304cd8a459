package decode.pipeline

/** One way to decode a resource; it throws [GlideException] when it cannot. */
interface DecodePath {
    @Throws(GlideException::class)
    fun a(width: Int, height: Int, rewinder: com.bumptech.glide.load.data.g_2, options: nm.j_2, callback: qc.j_2): Resource?
}
