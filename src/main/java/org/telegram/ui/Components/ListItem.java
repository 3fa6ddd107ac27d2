/*
 * One row of a built list: its view type, an id, and what the row shows (text, an icon, an
 * object, a message, a view). The static makers fix the view type for each kind of row; the
 * builders then set the flags (checked, own channel, app, show more, destructive) on the row.
 */
package org.telegram.ui.Components;

import android.view.View;

import org.telegram.messenger.MessageObject;

/**
 * A plain mutable holder: the makers below set only the fields their kind of row needs, and every
 * other field keeps its Java default (0, null or false).
 */
public class ListItem {

    /**
     * The view types run from 40 to 56 in one block. A new type needs a number not already in use,
     * or two kinds of row would share one view type.
     */
    public static final int TYPE_HEADER = 40;
    public static final int TYPE_HEADER_ACTION = 41;
    public static final int TYPE_OBJECT = 42;
    public static final int TYPE_ICON_TEXT = 43;
    public static final int TYPE_DIVIDER = 44;
    public static final int TYPE_TEXT = 45;
    public static final int TYPE_VIEW = 46;
    public static final int TYPE_SPACER = 47;
    public static final int TYPE_PADDING = 48;
    public static final int TYPE_SECTION_TITLE = 49;
    public static final int TYPE_BUTTON = 50;
    public static final int TYPE_STORIES = 51;
    public static final int TYPE_STICKER_PACK = 52;
    public static final int TYPE_AUDIO = 53;
    public static final int TYPE_EMPTY = 54;
    public static final int TYPE_TRANSLATE_HEADER = 55;
    public static final int TYPE_TRANSLATE_TEXT = 56;

    /**
     * Fixed at construction, so changing the kind of a row means making a new ListItem.
     */
    public final int viewType;
    /**
     * Stays 0 when the maker sets no id, as with header, ofObject, divider, ofText and ofView.
     * Rows made that way all share the id 0.
     */
    public int id;
    /**
     * No maker here sets it; it keeps 0 unless a builder assigns it.
     */
    public int section;
    public int iconResId;
    /**
     * Only padding sets it, in whatever unit its caller passes; for every other row it is 0.
     */
    public int height;
    public CharSequence text;
    /**
     * In rows made by withAction, this holds the label of the header's action.
     */
    public CharSequence subtext;
    public Object object;
    public Object extra;
    public MessageObject messageObject;
    public View view;
    public View.OnClickListener clickListener;
    /**
     * No maker here sets this second listener; only a builder can assign it.
     */
    public View.OnClickListener clickListener2;
    public AppSearchClickHandler clickHandler;
    public boolean checked;
    public boolean collapsed;
    public boolean isOwnChannel;
    public boolean isApp;
    public boolean showMore;
    public boolean destructive;

    public ListItem(int viewType) {
        this.viewType = viewType;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Sets nothing but the view type; id and every content field keep their defaults.
     */
    public static ListItem ofType(int viewType) {
        return new ListItem(viewType);
    }

    public static ListItem ofIdType(int id, int viewType) {
        ListItem item = new ListItem(viewType);
        item.id = id;
        return item;
    }

    public static ListItem header(CharSequence text) {
        ListItem item = new ListItem(TYPE_HEADER);
        item.text = text;
        return item;
    }

    /**
     * Maps the action onto the generic fields: the title goes to text, the action label to subtext
     * and the listener to clickListener. For example, withAction("Members", "Show all", l) gives
     * text "Members", subtext "Show all" and clickListener l.
     */
    public static ListItem withAction(CharSequence text, CharSequence action, View.OnClickListener listener) {
        ListItem item = new ListItem(TYPE_HEADER_ACTION);
        item.text = text;
        item.subtext = action;
        item.clickListener = listener;
        return item;
    }

    /**
     * Unlike header, this row also carries an id, and its view type is TYPE_SECTION_TITLE.
     */
    public static ListItem sectionTitle(int id, CharSequence text) {
        ListItem item = new ListItem(TYPE_SECTION_TITLE);
        item.text = text;
        item.id = id;
        return item;
    }

    public static ListItem ofObject(Object object) {
        ListItem item = new ListItem(TYPE_OBJECT);
        item.object = object;
        return item;
    }

    public static ListItem ofIconText(int id, int iconResId, CharSequence text) {
        ListItem item = new ListItem(TYPE_ICON_TEXT);
        item.id = id;
        item.iconResId = iconResId;
        item.text = text;
        return item;
    }

    public static ListItem ofButton(int id, CharSequence text) {
        ListItem item = new ListItem(TYPE_BUTTON);
        item.id = id;
        item.text = text;
        return item;
    }

    /**
     * The text may be null, giving a divider with no label.
     */
    public static ListItem divider(CharSequence text) {
        ListItem item = new ListItem(TYPE_DIVIDER);
        item.text = text;
        return item;
    }

    public static ListItem spacer(int id, CharSequence text) {
        ListItem item = new ListItem(TYPE_SPACER);
        item.id = id;
        item.text = text;
        return item;
    }

    /**
     * Stores height as given, without converting it.
     */
    public static ListItem padding(int id, int height) {
        ListItem item = new ListItem(TYPE_PADDING);
        item.id = id;
        item.height = height;
        return item;
    }

    public static ListItem ofText(CharSequence text) {
        ListItem item = new ListItem(TYPE_TEXT);
        item.text = text;
        return item;
    }

    public static ListItem ofView(View view) {
        ListItem item = new ListItem(TYPE_VIEW);
        item.view = view;
        return item;
    }

    /**
     * Goes through ofView, so the view type stays TYPE_VIEW and only the id is added.
     */
    public static ListItem ofIdView(int id, View view) {
        ListItem item = ofView(view);
        item.id = id;
        return item;
    }
}
