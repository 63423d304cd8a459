/*
 * Codec identifiers, with the video formats listed before the audio formats.
 */
package app.session2;

public enum CodecFormat {
    MPEG2,
    PRORES,
    H264,
    J2K,
    MPEG4,
    DV,
    VC3,
    V210,
    ALAW,
    AC3,
    MP3,
    MP2,
    DTS,
    PCM_DVD,
    TRUEHD;
}
