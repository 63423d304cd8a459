// Stand-in for androidx.core's ContextCompat under its obfuscated name f5.b: the no-backup files
// directory (j).
package f5;

import android.content.Context;
import java.io.File;

public final class b {
    private b() {
    }

    public static File j(Context context) {
        return context.getNoBackupFilesDir();
    }
}
