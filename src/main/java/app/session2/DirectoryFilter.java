/*
 * FileFilter that accepts only directories; kind is stored and switched on, but both branches
 * return file.isDirectory().
 */
package app.session2;

import java.io.File;
import java.io.FileFilter;

public final class DirectoryFilter implements FileFilter {
    public final int kind;

    public DirectoryFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean accept(File file) {
        switch (this.kind) {
            case 0:
                return file.isDirectory();
            default:
                return file.isDirectory();
        }
    }
}
