package app.support2;

import android.os.Environment;

/**
 * The state of the device's shared (external) storage.
 */
public final class StorageState {
    private StorageState() {
    }

    /** True when shared storage is mounted for reading and writing. */
    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
