/*
 * Stand-in for the folder invite-links sheet: a plain dialog that keeps the fragment, the folder
 * and the folder's exported invites (null when the folder has none on the server yet).
 */
package org.telegram.ui;

import android.app.Dialog;

import java.util.ArrayList;

import org.telegram.messenger.DialogSlot;
import org.telegram.ui.ActionBar.BaseFragment;

public class ChatlistInvitesSheet extends Dialog {
    public final DialogSlot folder;
    public final ArrayList invites;

    public ChatlistInvitesSheet(BaseFragment fragment, DialogSlot folder, ArrayList invites) {
        super(fragment.getContext());
        this.folder = folder;
        this.invites = invites;
    }
}
