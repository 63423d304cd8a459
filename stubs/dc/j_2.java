// Stand-in for the Amplitude SDK's client (named dc.j_2 in the code): its API key and log thread.
package dc;

import android.content.Context;
import android.util.Log;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class j_2 {
    private static final Set<String> INVALID_DEVICE_IDS =
            new HashSet<>(Arrays.asList("", "unknown", "00000000-0000-0000-0000-000000000000"));

    private final ExecutorService logThread = Executors.newSingleThreadExecutor();

    public Context context;

    /** The API key; null or empty until the client is initialized. */
    public String d;

    /** Device ids that name no device. */
    public static Set<String> b() {
        return INVALID_DEVICE_IDS;
    }

    /** Whether the client has its context and API key; logs the method that needed them if not. */
    public boolean a(String methodName) {
        if (context == null) {
            Log.e("AmplitudeClient", "context cannot be null, set context with initialize() before calling " + methodName);
            return false;
        }
        if (p_2.c(d)) {
            Log.e("AmplitudeClient", "apiKey cannot be null or empty, set apiKey with initialize() before calling " + methodName);
            return false;
        }
        return true;
    }

    /** Runs task on the client's log thread. */
    public void i(Runnable task) {
        logThread.execute(task);
    }
}
