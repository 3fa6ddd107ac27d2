/*
 * How ActionBarLayout.presentFragment shows a fragment: the fragment and the flags that say
 * whether the top fragment is removed, whether it animates, whether the delegate is asked first
 * and whether it is a preview.
 */
package org.telegram.ui.ActionBar;

public class NavigationParams {

    public BaseFragment fragment;
    public boolean removeLast;
    public boolean noAnimation;
    public boolean checkPresentFromDelegate;
    public boolean preview;

    public NavigationParams(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
