/*
 * An image an editor works on: its file, the file it was made from, and a name for it (may be empty).
 */
package org.telegram.ui;

import java.io.File;

public class ImageFile {
    public final File file;
    public final File original;
    public final String name;

    public ImageFile(File file, File original, String name) {
        this.file = file;
        this.original = original;
        this.name = name;
    }
}
