/*
 * Accepts a path only when it names an existing directory, rejecting files and missing paths.
 */
package app.session2;

import java.io.File;
import java.io.FileFilter;

public final class SessionDirectoryFilter implements FileFilter {
    @Override
    public final boolean accept(File pathname) {
        return pathname.isDirectory();
    }
}
