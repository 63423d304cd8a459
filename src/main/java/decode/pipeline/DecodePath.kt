package decode.pipeline

/** One way to decode a resource; it throws [u_2] when it cannot. */
interface DecodePath {
    @Throws(u_2::class)
    fun a(width: Int, height: Int, rewinder: com.bumptech.glide.load.data.g_2, options: nm.j_2, callback: qc.j_2): Resource?
}
