/*
 * A bottom sheet with a header on top of its content; subclasses give the header's height.
 */
package sheets;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.telegram.ui.ActionBar.ActionBarDelegate;
import org.telegram.ui.ActionBar.ActionBarLayout2;

/**
 * An abstract sheet whose only abstract member is the header height; subclasses supply it and get
 * the header laid out above the content.
 */
public abstract class HeaderBottomSheet extends ActionBarLayout2 {

    /**
     * Null until onCreate builds it; after that it is the first child of the vertical container.
     */
    public View headerView;

    public HeaderBottomSheet(Context context, ActionBarDelegate resourcesProvider) {
        super(context, resourcesProvider, false, false);
    }

    /**
     * Read once, in onCreate, as the header's height in pixels.
     */
    public abstract int getHeaderHeight();

    public Resources getResources() {
        return getContext().getResources();
    }

    /**
     * Builds a vertical container whose first child is a full-width header getHeaderHeight()
     * pixels tall, and stores it in containerView before super.onCreate runs, so the superclass's
     * creation already finds it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        headerView = new View(getContext());
        container.addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getHeaderHeight()));
        containerView = container;
        super.onCreate(savedInstanceState);
    }
}
