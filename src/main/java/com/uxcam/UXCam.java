package com.uxcam;

/**
 * The session recorder's entry class. b, d and e give the upload-flow log lines that are built
 * through a LogMessage (see app.bridge.ProviderAdapter.build, modes 25 to 27).
 */
public final class UXCam {

    private UXCam() {
    }

    /** Before the backend session id is looked up in the session folder. */
    public static String b() {
        return "[UPLOAD-FLOW] Reading backend sessionId from disk";
    }

    /** The backend session id was found in the session folder. */
    public static String d() {
        return "[UPLOAD-FLOW] \u2705 Backend sessionId found on disk";
    }

    /** Bundles saved by earlier sessions are looked for at start. */
    public static String e() {
        return "[UPLOAD-FLOW] Checking pending uploads saved by earlier sessions";
    }
}
