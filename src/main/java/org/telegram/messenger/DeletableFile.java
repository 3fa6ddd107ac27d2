/*
 * File subclass whose delete first logs what it is removing, when logging is enabled, and then
 * deletes as File does. Kinds 0 and 1 log voice-file messages, and any other kind logs a
 * camera-file message.
 */
package org.telegram.messenger;

import java.io.File;

public final class DeletableFile extends File {
    public final int kind;

    /**
     * The path resolves against the parent directory as File(File, String) does; kind only picks
     * the log message.
     */
    public DeletableFile(int kind, File file, String str) {
        super(file, str);
        this.kind = kind;
    }

    @Override // java.io.File
    public final boolean delete() {
        switch (this.kind) {
            case 0:
                if (BuildVars.LOGS_ENABLED) {
                    FileLog.e("delete voice file (trimmed)");
                }
                return super.delete();
            case 1:
                if (BuildVars.LOGS_ENABLED) {
                    FileLog.e("delete voice file (from resume)");
                }
                return super.delete();
            default:
                if (BuildVars.LOGS_ENABLED) {
                    FileLog.e("delete camera file");
                }
                return super.delete();
        }
    }
}
