/*
 * A tap on the migration prompt's button (kind 1): it asks for the permissions the move needs,
 * or starts it.
 */
package org.telegram.messenger;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {

    public final MigrateOldFolderDialog dialog;
    public final int kind;

    public DialogClickListener(MigrateOldFolderDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        dialog.requestMigrationPermissions();
    }
}
