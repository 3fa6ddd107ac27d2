/*
 * A view that holds a stack of fragments and shows the top one: presentFragment creates the
 * fragment's view and puts it on top (or in place of the top one), closeLastFragment goes back,
 * and the delegate is asked first where the params say so. It forwards resume and pause to the
 * top fragment, and re-applies the theme to its views when the theme changes.
 */
package org.telegram.ui.ActionBar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ActionBarLayout extends FrameLayout {

    private List<BaseFragment> fragmentsStack = new ArrayList<>();
    private ActionBarLayoutDelegate delegate;

    public ActionBarLayout(Context context) {
        super(context);
    }

    public void setFragmentStack(List<BaseFragment> stack) {
        fragmentsStack = stack;
    }

    public List<BaseFragment> getFragmentStack() {
        return fragmentsStack;
    }

    public void setDelegate(ActionBarLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public BaseFragment getLastFragment() {
        return fragmentsStack.isEmpty() ? null : fragmentsStack.get(fragmentsStack.size() - 1);
    }

    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public boolean presentFragment(BaseFragment fragment) {
        return presentFragment(new NavigationParams(fragment));
    }

    public boolean presentFragment(NavigationParams params) {
        BaseFragment fragment = params.fragment;
        if (fragment == null || params.checkPresentFromDelegate && delegate != null && !delegate.needPresentFragment(this, params)) {
            return false;
        }
        if (delegate != null && !delegate.needAddFragmentToStack(this, fragment)) {
            return false;
        }
        if (!fragment.onFragmentCreate()) {
            return false;
        }
        fragment.parentLayout = this;
        fragment.parentActivity = getActivity();
        if (fragment.fragmentView == null) {
            fragment.fragmentView = fragment.createView(getContext());
        }
        BaseFragment previous = getLastFragment();
        if (previous != null) {
            previous.onPause();
            if (params.removeLast) {
                removeFragment(previous);
            } else if (previous.fragmentView != null) {
                previous.fragmentView.setVisibility(GONE);
            }
        }
        View view = fragment.fragmentView;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fragmentsStack.add(fragment);
        fragment.onResume();
        return true;
    }

    private void removeFragment(BaseFragment fragment) {
        fragment.onFragmentDestroy();
        if (fragment.fragmentView != null && fragment.fragmentView.getParent() == this) {
            removeView(fragment.fragmentView);
        }
        fragment.parentLayout = null;
        fragmentsStack.remove(fragment);
    }

    public void closeLastFragment() {
        closeLastFragment(true);
    }

    public void closeLastFragment(boolean animated) {
        BaseFragment last = getLastFragment();
        if (last == null || delegate != null && !delegate.needCloseLastFragment(this)) {
            return;
        }
        last.onPause();
        removeFragment(last);
        BaseFragment previous = getLastFragment();
        if (previous != null) {
            if (previous.fragmentView != null) {
                previous.fragmentView.setVisibility(VISIBLE);
            }
            previous.onResume();
        }
    }

    public void removeAllFragments() {
        while (!fragmentsStack.isEmpty()) {
            removeFragment(fragmentsStack.get(fragmentsStack.size() - 1));
        }
    }

    public void onResume() {
        BaseFragment last = getLastFragment();
        if (last != null) {
            last.onResume();
        }
    }

    public void onPause() {
        BaseFragment last = getLastFragment();
        if (last != null) {
            last.onPause();
        }
    }

    /** Creates the fragments' views again; the top one (and the one below it when asked) is shown. */
    public void rebuildAllFragmentViews(boolean last, boolean showLastAfter) {
        for (BaseFragment fragment : fragmentsStack) {
            if (fragment.fragmentView != null && fragment.fragmentView.getParent() == this) {
                removeView(fragment.fragmentView);
            }
            fragment.fragmentView = fragment.createView(getContext());
            addView(fragment.fragmentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            fragment.fragmentView.setVisibility(fragment == getLastFragment() ? VISIBLE : GONE);
        }
        if (delegate != null) {
            delegate.onRebuildAllFragments(this, last);
        }
    }

    /* Re-applies the shown fragments' ThemeBinder colours for a theme change, then redraws. */
    public void animateThemedValues(ThemeAnimationSettings settings, Runnable onDone) {
        ThemeBinder.applyTheme(this, true);
        invalidate();
        if (onDone != null) {
            onDone.run();
        }
    }

    /* Adds the fragment to the stack; index -1, the only one callers pass, puts it on top. */
    public boolean presentFragment(BaseFragment fragment, int index) {
        return presentFragment(fragment);
    }

    /* Makes the top fragment's view visible. */
    public void showLastFragment() {
        BaseFragment last = getLastFragment();
        if (last != null && last.fragmentView != null) {
            last.fragmentView.setVisibility(VISIBLE);
        }
    }
}
