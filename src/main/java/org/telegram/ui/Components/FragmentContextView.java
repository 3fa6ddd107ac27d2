/*
 * The bar above a chat list; here only its visibility.
 */
package org.telegram.ui.Components;

public class FragmentContextView {

    public float visibility;
    public boolean animated;

    public static void setVisibilityAnimated(FragmentContextView view, Float visibility, Boolean animated) {
        view.visibility = visibility;
        view.animated = animated;
    }
}
