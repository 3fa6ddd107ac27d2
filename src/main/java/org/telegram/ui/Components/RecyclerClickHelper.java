/*
 * Static no-op hooks for extended item listeners: touches are ignored, and clicks always return
 * false, so they are never consumed.
 */
package org.telegram.ui.Components;

import android.view.View;

public abstract class RecyclerClickHelper {


    public static void onItemTouchExtended(RecyclerListView.OnItemClickListenerExtended listener, View view, int position, float x, float y) {
    }



    public static boolean onItemClickExtended(RecyclerListView.OnItemClickListenerExtended listener, View view, int position) {
        return false;
    }




}
