// Stand-in for CameraX's Camera2 implementation config (named a_2 in the code): built from capture
// request options, not kept; W names the option of a capture request key.
package y;

import android.hardware.camera2.CaptureRequest;

public class a_2 {
    public a_2(Object options, int kind) {
    }

    public static String W(CaptureRequest.Key<?> key) {
        return "camera2.captureRequest.option." + key.getName();
    }
}
