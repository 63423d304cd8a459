package files;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * File reads of the recorder's session folders.
 */
public final class ContextProvider {
    private ContextProvider() {
    }

    /** The file's whole text (UTF-8). */
    public static String readFile(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
