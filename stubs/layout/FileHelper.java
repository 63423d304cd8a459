// Stand-in for Sentry's file utilities: deleteRecursively deletes a file or a directory with its contents.
package layout;

import java.io.File;

public final class FileHelper {
    private FileHelper() {
    }

    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!deleteRecursively(child)) {
                    return false;
                }
            }
        }
        return file.delete();
    }
}
