/*
 * Lifecycle and list-state callbacks of a screen part: opened, closed, paused, the list it
 * shows and its search state.
 */
package listeners;

import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.SearchQuery;

import providers.ItemProvider;

public interface StateListener {
    ItemProvider getItemProvider();
    void onOpened();
    void onClosed();
    boolean isSearching();
    int getTopOffset();
    void onDismissed();
    boolean canOpen(SearchQuery query);
    void onResumed();
    void onPaused();
    void onVisibilityChanged(boolean visible);
    boolean isFullscreen();
    boolean isExpanded();
    RecyclerListView getListView();
    void onStart();
    boolean isLoading();
    void onItemCountChanged(int count);
    void onFinish();
    void onCancel();
    int getBottomOffset();
    boolean canDismiss();
    void onQueryChanged(String query);
    void onRefresh();
    void onUpdateState();
    void onClear();
    void onScrollEnd();
}
