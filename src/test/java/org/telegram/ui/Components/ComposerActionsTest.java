/*
 * Checks small listener classes wired to ChatInputView. SendWithTextCallback sends items together
 * with the typed text through SendOptionsController. SendEffectListener applies a picked effect.
 * ChatClickListener acts according to an integer kind, and DialogCancelDispatcher clears stored
 * progress dialogs. JUnit makes a new instance per test, so each test gets a fresh activity and
 * input.
 */
package org.telegram.ui.Components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.ActionBar.ThemeProvider;
import org.telegram.ui.bots.BotWebViewPage;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ComposerActionsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ChatInputView input = new ChatInputView(activity);

    @Test
    public void sendOptionsSendTheItemsWithTheTypedText() {
        List<String> sent = new ArrayList<>();
        // Joining every argument into one string lets a single assertion check all values and
        // their order.
        SendDelegate delegate = (items, text, notify, date, period, amount, invert, value) ->
                sent.add(items + " " + text + " " + notify + " " + date + " " + period + " " + amount + " " + invert + " " + value);
        ArrayList<String> items = new ArrayList<>(List.of("m1", "m2"));
        SendWithTextCallback callback = new SendWithTextCallback(new SendOptionsController(delegate, input), items, true, 0, 0, 0, false);
        input.getInputField().setText("hi");

        // The 7 passed here appears as the last value in the sent string.
        callback.onResult(7L);

        assertEquals(List.of("[m1, m2] hi true 0 0 0 false 7"), sent);
        // Sending also hides the input view.
        assertEquals(View.GONE, input.getVisibility());
    }

    @Test
    public void pickedEffectGoesToTheInputAndItsSendButton() {
        // A theme that returns 0 for every key.
        ThemeProvider theme = key -> 0;
        new SendEffectListener(activity, theme, input).onEffectChange(5);

        assertEquals(5, input.effectId);
        assertEquals(5, input.sendButton.effectId);
    }

    @Test
    public void mainButtonClickReachesTheBotPage() {
        BotWebViewPage page = new BotWebViewPage();
        // The page is stored under 5 while botId is −5, and the test expects kind 1 to reach it.
        input.botWebViews.put(5L, page);
        input.botId = -5;

        new ChatClickListener(input, 1).onClick(input);

        assertTrue(page.getWebViewContainer().lastClickTime > 0);
        assertEquals(List.of("main_button_pressed"), page.getWebViewContainer().events);
    }

    @Test
    public void expandAndCollapseOnlyActInTheOtherState() {
        // Kind 2 expands and kind 3 collapses; calling either while already in its target state
        // changes nothing.
        input.expanded = true;
        new ChatClickListener(input, 2).onClick(input);
        assertTrue(input.expanded);
        new ChatClickListener(input, 3).onClick(input);
        assertFalse(input.expanded);
        new ChatClickListener(input, 3).onClick(input);
        assertFalse(input.expanded);
        new ChatClickListener(input, 2).onClick(input);
        assertTrue(input.expanded);
    }

    @Test
    public void selectionClickWithoutAHandlerIsDropped() {
        List<Integer> picked = new ArrayList<>();
        // Kind 7 does nothing with a null handler and reports 40 once a handler is set. The test
        // expects only that one value, and customSelection set at the end.
        input.selectionHandler = null;
        new ChatClickListener(input, 7).onClick(input);
        input.selectionHandler = picked::add;
        new ChatClickListener(input, 7).onClick(input);
        new ChatClickListener(input, 0).onClick(input);

        assertEquals(List.of(40), picked);
        assertTrue(input.customSelection);
    }

    @Test
    public void cancelledProgressDialogsAreForgotten() {
        android.app.Dialog dialog = new android.app.Dialog(activity);
        input.progressDialog = dialog;
        ChatActivityEnterView enterView = new ChatActivityEnterView();
        enterView.progressDialog = dialog;

        // Kind 1 serves the input view and kind 0 the enter view; each nulls its own
        // progressDialog field.
        new DialogCancelDispatcher(input, 1).onCancel(dialog);
        new DialogCancelDispatcher(enterView, 0).onCancel(dialog);

        assertEquals(null, input.progressDialog);
        assertEquals(null, enterView.progressDialog);
    }
}
