// Stand-in for Google Play services' telemetry client (named b in the code), which ML Kit uses to
// log its use; l is its API. It keeps nothing it is built with and sends nothing.
package qf;

import android.content.Context;

public class b {
    public static final Object l = "ClientTelemetry.API";

    public b(Context context, Object activity, Object api, Object options, Object settings) {
    }
}
