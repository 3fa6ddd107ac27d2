/*
 * The screen that asks the user to share passport data with a bot: the bot, the scope and key it
 * asked with, the form the server sent and the account's password state. fromExternal is set when
 * another app asked for it.
 */
package org.telegram.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.tgnet.tl.TL_account;
import org.telegram.ui.ActionBar.BaseFragment;

public class AuthorizationFormActivity extends BaseFragment {
    public final int type;
    public final long botId;
    public final String scope;
    public final String publicKey;
    public final String payload;
    public final String nonce;
    public final String callbackUrl;
    public final TL_account.authorizationForm form;
    public final TL_account.Password password;
    public boolean fromExternal;

    public AuthorizationFormActivity(int type, long botId, String scope, String publicKey, String payload, String nonce, String callbackUrl,
            TL_account.authorizationForm form, TL_account.Password password) {
        this.type = type;
        this.botId = botId;
        this.scope = scope;
        this.publicKey = publicKey;
        this.payload = payload;
        this.nonce = nonce;
        this.callbackUrl = callbackUrl;
        this.form = form;
        this.password = password;
    }

    @Override
    public View createView(Context context) {
        fragmentView = new FrameLayout(context);
        return fragmentView;
    }
}
