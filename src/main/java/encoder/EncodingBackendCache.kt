package encoder

import android.media.MediaCodecList
import android.media.MediaFormat
import app.session2.Backend

/**
 * The encoding backend chosen once per process. Kind 14 is the detector, which checks the device
 * for an H.264 encoder; kind 18 is the cache kept in SdkHelper, holding the detector it came from
 * (source) and the backend that detector picked.
 */
class EncodingBackendCache(
    @JvmField val kind: Int,
    @JvmField val source: Any? = null,
    @JvmField val backend: Any? = null,
) {

    /** MEDIA_CODEC when the device lists an AVC encoder, otherwise the pure-Java JCODEC writer. */
    fun detectBackend(): Backend {
        val hasAvcEncoder = try {
            MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.any { info ->
                info.isEncoder && info.supportedTypes.any { it.equals(MediaFormat.MIMETYPE_VIDEO_AVC, ignoreCase = true) }
            }
        } catch (e: Exception) {
            false
        }
        return if (hasAvcEncoder) Backend.MEDIA_CODEC else Backend.JCODEC
    }
}
