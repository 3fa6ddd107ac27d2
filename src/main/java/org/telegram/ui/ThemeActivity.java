/*
 * The theme settings screen, opened with a theme-list type and a mode. Only its frame and the
 * automatic night theme's brightness rows are here (the slider and the text under it that tells
 * its threshold): the rest of the screen's contents are not part of this project.
 */
package org.telegram.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.InfoTextCell;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

public class ThemeActivity extends BaseFragment {

    public final int currentType;
    public final int mode;
    private RecyclerListView listView;
    private final int brightnessRow = 0;
    private final int brightnessInfoRow = 1;

    public ThemeActivity(int type, int mode) {
        this.currentType = type;
        this.mode = mode;
    }

    public static RecyclerListView getListView(ThemeActivity activity) {
        return activity.listView;
    }

    public static int getBrightnessInfoRow(ThemeActivity activity) {
        return activity.brightnessInfoRow;
    }

    /** The screen's rows. */
    public static class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final ThemeActivity themeActivity;

        public ListAdapter(ThemeActivity themeActivity) {
            this.themeActivity = themeActivity;
        }

        @Override
        public int getItemCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position == themeActivity.brightnessRow ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = viewType == 0 ? new ThemeBrightnessCell(parent.getContext(), this) : new InfoTextCell(parent.getContext());
            return new RecyclerListView.Holder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder.itemView instanceof ThemeBrightnessCell) {
                ((ThemeBrightnessCell) holder.itemView).setProgress(Theme.autoNightBrightness);
            } else {
                ((InfoTextCell) holder.itemView).setText(LocaleController.formatString("AutoNightBrightnessInfo", null,
                        R.string.AutoNightBrightnessInfo, (int) (Theme.autoNightBrightness * 100.0f)));
            }
        }
    }

    @Override
    public View createView(Context context) {
        FrameLayout frame = new FrameLayout(context);
        listView = new RecyclerListView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(new ListAdapter(this));
        frame.addView(listView, LayoutHelper.createFrame(-1, -1));
        fragmentView = frame;
        return fragmentView;
    }

    /* Set when the screen is opened straight from elsewhere rather than from the settings. */
    public boolean openedDirectly;
}
