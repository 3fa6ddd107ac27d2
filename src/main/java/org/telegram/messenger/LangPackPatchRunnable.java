/*
 * Completes a language-pack patch in two steps. Kind 0 may run on any thread and re-posts itself
 * as kind 1 onto the UI thread. Kind 1 records the pack as patched, runs onDone and clears the
 * controller's langPackPatching flag.
 */
package org.telegram.messenger;

import org.telegram.ui.UiCallback;

public final class LangPackPatchRunnable implements Runnable {
    public final int kind;
    public final LocaleController owner;
    public final String langPackKey;
    public final UiCallback onDone;

    public LangPackPatchRunnable(LocaleController localeController, String langPackKey, UiCallback uiCallback, int kind) {
        this.kind = kind;
        this.owner = localeController;
        this.langPackKey = langPackKey;
        this.onDone = uiCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AndroidUtilities.runOnUIThread(new LangPackPatchRunnable(this.owner, this.langPackKey, this.onDone, 1));
                return;
            default:
                // The preference key is "langpack_patched" plus the pack key, so each pack is
                // tracked separately. onDone must be non-null here.
                MessagesController.getGlobalMainSettings().edit().putBoolean("langpack_patched" + this.langPackKey, true).apply();
                this.onDone.run();
                // The flag is cleared only after onDone returns, so onDone still sees patching in
                // progress.
                this.owner.langPackPatching = false;
                return;
        }
    }
}
