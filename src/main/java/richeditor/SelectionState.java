/*
 * A saved cursor of the rich editor: the block, the field inside a multi-field block, and the
 * selected range.
 */
package richeditor;

public class SelectionState {
    public long blockId;
    public int fieldIndex;
    public int selectionStart;
    public int selectionEnd;
}
