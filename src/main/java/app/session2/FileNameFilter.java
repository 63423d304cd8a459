package app.session2;

import app.layout.SessionFiles;

import java.io.File;
import java.io.FilenameFilter;

public final class FileNameFilter implements FilenameFilter {
    public final int kind;

    public FileNameFilter(int kind) {
        this.kind = kind;
    }

    /**
     * Every kind, unknown ones included, tests only the name with SessionFiles.isSessionFile (a
     * session's recording); the directory is ignored.
     */
    public final boolean accept(File file, String name) {
        switch (kind) {
            case 0:
                return SessionFiles.isSessionFile(name);
            default:
                return SessionFiles.isSessionFile(name);
        }
    }
}
