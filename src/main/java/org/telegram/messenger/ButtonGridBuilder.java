/*
 * Collects rows of GridButton arrays, plus a bit mask marking some of the rows, and turns them
 * into an AudioSources.AudioSourceBase. Rows are added by addDefaultRow or copyFrom in call order.
 * build packs them into a two-dimensional array together with rowFlags.
 */
package org.telegram.messenger;

import java.util.ArrayList;

public final class ButtonGridBuilder {
    public int rowFlags;
    public final ArrayList rows = new ArrayList();

    public final void addDefaultRow() {
        GridButton[] buttonRow = {new TextGridButton(4, R.string.BotForumContinueChat, 0)};
        this.rows.add(buttonRow);
    }

    public final void copyFrom(GridSource gridSource) {
        if (gridSource != null) {
            AudioSources.AudioSourceBase source = (AudioSources.AudioSourceBase) gridSource;
            GridButton[][] buttonRows = (GridButton[][]) source.buttons;
            for (int i = 0; i < buttonRows.length; i++) {
                GridButton[] rowCopy = new GridButton[buttonRows[i].length];
                for (int i2 = 0; i2 < buttonRows[i].length; i2++) {
                    rowCopy[i2] = buttonRows[i][i2];
                }
                ArrayList arrayList = this.rows;
                arrayList.add(rowCopy);
                // Bit i of the source flags is moved to the row's new position. With 2 rows
                // already present, a flagged source row 0 lands at index 2 and sets bit 2 (value
                // 4). Each copied row is a new array holding the same button objects, and a source
                // that is not an AudioSourceBase throws ClassCastException.
                int i3 = 1 << i;
                if ((source.flags & i3) != 0 && !arrayList.isEmpty()) {
                    this.rowFlags = (1 << (arrayList.size() - 1)) | this.rowFlags;
                }
            }
        }
    }

    public final AudioSources.AudioSourceBase build() {
        ArrayList arrayList = this.rows;
        return new AudioSources.AudioSourceBase((GridButton[][]) arrayList.toArray(new GridButton[arrayList.size()][]), this.rowFlags, 10);
    }
}
