/*
 * Builds an action bar row holding a title area, a back button, an optional pill-shaped menu, an
 * action-mode menu with its title, a done button and a search field that is created on first use.
 * All of these sit in one row placed below an optional status-bar inset. Three BoolAnimators feed
 * factors into onFactorChanged. Any change from the search or action-mode animator runs
 * updateLayoutFactors, which sets each child's alpha, scale and offset. computePillBounds derives
 * one pill rectangle that is used to draw the menu glass, to clip the search container and to
 * shift the menu. Changes only animate when isAttachedAndShown is true, which needs at least one
 * draw after attach; otherwise the state jumps to its end value.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.HashSet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationObserver;
import org.telegram.messenger.R;
import org.telegram.messenger.ValueProvider;
import org.telegram.messenger.ViewHelper;
import org.telegram.ui.ActionBar.GlassBackgrounds.DrawableFactory;
import org.telegram.ui.ActionBar.GlassColors.GlassColorPalette;
import org.telegram.ui.ActionBar.GlassColors.GlassColorProvider;
import org.telegram.messenger.GlassEffect.GlassDrawable;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.ActionBar.SearchFields.SearchEditText;
import org.telegram.ui.Components.AnimatedTextView;
import org.telegram.ui.Components.EasingInterpolator;
import org.telegram.ui.Components.EditTextBoldCursor;

public class SearchActionBar extends FrameLayout implements FactorAnimator.Listener, NotificationObserver, ColorUpdatable, PopupMenuHost {

    /**
     * Set together with overlayAnchor through setOpenMenuOverlay. While the anchor's parent is the
     * menu, dispatchDraw skips the menu pill glass and drawChild skips the menu itself.
     */
    @Nullable
    public ActionBarMenuContainer openMenuOverlay;
    @Nullable
    public ActionBarMenuItem overlayAnchor;
    public ActionBarMenuOnItemClick actionBarMenuOnItemClick;
    /**
     * Pixels added below the action bar row in onMeasure. setExtraHeight requests layout only when
     * the value actually changes.
     */
    public int extraHeight;
    /**
     * Set on every dispatchDraw to match attachedToWindow and cleared on detach. Animations
     * therefore stay off until the first draw after attach.
     */
    public boolean visibleInWindow;
    public boolean attachedToWindow;
    public int titleColor;
    public int subtitleColor;
    public int searchColor;
    public int actionModeTitleColor;
    public int pillBackgroundColor;
    public int submenuBackgroundColor;
    /**
     * Once setTitleColor or setSubtitleColor sets one of these flags, updateThemeColors keeps the
     * stored color instead of reading it from the theme again.
     */
    public boolean titleColorSet;
    public boolean subtitleColorSet;
    public boolean searchColorSet;
    public DrawableFactory menuOverlayGlassFactory;
    public FrostedGlass.Controller frostedGlassController;
    public int titleMinSideInset;
    public boolean forceSkipTouches;
    public ActionBarPillMenu menu;
    public ActionBarPillMenu actionMode;
    public AnimatedTextView actionModeTitle;
    public AnimatedTextView actionModeSubtitle;
    public ActionBarDoneButton doneButton;
    public FrameLayout searchContainer;
    public SearchEditText searchField;
    public ImageView clearButton;
    public TextView searchCaption;
    public ActionBarSearchItem searchItem;
    public CharSequence searchHint;
    /**
     * Holds text given before the search field exists. openSearch copies it into the field and
     * then clears it.
     */
    public CharSequence pendingSearchText;
    /**
     * These two flags are the target states. The animators' factors hold the visual state in
     * between.
     */
    public boolean searchActive;
    public boolean actionModeActive;
    public GlassDrawable backButtonGlass;
    public GlassDrawable menuPillGlass;
    public GlassDrawable doneButtonGlass;
    /**
     * Radius last applied to menuPillGlass. Starting at -1 makes the first comparison in
     * dispatchDraw differ by more than 0.5 for any radius of zero or more, so the first real
     * radius is always applied.
     */
    public float glassPillRadius = -1.0F;
    public DrawableFactory defaultButtonsGlass;
    @Nullable
    public GlassColorPalette defaultGlassColors;
    @Nullable
    public GlassColorProvider buttonsGlassColors;
    @Nullable
    public DrawableFactory buttonsGlass;
    public ValueProvider menuOverlayProvider;
    /**
     * Animator ids 0 and 1 make onFactorChanged call updateLayoutFactors. Both animations use the
     * same 380 ms easing.
     */
    public final FactorAnimator.BoolAnimator searchAnimator = new FactorAnimator.BoolAnimator(0, this, EasingInterpolator.DEFAULT, 380L, false);
    public final FactorAnimator.BoolAnimator actionModeAnimator = new FactorAnimator.BoolAnimator(1, this, EasingInterpolator.DEFAULT, 380L, false);
    // drives the clear button visibility
    public final FactorAnimator.BoolAnimator searchFieldAnimator = new FactorAnimator.BoolAnimator(2, this, EasingInterpolator.DEFAULT, 250L, false);
    public boolean occupyStatusBar = true;
    public boolean menuGlassStroke = true;
    /**
     * Scratch rectangle shared by dispatchDraw, drawChild, updateLayoutFactors and
     * getMenuPillLeft. Its contents are valid only right after a computePillBounds call.
     */
    public final RectF pillRect = new RectF();
    /**
     * Extra multiplier on the title container's alpha, applied on top of the search and
     * action-mode fade in updateLayoutFactors.
     */
    public float titlesAlpha = 1.0F;
    public final ActionBarDelegate resourcesProvider;
    public final ContactsController titleContainer;
    public final BackButton backButton;

    public SearchActionBar(Context context, ActionBarDelegate delegate) {
        super(context);
        resourcesProvider = delegate;
        setClipChildren(false);
        setWillNotDraw(false);

        // Fills the color fields before any child view is built from this bar.
        updateThemeColors();

        titleContainer = new ContactsController(this, context);
        // Added first, so it spans the width beneath everything else. Views created later are
        // inserted at indexOfChild(backButton), which keeps the back button last in drawing order.
        addView(titleContainer, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP));

        backButton = new BackButton(this, context);
        // Starts GONE. updateLayoutFactors shows it once it has a drawable or while action mode is
        // visible.
        backButton.setVisibility(GONE);
        backButton.setContentDescription(LocaleController.getString(R.string.AccDescrGoBack, null));
        backButton.setOnClickListener(new ActionBarClickHandler(this, 0));
        addView(backButton, LayoutHelper.createFrame(46, 46, Gravity.LEFT | Gravity.TOP));
    }

    /**
     * Visibility follows alpha: any positive alpha means VISIBLE, and zero or less means
     * INVISIBLE. INVISIBLE keeps the layout space but is not drawn.
     */
    public static void setAlphaAndVisibility(View view, float alpha) {
        view.setAlpha(alpha);
        view.setVisibility(alpha > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Casts to MarginLayoutParams and only writes the fields, leaving the bottom margin alone.
     * Calls from onMeasure take effect because super.onMeasure and layout read them afterwards.
     */
    public static void setMargins(View view, int left, int top, int right) {
        ViewGroup.MarginLayoutParams args = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        args.leftMargin = left;
        args.topMargin = top;
        args.rightMargin = right;
    }

    public static void handleSearchKey(SearchActionBar bar, int actionId, KeyEvent event) {
        // Matches three cases: the IME search action, a hardware search key on release, or Enter
        // on press. event is null for pure IME actions, so the key checks are guarded.
        boolean isSearchKey =
                actionId == EditorInfo.IME_ACTION_SEARCH ||
                        event != null && (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH || event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
        if (isSearchKey) {
            // The keyboard is hidden before the listener hears about it, whether or not a listener
            // exists.
            AndroidUtilities.hideKeyboard(bar.searchField);
            SearchListener listener = bar.getSearchListener();
            if (listener != null) listener.onSearchPressed(bar.searchField);
        }
    }

    /**
     * Y offset of the action bar row: the status bar height when occupyStatusBar is set, otherwise
     * 0.
     */
    private int getRowTop() {
        return occupyStatusBar ? AndroidUtilities.statusBarHeight : 0;
    }

    private SearchListener getSearchListener() {
        return searchItem != null ? searchItem.getSearchListener() : null;
    }

    /**
     * With a back drawable, the search pill starts at 58dp: the 6dp back margin, the 46dp back
     * button and a 6dp gap. Without one it starts 6dp from the edge.
     */
    private float getSearchPillLeft() {
        return AndroidUtilities.dp(BackButton.getBackDrawable(backButton) != null ? 58.0F : 6.0F);
    }

    public static SearchListener searchListenerOf(SearchActionBar bar) {
        return bar.getSearchListener();
    }

    public final void setTitleAnimated(CharSequence title, boolean forward, long duration, Interpolator interpolator) {
        // When not attached and shown, the text is set at once with no animation.
        if (!isAttachedAndShown()) {
            setTitle(title);
            return;
        }
        ContactsController container = titleContainer;
        container.ensureTitle(0);
        container.ensureTitle(1);
        SimpleTextView[] titles = container.titles;
        SimpleTextView oldTitle = titles[0];
        SimpleTextView newTitle = titles[1];
        // The two slots are swapped so slot 0 always holds the newest title, which getTitle and
        // setTitle rely on. Slot 1 holds the outgoing view.
        titles[0] = newTitle;
        titles[1] = oldTitle;

        newTitle.animate().cancel();
        newTitle.setText(title);
        newTitle.setVisibility(VISIBLE);
        newTitle.setAlpha(0.0F);
        int offset = AndroidUtilities.dp(16.0F);
        // A forward change brings the new title up from 16dp below while the old one leaves
        // upward. A backward change reverses both directions.
        newTitle.setTranslationY(forward ? offset : -offset);
        newTitle.animate().alpha(1.0F).translationY(0.0F).setDuration(duration).setInterpolator(interpolator).start();

        oldTitle.animate().cancel();
        oldTitle.animate().alpha(0.0F)
                .translationY(forward ? -AndroidUtilities.dp(16.0F) : AndroidUtilities.dp(16.0F))
                .setDuration(duration).setInterpolator(interpolator).withEndAction(new ViewEndAction(oldTitle, 1)).start();
        container.requestLayout();
    }

    public final void startActionMode() {
        // Does nothing until ensureActionMode has created actionMode, or when action mode is
        // already active.
        if (actionMode == null || actionModeActive) return;
        actionModeActive = true;
        if (menu != null) menu.closeMenus();
        // searchActive is left unchanged. The search UI fades out only because searchVisible is
        // multiplied by (1 - actionModeFactor), and it comes back when action mode stops.
        if (searchField != null && searchActive) AndroidUtilities.hideKeyboard(searchField);
        // Animates only when attached and shown; otherwise the value jumps. updateLayoutFactors
        // then applies the current factors at once.
        actionModeAnimator.setValue(true, isAttachedAndShown());
        updateLayoutFactors();
        backButton.setActionMode(true, isAttachedAndShown());
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.actionModeToggled);
    }

    /**
     * Needs searchField, searchCaption and clearButton to exist, so it must run after
     * ensureSearchField. updateColors calls it only when searchField is non-null.
     */
    public final void updateSearchColors() {
        int textColor = Theme.getColor(Theme.key_actionBarDefaultTitle, resourcesProvider);
        searchField.setTextColor(textColor);
        searchCaption.setTextColor(textColor);
        searchField.setHintTextColor(Theme.getColor(Theme.key_actionBarDefaultSearchPlaceholder, resourcesProvider));
        searchField.setCursorColor(textColor);
        searchField.setHighlightColor(Theme.getColor(Theme.key_text_SelectionHighlight, resourcesProvider));
        searchField.setHandlesColor(Theme.getColor(Theme.key_text_SelectionHandle, resourcesProvider));
        clearButton.setColorFilter(new PorterDuffColorFilter(Theme.getColor(Theme.key_actionBarDefaultSearchArrow, resourcesProvider), PorterDuff.Mode.SRC_IN));
        clearButton.setBackground(Theme.createSelectorDrawable(pillBackgroundColor, 1, -1));
    }

    @Override
    public final boolean canShowMenuOverlay() {
        return true;
    }

    @Override
    public final void addColorKeys(HashSet set) {
    }

    @Override
    public final boolean hasMenuRise() {
        return false;
    }

    @Override
    public final boolean computeOverlayBounds(ActionBarMenuItem item, RectF rect) {
        ViewParent parent = item.getParent();
        if (parent == menu && getSearchFactor() == 0.0F && getActionModeFactor() == 0.0F) {
            computePillBounds(rect);
            return true;
        }
        float cornerRadius = AndroidUtilities.dp(23.0F);
        View parentView = (View) item.getParent();
        float parentX = parentView != null ? parentView.getX() : 0.0F;
        // Item x is relative to its parent, so the parent's x is added. Example: a 40px item at x
        // 10 in a parent at x 200 gives midX 230. With a 23dp radius of 69px at 3x density, the
        // circle spans 161 to 299.
        float itemLeft = item.getX() + parentX;
        float midX = item.getWidth() / 2.0F + itemLeft;
        float rowTop = getRowTop();
        float midY = ActionBarMetrics.getCurrentActionBarHeight() / 2.0F + rowTop;
        rect.set(midX - cornerRadius, midY - cornerRadius, midX + cornerRadius, midY + cornerRadius);
        return false;
    }

    @Override
    public final boolean hasMenuGlassStroke() {
        return menuGlassStroke;
    }

    @Override
    public final void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.themeChanged) {
            updateColors();
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // The first draw after attach enables animations for every later state change.
        visibleInWindow = attachedToWindow;

        // Each glass extends 6dp past its button on every side. A 46dp button at scale 1 gets a
        // 58dp glass square.
        int expand = AndroidUtilities.dp(6.0F);
        if (backButtonGlass != null) {
            View back = backButton;
            if (back.getVisibility() == View.VISIBLE && back.getAlpha() > 0.0F) {
                float centerX = back.getWidth() / 2.0F + back.getX();
                float centerY = back.getHeight() / 2.0F + back.getY();
                // Half sizes include the button's scale, so the glass shrinks around the button's
                // center along with the button's scale animation.
                float halfWidth = back.getScaleX() * (back.getWidth() / 2.0F);
                float halfHeight = back.getScaleY() * (back.getHeight() / 2.0F);
                backButtonGlass.setBounds((int) (centerX - halfWidth) - expand, (int) (centerY - halfHeight) - expand, (int) (centerX + halfWidth) + expand, (int) (centerY + halfHeight) + expand);
                // Glass alpha follows the button's alpha, mapped from 0..1 to 0..255.
                backButtonGlass.setAlpha((int) (back.getAlpha() * 255.0F));
                backButtonGlass.draw(canvas);
            }
        }
        if (doneButtonGlass != null) {
            // Glass is drawn only for a GLASS-style done button that is visible with alpha above
            // 0.
            if (doneButton != null && doneButton.style == DoneButtonStyle.GLASS && doneButton.getVisibility() == View.VISIBLE && doneButton.getAlpha() > 0.0F) {
                float centerX = doneButton.getWidth() / 2.0F + doneButton.getX();
                float centerY = doneButton.getHeight() / 2.0F + doneButton.getY();
                float halfWidth = doneButton.getScaleX() * (doneButton.getWidth() / 2.0F);
                float halfHeight = doneButton.getScaleY() * (doneButton.getHeight() / 2.0F);
                doneButtonGlass.setBounds((int) (centerX - halfWidth) - expand, (int) (centerY - halfHeight) - expand, (int) (centerX + halfWidth) + expand, (int) (centerY + halfHeight) + expand);
                doneButtonGlass.setAlpha((int) (doneButton.getAlpha() * 255.0F));
                doneButtonGlass.draw(canvas);
            }
        }
        if (menuPillGlass != null) {
            RectF rect = pillRect;
            // computePillBounds fills pillRect and returns the pill's alpha factor in one call.
            float alphaF = computePillBounds(rect);
            View anchor = overlayAnchor;
            // While an overlay is anchored on a menu item, the pill glass is not drawn here.
            boolean overlayUp = anchor != null && anchor.getParent() == menu;
            if (alphaF > 0 && rect.width() > 0 && !overlayUp) {
                float radius = rect.height() / 2f;
                // The radius is re-applied only when it moves by more than half a pixel, so small
                // float jitter during animation does not reset it on every frame.
                if (Math.abs(radius - glassPillRadius) > 0.5f) {
                    glassPillRadius = radius;
                    menuPillGlass.setRadius(radius);
                }
                menuPillGlass.setBounds((int) rect.left - expand, (int) rect.top - expand, (int) rect.right + expand, (int) rect.bottom + expand);
                menuPillGlass.setAlpha((int) (alphaF * 255));
                menuPillGlass.draw(canvas);
            }
        }

        // Glass is drawn before the children so buttons and menus appear on top of it.
        super.dispatchDraw(canvas);
    }

    @Override
    public final boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child == menu) {
            View anchor = overlayAnchor;
            // Returning false skips drawing the menu while an overlay anchored in it is open.
            if (anchor != null && anchor.getParent() == menu) return false;
        }
        // While search is expanding, the search container is clipped to the pill rectangle, which
        // grows from the menu pill to the full search pill. At factor 1 it draws unclipped.
        if (child == searchContainer && getSearchFactor() < 1f) {
            RectF rect = pillRect;
            computePillBounds(rect);
            canvas.save();
            canvas.clipRect(rect);
            boolean result = super.drawChild(canvas, child, drawingTime);
            canvas.restore();
            return result;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public final GlassDrawable createMenuOverlayGlass(ActionBarMenuContainer container) {
        // A dedicated overlay factory takes priority, then the default buttons factory. With
        // neither, the result is null.
        DrawableFactory factory = menuOverlayGlassFactory != null ? menuOverlayGlassFactory : defaultButtonsGlass;
        if (factory == null) return null;
        GlassDrawable overlayGlass = factory.create(container, null, false);
        // The overlay always uses the default palette, even when buttonsGlassColors is set.
        overlayGlass.setColorProvider(defaultGlassColors);
        ViewHelper.applyRadii(overlayGlass, AndroidUtilities.dp(23.0F), 6f);
        return overlayGlass;
    }

    @Override
    public final void setOpenMenuOverlay(ActionBarMenuContainer overlay, ActionBarMenuItem item) {
        openMenuOverlay = overlay;
        overlayAnchor = item;
        // Redraws so dispatchDraw and drawChild see the new anchor.
        invalidate();
    }

    public ActionBarMenuOnItemClick getActionBarMenuOnItemClick() {
        return actionBarMenuOnItemClick;
    }

    public ActionBarPillMenu getActionMode() {
        return actionMode;
    }

    public float getActionModeFactor() {
        return actionModeAnimator.factor;
    }

    public AnimatedTextView getActionModeTitle() {
        // Creates the action mode views on first use, so the title returned is never null.
        ensureActionMode();
        return actionModeTitle;
    }

    public View getBackButton() {
        return backButton;
    }

    public Drawable getBackButtonDrawable() {
        return BackButton.getBackDrawable(backButton);
    }

    @Override
    public int getButtonsGlassBackgroundColor() {
        // Prefers the custom provider, falls back to the default palette, and returns 0 when
        // neither exists.
        GlassColorProvider provider = buttonsGlassColors != null ? buttonsGlassColors : defaultGlassColors;
        return provider != null ? provider.getBackgroundColor() : 0;
    }

    @Override
    @Nullable
    public GlassColorProvider getButtonsGlassColorProvider() {
        if (buttonsGlassColors != null) {
            return buttonsGlassColors;
        }
        return defaultGlassColors;
    }

    public ActionBarDoneButton getDoneButton() {
        return doneButton;
    }

    public int getExtraHeight() {
        return extraHeight;
    }

    public ActionBarPillMenu getMenu() {
        return menu;
    }

    @Nullable
    @Override
    public GlassColorProvider getMenuGlassColorProvider() {
        return defaultGlassColors;
    }

    @Override
    public View getMenuHostView() {
        return this;
    }

    @Nullable
    public ActionBarMenuContainer getMenuOverlay() {
        if (menuOverlayProvider != null) {
            // The provider's value is cast to ActionBarMenuContainer, so it must return that type
            // or null.
            return (ActionBarMenuContainer) menuOverlayProvider.run();
        }
        return null;
    }

    public float getMenuPillLeft() {
        // Recomputes into the shared pillRect, so any earlier bounds stored there are overwritten.
        computePillBounds(pillRect);
        return pillRect.left;
    }

    @Nullable
    @Override
    public ActionBarDelegate getMenuResourcesProvider() {
        return resourcesProvider;
    }

    @Override
    public int getMenuRise() {
        return 0;
    }

    @Override
    public View getMenuView() {
        return menu;
    }

    public boolean getOccupyStatusBar() {
        return occupyStatusBar;
    }

    @Nullable
    @Override
    public ActionBarMenuContainer getOpenMenuOverlay() {
        return openMenuOverlay;
    }

    public float getSearchFactor() {
        return searchAnimator.factor;
    }

    public EditTextBoldCursor getSearchField() {
        // Builds the search views on first call.
        ensureSearchField();
        return searchField;
    }

    public String getSubtitle() {
        CharSequence subtitle = titleContainer.subtitleText;
        return subtitle != null ? subtitle.toString() : null;
    }

    public SimpleTextView getSubtitleTextView() {
        return titleContainer.subtitleView;
    }

    public String getTitle() {
        // Reads slot 0, which setTitleAnimated keeps pointed at the current title.
        SimpleTextView view = titleContainer.titles[0];
        CharSequence text = view != null ? view.getText() : null;
        return text != null ? text.toString() : null;
    }

    public Paint.FontMetricsInt getTitleFontMetricsInt() {
        // Slot 0 may not exist yet, so it is created before its paint is read.
        titleContainer.ensureTitle(0);
        return titleContainer.titles[0].getTextPaint().getFontMetricsInt();
    }

    public SimpleTextView getTitleTextView() {
        return titleContainer.titles[0];
    }

    public SimpleTextView getTitleTextView2() {
        return titleContainer.titles[1];
    }

    public float getTitlesAlpha() {
        return titlesAlpha;
    }

    public final void updateLayoutFactors() {
        // Example: searchFactor 0.5 and actionModeFactor 0 give searchVisible 0.5, defaultVisible
        // 0.5, title scale 0.97 and menu scale 0.85. With actionModeFactor 1, both searchVisible
        // and defaultVisible are 0, so action mode hides search too.
        float searchFactor = getSearchFactor();
        float actionModeFactor = getActionModeFactor();
        float notActionMode = 1.0F - actionModeFactor;
        float searchVisible = searchFactor * notActionMode;
        float defaultVisible = (1.0F - searchFactor) * notActionMode;
        // The title shrinks toward 0.94 by whichever of the two factors is larger.
        float titleScale = AndroidUtilities.lerp(1.0F, 0.94F, Math.max(searchFactor, actionModeFactor));
        setAlphaAndVisibility(titleContainer, titlesAlpha * defaultVisible);
        titleContainer.setScaleX(titleScale);
        titleContainer.setScaleY(titleScale);

        if (doneButton != null) {
            // The done button's own visible factor is combined with defaultVisible. A GLASS-style
            // button scales from 0.6 with that combined alpha; other styles scale from 0.8 with
            // defaultVisible alone.
            float doneAlpha = doneButton.getVisibleFactor() * defaultVisible;
            setAlphaAndVisibility(doneButton, doneAlpha);
            float doneScale;
            if (doneButton.style == DoneButtonStyle.GLASS) {
                doneScale = AndroidUtilities.lerp(0.6F, 1.0F, doneAlpha);
            } else {
                doneScale = AndroidUtilities.lerp(0.8F, 1.0F, defaultVisible);
            }
            doneButton.setScaleX(doneScale);
            doneButton.setScaleY(doneScale);
        }
        if (menu != null) {
            // The menu moves left by the space the done button currently takes, so the two never
            // overlap during the done button's show or hide.
            menu.setTranslationX(-getDoneButtonSpace(false));
            setAlphaAndVisibility(menu, defaultVisible);
            float menuScale = AndroidUtilities.lerp(0.7F, 1.0F, defaultVisible);
            // The pivot sits 19dp from the right edge, so the menu shrinks toward its right end.
            menu.setPivotX(menu.getWidth() - AndroidUtilities.dp(19.0F));
            menu.setPivotY(menu.getHeight() / 2.0F);
            menu.setScaleX(menuScale);
            menu.setScaleY(menuScale);
        }
        // Any other non-GONE child added from outside fades with the default state.
        int cc = getChildCount();
        for (int i = 0; i < cc; i++) {
            View child = getChildAt(i);
            if (!isFixedChild(child) && child.getVisibility() != GONE) {
                setAlphaAndVisibility(child, defaultVisible);
            }
        }
        if (actionMode != null) {
            setAlphaAndVisibility(actionMode, actionModeFactor);
            float actionScale = AndroidUtilities.lerp(0.7F, 1.0F, actionModeFactor);
            actionMode.setPivotX(actionMode.getWidth() - AndroidUtilities.dp(19.0F));
            actionMode.setPivotY(actionMode.getHeight() / 2.0F);
            actionMode.setScaleX(actionScale);
            actionMode.setScaleY(actionScale);
        }
        if (actionModeTitle != null) {
            setAlphaAndVisibility(actionModeTitle, actionModeFactor);
            // Slides in from 16dp on the left as action mode appears.
            actionModeTitle.setTranslationX(-AndroidUtilities.dp(16.0F) * notActionMode);
        }
        if (actionModeSubtitle != null) {
            setAlphaAndVisibility(actionModeSubtitle, actionModeFactor);
            actionModeSubtitle.setTranslationX(-AndroidUtilities.dp(16.0F) * notActionMode);
        }
        if (searchContainer != null) {
            setAlphaAndVisibility(searchContainer, searchVisible);
            computePillBounds(pillRect);
            // The search container follows the pill's left edge as it expands and is clamped at 0.
            // Once the pill reaches the search pill's left, the offset is 0.
            searchContainer.setTranslationX(Math.max(0.0F, pillRect.left - getSearchPillLeft()));
        }
        // With a back drawable, the button is always fully shown. Without one, it appears only
        // during action mode, scaling from 0.6 to 1.
        if (BackButton.getBackDrawable(backButton) != null) {
            backButton.setVisibility(VISIBLE);
            backButton.setAlpha(1.0F);
            backButton.setScaleX(1.0F);
            backButton.setScaleY(1.0F);
        } else {
            backButton.setVisibility(actionModeFactor > 0.0F ? VISIBLE : GONE);
            backButton.setAlpha(actionModeFactor);
            backButton.setScaleX(AndroidUtilities.lerp(0.6F, 1.0F, actionModeFactor));
            backButton.setScaleY(AndroidUtilities.lerp(0.6F, 1.0F, actionModeFactor));
        }
        backButton.invalidate();
        invalidate();
    }

    public final void updateSearchEnabled() {
        if (searchField == null) return;
        SearchListener setSearchListener = getSearchListener();
        boolean showClear;
        // Any typed text shows the clear button. With empty text, a visible caption shows it
        // unless the listener says not to keep it, and forceShowClear can show it anyway.
        if (searchField.length() > 0) {
            showClear = true;
        } else {
            boolean captionShown = searchCaption != null && searchCaption.getVisibility() == VISIBLE
                    && (setSearchListener == null || setSearchListener.keepClearWithCaption());
            showClear = captionShown || setSearchListener != null && setSearchListener.forceShowClear();
        }
        // Animates only while search is active and the bar is attached and shown. The button is
        // disabled while hidden, so invisible taps do nothing.
        searchFieldAnimator.setValue(showClear, isAttachedAndShown() && searchActive);
        clearButton.setEnabled(showClear);
    }

    public final void onSearchCleared() {
        SearchListener listener = getSearchListener();
        // The listener can refuse the caption removal through canClearCaption. With no listener,
        // the caption is always removed.
        if (listener == null || listener.canClearCaption()) {
            searchCaption.setVisibility(GONE);
            updateSearchEnabled();
            if (listener != null) listener.onCaptionCleared();
        }
    }

    public final void closeSearch(boolean animate) {
        // Closing is skipped when search is inactive or when the listener's canCollapse refuses.
        if (!searchActive) return;
        SearchListener listener = getSearchListener();
        if (listener != null && !listener.canCollapse()) return;
        searchActive = false;
        searchField.clearFocus();
        // The keyboard is hidden only when animate is true. The collapse animation itself depends
        // only on isAttachedAndShown, and the field text is left as it is.
        if (animate) AndroidUtilities.hideKeyboard(searchField);

        searchAnimator.setValue(false, isAttachedAndShown());
        updateLayoutFactors();

        if (listener != null) listener.onSearchCollapse();
    }

    public final float computePillBounds(RectF out) {
        // Returns the pill's alpha factor and writes its bounds into out. Example at 3x: a 276px
        // menu pill with no action mode or search gives pillW 276, pillF 1, widthRatio 2 and scale
        // 1. The pill then spans 276px ending at width minus 18px minus the done button space,
        // with alpha 1.
        int padding = AndroidUtilities.dp(6.0F);
        float radius = AndroidUtilities.dp(23.0F);
        float rowTop = getRowTop();
        float rowCenter = ActionBarMetrics.getCurrentActionBarHeight() / 2f + rowTop;

        float searchF = getSearchFactor();
        float actionF = getActionModeFactor();

        // A GONE menu counts as width 0.
        float menuWeight = menu != null && menu.getVisibility() != GONE ? menu.getPillWidth() : 0;
        float actionWeight = actionMode != null ? actionMode.getPillWidth() : 0;
        float pillW, pillF;

        // With only action mode, the pill fades in with actionF. With only a menu, it fades out.
        // With both, the width morphs from one to the other and pillF stays 1.
        if (menuWeight <= 0) {
            pillW = actionWeight;
            pillF = actionF;
        } else if (actionWeight <= 0) {
            pillW = menuWeight;
            pillF = 1f - actionF;
        } else {
            pillW = AndroidUtilities.lerp(menuWeight, actionWeight, actionF);
            pillF = 1f;
        }

        // Search's pull on the pill weakens as action mode rises.
        float searchPillF = (1f - actionF) * searchF;
        float diameter = radius * 2f;
        float widthRatio = pillW / diameter;
        // The pill scales down when its content is narrower than the 46dp diameter or while pillF
        // is below 1. Example: a 30dp pill at pillF 1 gives scale 30/46, about 0.65.
        float scale = AndroidUtilities.lerp(0.8f, 1f, pillF) * Math.min(1f, widthRatio);
        float pillRight = getWidth() - padding - getDoneButtonSpace(false);
        // The pill is at least 46dp wide.
        float pillLeft = pillRight - Math.max(pillW, diameter);

        float fullTop = rowCenter - radius;
        float fullBottom = rowCenter + radius;
        float left = pillLeft, top = fullTop, right = pillRight, bottom = fullBottom;
        if (scale < 1f) {
            float pillCenter = (pillLeft + pillRight) / 2f;
            float pillHalfWidth = androidx.car.app.utils.MiscUtils.reduceByShortfall(1f, scale, radius, (pillRight - pillLeft) / 2f);
            // Height shrinks with scale, centered on the row. At scale 0.65 the half height is
            // about 15dp.
            float pillHalfHeight = radius * scale;
            left = pillCenter - pillHalfWidth;
            right = pillCenter + pillHalfWidth;
            top = rowCenter - pillHalfHeight;
            bottom = rowCenter + pillHalfHeight;
        }

        // Blends toward the search pill, which spans from getSearchPillLeft to 6dp before the
        // right edge at the full 46dp height.
        out.set(
                AndroidUtilities.lerp(left, getSearchPillLeft(), searchPillF),
                AndroidUtilities.lerp(top, fullTop, searchPillF),
                AndroidUtilities.lerp(right, getWidth() - padding, searchPillF),
                AndroidUtilities.lerp(bottom, fullBottom, searchPillF)
        );
        // The alpha reaches 1 as search fully expands, even when no menu exists.
        return AndroidUtilities.lerp(Math.min(1f, widthRatio) * pillF, 1f, searchPillF);
    }

    public final ActionBarPillMenu ensureActionMode() {
        // actionModeSubtitle is not created here. It stays null unless assigned from outside.
        if (actionMode == null) {
            actionMode = new ActionBarPillMenu(getContext(), this, true);
            addView(actionMode, indexOfChild(backButton), LayoutHelper.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
            actionModeTitle = new AnimatedTextView(getContext(), true, true, true);
            actionModeTitle.setTextSize(AndroidUtilities.dp(18.0F));
            actionModeTitle.setTypeface(AndroidUtilities.getTitleTypeface());
            actionModeTitle.setTextColor(actionModeTitleColor);
            actionModeTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            actionModeTitle.setEllipsizeByGradient(true);
            actionModeTitle.setAnimationProperties(0.6F, 0L, 320L, EasingInterpolator.DEFAULT);
            addView(actionModeTitle, indexOfChild(backButton), LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP));
            // Applies the current factors so new views start hidden: actionModeFactor 0 gives
            // alpha 0 and INVISIBLE.
            updateLayoutFactors();
        }
        return actionMode;
    }

    public final void updateButtonsGlass() {
        // Does nothing without a factory, leaving any existing drawables in place. Otherwise it
        // builds all three glasses together, which setButtonsGlassColorProvider relies on.
        DrawableFactory factory = buttonsGlass != null ? buttonsGlass : defaultButtonsGlass;
        if (factory == null) return;
        GlassColorProvider provider = buttonsGlassColors != null ? buttonsGlassColors : defaultGlassColors;

        GlassDrawable backGlass = factory.create(this, null, false);
        backGlass.setColorProvider(provider);
        ViewHelper.applyRadii(backGlass, AndroidUtilities.dp(23.0F), 6.0F);
        backButtonGlass = backGlass;

        GlassDrawable pillGlass = factory.create(this, null, false);
        pillGlass.setColorProvider(provider);
        ViewHelper.applyRadii(pillGlass, AndroidUtilities.dp(23.0F), 6.0F);
        menuPillGlass = pillGlass;

        GlassDrawable doneGlass = factory.create(this, null, false);
        doneGlass.setColorProvider(provider);
        ViewHelper.applyRadii(doneGlass, AndroidUtilities.dp(23.0F), 6.0F);
        doneButtonGlass = doneGlass;

        // Matches the radius just applied, so dispatchDraw only resets it once the pill's height
        // differs.
        glassPillRadius = AndroidUtilities.dp(23.0F);
        invalidate();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching alone does not enable animations; visibleInWindow turns on at the next draw.
        attachedToWindow = true;
        // Theme updates arrive only while attached and are dropped on detach.
        NotificationCenter.getGlobalInstance().addObserver(this, NotificationCenter.themeChanged);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
        // Clearing both flags makes state changes jump until the next draw after a re-attach.
        visibleInWindow = false;
        NotificationCenter.getGlobalInstance().removeObserver(this, NotificationCenter.themeChanged);
    }

    @Override
    public final void onFactorChangeFinished(int id, float factor, FactorAnimator.Animation animator) {
    }

    @Override
    public void onFactorChanged(int id, float factor, float progress, FactorAnimator.Animation animator) {
        // 2 is the clear button animator
        if (id == 2) {
            if (clearButton != null) {
                clearButton.setAlpha(factor);
                float s = factor * 0.5f + 0.5f;
                clearButton.setScaleX(s);
                clearButton.setScaleY(s);
                clearButton.setVisibility(factor > 0 ? VISIBLE : INVISIBLE);
            }
            return;
        }
        // Ids 0 and 1 re-derive the whole layout.
        updateLayoutFactors();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The FrameLayout pass places fixed children by the margins set in onMeasure. The loop
        // below then re-places every other visible child inside the action bar row.
        super.onLayout(changed, left, top, right, bottom);
        int rowTop = getRowTop();
        int actionBarHeight = ActionBarMetrics.getCurrentActionBarHeight();
        int width = right - left;
        int cc = getChildCount();
        for (int i = 0; i < cc; i++) {
            View child = getChildAt(i);
            if (isFixedChild(child) || child.getVisibility() == GONE) continue;
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int horizontalGravity = Gravity.getAbsoluteGravity(lp.gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            int childLeft;
            // RIGHT gravity is flush right minus the right margin, CENTER_HORIZONTAL centers and
            // shifts by the margins, and anything else uses the left margin.
            if (horizontalGravity == Gravity.RIGHT) {
                childLeft = width - childWidth - lp.rightMargin;
            } else if (horizontalGravity != Gravity.CENTER_HORIZONTAL) {
                childLeft = lp.leftMargin;
            } else {
                childLeft = (width - childWidth) / 2 + lp.leftMargin - lp.rightMargin;
            }
            // The vertical position comes from centerWithOffset, given the row height, the child
            // height, 2 and rowTop, then shifted by top minus bottom margin.
            int childTop = helpers.LayoutMath.center(actionBarHeight, childHeight, 2, rowTop) + lp.topMargin - lp.bottomMargin;
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The final size is forced EXACTLY: the given width, and a height of rowTop plus the
        // action bar height plus extraHeight.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int rowTop = getRowTop();
        int actionBarHeight = ActionBarMetrics.getCurrentActionBarHeight();
        int height = rowTop + actionBarHeight + extraHeight;

        boolean backPresent = BackButton.getBackDrawable(backButton) != null;
        // Centers a 46dp control in the row. Example: a 56dp bar under a 24dp status bar gives 5dp
        // + 24dp = 29dp. This margin is shared by the back button, the search container and the
        // done button.
        int topMargin = (actionBarHeight - AndroidUtilities.dp(46.0F)) / 2 + rowTop;
        setMargins(backButton, AndroidUtilities.dp(6.0F), topMargin, 0);

        float pillW = menu != null && menu.getVisibility() != GONE ? menu.getTargetPillWidth() : 0;
        float doneW = getDoneButtonSpace(true);
        // The title inset is the largest of three values: 64dp with a back drawable or 18dp
        // without, the menu's target pill plus target done space plus 18dp, and titleMinSideInset.
        // Example: a 92dp pill and no done button give 110dp.
        int baseStart = backPresent ? AndroidUtilities.dp(64.0F) : AndroidUtilities.dp(18.0F);
        int conditionedW = 0;
        if (pillW > 0 || doneW > 0) {
            conditionedW = (int) (pillW + doneW) + AndroidUtilities.dp(18.0F);
        }
        int titleSpaceStart = Math.max(Math.max(baseStart, conditionedW), titleMinSideInset);
        // Relayout of the title container is requested only when the inset changes.
        if (titleContainer.titleSideInset != titleSpaceStart) {
            titleContainer.titleSideInset = titleSpaceStart;
            titleContainer.requestLayout();
        }

        setMargins(titleContainer, 0, rowTop, 0);
        titleContainer.getLayoutParams().height = actionBarHeight;

        if (menu != null) {
            setMargins(menu, 0, rowTop, AndroidUtilities.dp(10.0F));
            menu.getLayoutParams().height = actionBarHeight;
        }
        if (actionMode != null) {
            setMargins(actionMode, 0, rowTop, AndroidUtilities.dp(10.0F));
            actionMode.getLayoutParams().height = actionBarHeight;
        }
        if (actionModeTitle != null) {
            // The action mode title starts at 66dp and ends before the action mode pill plus 18dp.
            int actionModePillWidth = (int) (actionMode != null ? actionMode.getTargetPillWidth() : 0.0F);
            int defaultEnd = actionModePillWidth + AndroidUtilities.dp(18.0F);
            // A non-null tag on the subtitle switches to two lines: a 22dp title ending at the row
            // center and an 18dp subtitle starting 1dp below it.
            if (actionModeSubtitle != null && actionModeSubtitle.getTag() != null) {
                int top = actionBarHeight / 2 + rowTop;
                setMargins(actionModeTitle, AndroidUtilities.dp(66.0F), top - AndroidUtilities.dp(22.0F), defaultEnd);
                actionModeTitle.getLayoutParams().height = AndroidUtilities.dp(22.0F);
                setMargins(actionModeSubtitle, AndroidUtilities.dp(66.0F), AndroidUtilities.dp(1.0F) + top, defaultEnd);
                actionModeSubtitle.getLayoutParams().height = AndroidUtilities.dp(18.0F);
            } else {
                setMargins(actionModeTitle, AndroidUtilities.dp(66.0F), rowTop, defaultEnd);
                actionModeTitle.getLayoutParams().height = actionBarHeight;
            }
        }
        if (searchContainer != null) {
            setMargins(searchContainer, (int) getSearchPillLeft(), topMargin, AndroidUtilities.dp(6.0F));
        }
        if (doneButton != null) {
            setMargins(doneButton, 0, topMargin, AndroidUtilities.dp(6.0F));
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // super still gets the event, but it is reported as consumed unless forceSkipTouches is
        // set. Touches on empty areas of the bar therefore do not reach views beneath it.
        return !forceSkipTouches;
    }

    public final ActionBarDoneButton addDoneButton(int icon, String text) {
        // Created once. Later calls return the existing button and ignore the new icon and text.
        if (doneButton == null) {
            doneButton = new ActionBarDoneButton(getContext(), this, icon, text);
            addView(doneButton, indexOfChild(backButton), LayoutHelper.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT, 46, Gravity.RIGHT | Gravity.TOP));
            updateLayoutFactors();
        }
        return doneButton;
    }

    public final ActionBarPillMenu createMenu() {
        if (menu == null) {
            menu = new ActionBarPillMenu(getContext(), this, false);
            addView(menu, indexOfChild(backButton), LayoutHelper.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
            updateLayoutFactors();
        }
        return menu;
    }

    public final void ensureSearchField() {
        // Calling it again has no effect because searchContainer is checked first. It is built
        // INVISIBLE until updateLayoutFactors gives it a search alpha.
        if (searchContainer != null) return;
        Context context = getContext();

        searchContainer = new FrameLayout(context);
        searchContainer.setVisibility(INVISIBLE);
        addView(searchContainer, indexOfChild(backButton), LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, 46, Gravity.LEFT | Gravity.TOP));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // The 42dp right margin keeps the text row clear of the 42dp clear button at the right.
        searchContainer.addView(row, LayoutHelper.createFrameMargins(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.LEFT, 18, 0, 42, 0));

        searchCaption = new TextView(context);
        searchCaption.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        searchCaption.setSingleLine(true);
        searchCaption.setEllipsize(TextUtils.TruncateAt.END);
        searchCaption.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        searchCaption.setPadding(0, 0, AndroidUtilities.dp(4.0F), 0);
        searchCaption.setVisibility(GONE);
        row.addView(searchCaption, LayoutHelper.createLinear(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        searchField = new SearchEditText(2, context, this);
        searchField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        searchField.setSingleLine(true);
        searchField.setBackground(null);
        searchField.setPadding(0, 0, 0, 0);
        searchField.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        searchField.setInputType(searchField.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // The keyboard shows a Search action, handled through EditorActionHandler, and never
        // switches to the fullscreen editor.
        searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        searchField.setTextIsSelectable(false);
        searchField.setCursorSize(AndroidUtilities.dp(20.0F));
        searchField.setCursorWidth(1.5f);
        // A hint set before the field existed is applied here.
        if (searchHint != null) searchField.setHint(searchHint);
        searchField.setOnEditorActionListener(new EditorActionHandler(1, this));
        searchField.addTextChangedListener(new SearchTextWatcher(1, this));
        row.addView(searchField, LayoutHelper.createLinearWeighted(1f, 0, -1));

        clearButton = new ImageView(context);
        clearButton.setScaleType(ImageView.ScaleType.CENTER);
        clearButton.setImageResource(R.drawable.ic_close_white);
        clearButton.setContentDescription(LocaleController.getString(R.string.ClearButton, null));
        clearButton.setOnClickListener(new ActionBarClickHandler(this, 1));
        searchContainer.addView(clearButton, LayoutHelper.createFrameMargins(42, 42, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0, 2, 0));

        // Colors and the clear button state are set from the current values. onFactorChanged is
        // called directly so the clear button's alpha and scale match searchFieldAnimator even
        // though it has not run.
        updateSearchColors();
        updateSearchEnabled();
        onFactorChanged(2, searchFieldAnimator.factor, 0, null);
    }

    public final float getDoneButtonSpace(boolean target) {
        // With target true, a GONE button counts as 0 and the target visible factor is used. With
        // target false, the current factor is scaled down by both search and action mode.
        if (doneButton != null && (doneButton.getVisibility() != GONE || !target)) {
            float visible;
            if (target) {
                visible = doneButton.getTargetVisibleFactor();
            } else {
                float shown = (1.0F - getSearchFactor()) * doneButton.getVisibleFactor();
                visible = (1.0F - getActionModeFactor()) * shown;
            }
            int buttonWidth = doneButton.getButtonWidth();
            // Example at 3x: an 80px button at visibility 0.5 gives (36 + 80) * 0.5 = 58px.
            return (AndroidUtilities.dp(12.0F) + buttonWidth) * visible;
        }
        return 0.0F;
    }

    public void setActionBarMenuOnItemClick(ActionBarMenuOnItemClick listener) {
        actionBarMenuOnItemClick = listener;
    }

    public void setBackButtonContentDescription(CharSequence description) {
        backButton.setContentDescription(description);
    }

    public void setBackButtonDrawable(@Nullable Drawable drawable) {
        // Both layout and factors depend on whether a back drawable exists, so both are refreshed.
        backButton.setBackDrawable(drawable);
        updateLayoutFactors();
        requestLayout();
    }

    public void setBackButtonImage(int resId) {
        // resId 0 removes the drawable. mutate gives this button its own drawable state, separate
        // from others loaded from the same resource.
        setBackButtonDrawable(resId != 0 ? ContextCompat.getDrawable(getContext(), resId).mutate() : null);
    }

    public void setBackButtonImageAnimated(int resId) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId).mutate();
        boolean hadDrawable = BackButton.getBackDrawable(backButton) != null;
        backButton.setBackDrawableAnimated(drawable);
        // A relayout is needed only when going from no drawable to one. Swapping one drawable for
        // another leaves margins and insets as they are.
        if (!hadDrawable) {
            updateLayoutFactors();
            requestLayout();
        }
    }

    public void setButtonsGlass(@Nullable DrawableFactory factory) {
        buttonsGlass = factory;
        // The glasses are rebuilt only once defaultButtonsGlass exists; otherwise the factory is
        // just stored for a later updateButtonsGlass.
        if (defaultButtonsGlass != null) {
            updateButtonsGlass();
        }
    }

    public void setButtonsGlassColorProvider(@Nullable GlassColorProvider provider) {
        buttonsGlassColors = provider;
        // null falls back to the default palette. The three drawables are created together, so
        // checking backButtonGlass covers all of them.
        if (provider == null) {
            provider = defaultGlassColors;
        }
        if (backButtonGlass != null) {
            backButtonGlass.setColorProvider(provider);
            menuPillGlass.setColorProvider(provider);
            doneButtonGlass.setColorProvider(provider);
        }
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        backButton.setEnabled(enabled);
        if (menu != null) {
            menu.setEnabled(enabled);
        }
        if (doneButton != null) {
            doneButton.setEnabled(enabled);
        }
    }

    public void setExtraHeight(int height) {
        if (extraHeight != height) {
            extraHeight = height;
            requestLayout();
        }
    }

    public void setForceSkipTouches(boolean forceSkipTouches) {
        this.forceSkipTouches = forceSkipTouches;
    }

    @Override
    public void setMenuGlassFrostedProgress(float progress) {
        if (frostedGlassController != null) {
            frostedGlassController.setProgress(progress);
        }
    }

    public void setMenuGlassStroke(boolean stroke) {
        menuGlassStroke = stroke;
    }

    public void setMenuOverlayProvider(ValueProvider provider) {
        menuOverlayProvider = provider;
    }

    public void setOccupyStatusBar(boolean occupy) {
        if (occupyStatusBar != occupy) {
            occupyStatusBar = occupy;
            requestLayout();
        }
    }

    public void setSearchFieldCaption(CharSequence caption) {
        ensureSearchField();
        searchCaption.setText(caption);
        // An empty or null caption hides it, and the clear button state is re-evaluated.
        searchCaption.setVisibility(TextUtils.isEmpty(caption) ? GONE : VISIBLE);
        updateSearchEnabled();
    }

    public void setSearchFieldHint(CharSequence hint) {
        searchHint = hint;
        // The hint is stored so ensureSearchField can apply it if the field is built later.
        if (searchField != null) {
            searchField.setHint(hint);
        }
    }

    public void setSearchFieldText(CharSequence text) {
        if (searchField == null) {
            // Before the field exists, the text is kept pending. openSearch applies it, but
            // ensureSearchField does not.
            pendingSearchText = text;
            return;
        }
        searchField.setText(text);
        if (!TextUtils.isEmpty(text)) {
            // Puts the caret at the end of the new text.
            searchField.setSelection(text.length());
        }
    }

    public void setSearchItem(@Nullable ActionBarSearchItem item) {
        // Removing the item during an active search first tries an animated close, which the
        // listener may still refuse.
        if (item == null && searchItem != null && searchActive) {
            closeSearch(true);
        }
        searchItem = item;
    }

    public void setSubtitle(CharSequence subtitle) {
        titleContainer.setSubtitle(subtitle);
    }

    public void setSubtitleAnimated(CharSequence subtitle) {
        if (!isAttachedAndShown()) {
            setSubtitle(subtitle);
            return;
        }
        ContactsController container = titleContainer;
        View current = container.subtitleView;
        // Cross-fades only when a subtitle is showing and the new one is non-empty and different.
        // Otherwise it falls through to a plain set.
        if (current != null && current.getVisibility() != GONE && !TextUtils.isEmpty(subtitle) && !TextUtils.equals(container.subtitleText, subtitle)) {
            container.subtitleText = subtitle;
            if (container.spareSubtitleView == null) {
                // The spare view is created once and then swapped back and forth with
                // subtitleView.
                container.spareSubtitleView = container.createSubtitleView();
            }
            SimpleTextView oldSubtitle = container.subtitleView;
            container.subtitleView = container.spareSubtitleView;
            container.spareSubtitleView = oldSubtitle;

            container.subtitleView.animate().cancel();
            container.subtitleView.setText(subtitle);
            container.subtitleView.setVisibility(VISIBLE);
            container.subtitleView.setAlpha(0.0F);
            // The new subtitle rises from 6dp below while the old one leaves 6dp upward, both over
            // 380 ms.
            container.subtitleView.setTranslationY(AndroidUtilities.dp(6.0F));
            container.subtitleView.animate().alpha(1.0F).translationY(0.0F).setDuration(380L).setInterpolator(EasingInterpolator.DEFAULT).start();

            oldSubtitle.animate().cancel();
            oldSubtitle.animate().alpha(0.0F).translationY(-AndroidUtilities.dp(6.0F)).setDuration(380L)
                    .setInterpolator(EasingInterpolator.DEFAULT).withEndAction(new ViewEndAction(oldSubtitle, 0)).start();
            container.requestLayout();
            return;
        }
        // Skips the set when the text is unchanged.
        if (!TextUtils.equals(container.subtitleText, subtitle)) {
            container.setSubtitle(subtitle);
        }
    }

    public void setSubtitleColor(int color) {
        // Marks the color as overridden so theme changes keep it.
        subtitleColorSet = true;
        subtitleColor = color;
        titleContainer.refreshColors();
    }

    public void setTitle(CharSequence title) {
        ContactsController container = titleContainer;
        container.ensureTitle(0);
        SimpleTextView[] titles = container.titles;
        // Cancels any setTitleAnimated transition and hides the outgoing slot, so only slot 0
        // remains.
        if (titles[1] != null) {
            titles[1].animate().cancel();
            titles[1].setVisibility(GONE);
        }
        titles[0].animate().cancel();
        titles[0].setAlpha(1.0F);
        titles[0].setTranslationY(0.0F);
        titles[0].setText(title);
        // An empty title becomes INVISIBLE rather than GONE, so the title layout space stays.
        titles[0].setVisibility(TextUtils.isEmpty(title) ? INVISIBLE : VISIBLE);
    }

    public void setTitleColor(int color) {
        titleColorSet = true;
        titleColor = color;
        titleContainer.refreshColors();
    }

    public void setTitleMinSideInset(int inset) {
        if (titleMinSideInset != inset) {
            titleMinSideInset = inset;
            requestLayout();
        }
    }

    public void setTitlesAlpha(float alpha) {
        // Layout factors are re-applied only when the alpha changes.
        if (titlesAlpha != alpha) {
            titlesAlpha = alpha;
            updateLayoutFactors();
        }
    }

    public final void stopActionMode() {
        // Does nothing when action mode was never created or is not active. The search state is
        // untouched, so an active search reappears as the factor drops.
        if (actionMode == null || !actionModeActive) return;
        actionModeActive = false;
        actionMode.closeMenus();
        actionModeAnimator.setValue(false, isAttachedAndShown());
        updateLayoutFactors();
        backButton.setActionMode(false, isAttachedAndShown());
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.actionModeToggled);
    }

    public final boolean isActionModeActive() {
        return actionMode != null && actionModeActive;
    }

    @Override
    public final void updateColors() {
        // Theme-derived fields are refreshed first so every child below reads the new values.
        updateThemeColors();
        titleContainer.refreshColors();
        backButton.refreshColors();
        if (menu != null) menu.refreshColors();
        if (actionMode != null) actionMode.refreshColors();
        if (actionModeTitle != null) actionModeTitle.setTextColor(actionModeTitleColor);
        if (doneButton != null) doneButton.refreshColors();
        if (actionModeSubtitle != null) actionModeSubtitle.setTextColor(subtitleColor);
        if (searchField != null) updateSearchColors();
        if (backButtonGlass != null) backButtonGlass.updateColors();
        if (menuPillGlass != null) menuPillGlass.updateColors();
        if (doneButtonGlass != null) doneButtonGlass.updateColors();
        invalidate();
    }

    public final boolean isAttachedAndShown() {
        // Both flags must be true: attached, and drawn at least once since then.
        return visibleInWindow && attachedToWindow;
    }

    public final boolean isFixedChild(View child) {
        // These children are positioned by onMeasure margins and animated individually. Every
        // other child follows the generic rules in onLayout and updateLayoutFactors.
        return child == backButton || child == titleContainer || child == menu || child == actionMode || child == actionModeTitle || child == actionModeSubtitle || child == searchContainer || child == doneButton;
    }

    public final boolean openSearch(boolean focus, boolean animate) {
        // Refused when there is no search item, search is already active, or action mode is
        // active. The listener can also refuse through canExpand.
        if (searchItem == null || searchActive || actionModeActive) return false;

        SearchListener listener = getSearchListener();
        if (listener != null && !listener.canExpand()) return false;

        ensureSearchField();
        searchActive = true;

        if (menu != null) menu.closeMenus();

        // Each opening replaces the field text with the pending text or an empty string.
        searchField.setText(pendingSearchText != null ? pendingSearchText : "");
        pendingSearchText = null;
        searchField.requestFocus();
        if (focus) AndroidUtilities.showKeyboard(searchField);

        // Animates only when animate is true and the bar is attached and shown.
        searchAnimator.setValue(true, animate && isAttachedAndShown());
        updateLayoutFactors();

        if (listener != null) listener.onSearchExpand();
        return true;
    }

    public final void updateThemeColors() {
        // Title, subtitle and search colors come from the theme unless overridden. The pill
        // background and the submenu background both use the submenu key.
        if (!titleColorSet) titleColor = Theme.getColor(Theme.key_actionBarDefaultTitle, resourcesProvider);
        if (!subtitleColorSet) subtitleColor = Theme.getColor(Theme.key_actionBarDefaultSubtitle, resourcesProvider);
        if (!searchColorSet) searchColor = Theme.getColor(Theme.key_actionBarDefaultTitle, resourcesProvider);
        actionModeTitleColor = Theme.getColor(Theme.key_actionBarDefaultTitle, resourcesProvider);
        pillBackgroundColor = Theme.getColor(Theme.key_actionBarDefaultSubmenuBackground, resourcesProvider);
        submenuBackgroundColor = Theme.getColor(Theme.key_actionBarDefaultSubmenuBackground, resourcesProvider);
    }

    public final void setActionModeTitle(int count, boolean animated) {
        String text = LocaleController.formatWithSeparator(' ', count);
        ensureActionMode();
        // The count is formatted with a space separator. It animates only when asked to, while
        // attached and shown, and while action mode is active.
        actionModeTitle.setText(text, animated && isAttachedAndShown() && actionModeActive);
    }
}
