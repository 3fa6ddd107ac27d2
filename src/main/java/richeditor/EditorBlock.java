/*
 * One block of the rich editor: its id (kept across edits, used to find it again), its type, and
 * for a document block the local path of the file.
 */
package richeditor;

public class EditorBlock {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_FIELDS = 1;
    public static final int TYPE_MEDIA = 2;

    public final long id;
    public final int type;
    public final String path;

    public EditorBlock(long id, int type, String path) {
        this.id = id;
        this.type = type;
        this.path = path;
    }
}
