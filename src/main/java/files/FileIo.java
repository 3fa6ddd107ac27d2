/*
 * File helpers: reads a text file whole.
 */
package files;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FileIo {

    private FileIo() {
    }

    /* The file's text as UTF-8; empty when it can't be read. */
    public static String readFile(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            org.telegram.messenger.FileLog.e(e);
            return "";
        }
    }
}
