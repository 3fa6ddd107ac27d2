/*
 * The owner of an ActionBarLayout: it is asked before fragments are added, presented and closed,
 * and hears when all fragment views are rebuilt.
 */
package org.telegram.ui.ActionBar;

public interface ActionBarLayoutDelegate {

    boolean needAddFragmentToStack(ActionBarLayout layout, BaseFragment fragment);

    boolean needPresentFragment(ActionBarLayout layout, NavigationParams params);

    boolean needCloseLastFragment(ActionBarLayout layout);

    void onRebuildAllFragments(ActionBarLayout layout, boolean last);

    default void onMeasureOverride(int[] measureSpec) {
    }

    default void onThemeProgress(float progress) {
    }

    default boolean onPreIme() {
        return false;
    }
}
