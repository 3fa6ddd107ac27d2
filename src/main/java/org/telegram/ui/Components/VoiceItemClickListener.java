/*
 * A tap on a row of the voice changer sheet: the row's effect is chosen.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Passes a tap on a row of the voice changer list to VoiceChangerSheet.onVoiceChangerSelected,
 * along with the sheet, the row types, whether the list is for calls, and the context.
 */
public final class VoiceItemClickListener implements DialogInterface.OnClickListener {

    public final VoiceChangerSheet sheet;
    public final ArrayList<Integer> types;
    public final boolean isCall;
    public final Context context;

    public VoiceItemClickListener(VoiceChangerSheet sheet, ArrayList<Integer> types, boolean isCall, Context context) {
        this.sheet = sheet;
        this.types = types;
        this.isCall = isCall;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row's position in the dialog list and is passed on unchanged.
        VoiceChangerSheet.onVoiceChangerSelected(sheet, types, isCall, context, which);
    }
}
