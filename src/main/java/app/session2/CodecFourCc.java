/*
 * Sets the static defaultVersion to 0 when the class is initialized.
 */
package app.session2;

import java.util.HashMap;

public abstract class CodecFourCc {
    public static final int defaultVersion;

    static {
        defaultVersion = 0;
        HashMap<CodecFormat, String> fourCCMap = new HashMap<>();
        fourCCMap.put(CodecFormat.MPEG2, "m2v1");
        fourCCMap.put(CodecFormat.H264, "avc1");
        fourCCMap.put(CodecFormat.J2K, "mjp2");
    }
}
