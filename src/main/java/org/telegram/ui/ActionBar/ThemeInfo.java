/*
 * A theme: a cloud theme as the themes list shows it (the account and the server's theme object),
 * and whether it is a night theme (Theme.currentTheme is the theme in use). The variant loaders
 * stand in for the theme engine, which this build does not hold: they load nothing.
 */
package org.telegram.ui.ActionBar;

import org.telegram.tgnet.TLRPC;

public class ThemeInfo {
    public final int account;
    public final TLRPC.TL_theme info;
    public boolean dark;

    public ThemeInfo(int account, TLRPC.TL_theme info) {
        this.account = account;
        this.info = info;
    }

    public void loadVariant(int variant, Runnable done) {
    }

    public void loadVariantColors(int variant, Runnable done) {
    }

    public boolean isDark() {
        return dark;
    }
}
