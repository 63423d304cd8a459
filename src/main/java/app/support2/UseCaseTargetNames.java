package app.support2;

/** CameraX's use-case targets, under the name the code uses: a names a target mask. */
public final class UseCaseTargetNames {
    private UseCaseTargetNames() {
    }

    public static String a(int target) {
        StringBuilder names = new StringBuilder();
        if ((target & 1) != 0) {
            names.append("PREVIEW");
        }
        if ((target & 2) != 0) {
            names.append(names.length() > 0 ? "|" : "").append("VIDEO_CAPTURE");
        }
        if ((target & 4) != 0) {
            names.append(names.length() > 0 ? "|" : "").append("IMAGE_CAPTURE");
        }
        return names.length() > 0 ? names.toString() : "UNKNOWN";
    }
}
