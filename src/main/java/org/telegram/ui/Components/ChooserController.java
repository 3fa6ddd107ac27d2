/*
 * The state of a chooser list: its options, the account, whether checks show, and a selection
 * of its own that replaces the account's one when set.
 */
package org.telegram.ui.Components;

import org.telegram.messenger.SelectableOption;

import java.util.ArrayList;

public class ChooserController {

    public final ArrayList<SelectableOption> options = new ArrayList<>();
    public int currentAccount;
    public boolean showSelection = true;
    public boolean useOwnSelection;
    public SelectableOption localSelection;
}
