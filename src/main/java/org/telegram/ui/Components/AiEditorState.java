/*
 * The AI editor sheet: the mode and tone tabs, the languages, the original and the translated,
 * styled and rewritten texts (plain or rich), and which of them is still being made.
 */
package org.telegram.ui.Components;

import android.view.View;
import android.widget.EditText;

import org.telegram.tgnet.tl.TL_iv;

public class AiEditorState {

    public CharSequence headerView;
    public AiEditorTabsView modeTabs;
    public AiEditorTabsView toneTabs;
    public String fromLanguage;
    public String toLanguage;
    public boolean[] fromLanguageFlags;
    public boolean[] toLanguageFlags;
    public boolean richMode;
    public CharSequence originalText;
    public TL_iv.RichMessage originalMessage;
    public boolean originalCollapsed;
    public boolean showingOriginal;
    public boolean translating;
    public CharSequence translatedText;
    public TL_iv.RichMessage translatedMessage;
    public boolean styling;
    public CharSequence styledText;
    public TL_iv.RichMessage styledMessage;
    public boolean rewriting;
    public CharSequence rewrittenText;
    public TL_iv.RichMessage rewrittenMessage;
    public View customToneView;
    public EditText customToneInput;
    public String lastCustomTonePrompt;

    public boolean isRichMode() {
        return richMode;
    }

    public ListItem richItem(int id, TL_iv.RichMessage message, boolean loading) {
        ListItem item = ListItem.ofIdType(id, ListItem.TYPE_TRANSLATE_TEXT);
        item.object = message;
        item.checked = loading;
        return item;
    }
}
