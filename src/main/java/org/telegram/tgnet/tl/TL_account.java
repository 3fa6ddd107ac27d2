/*
 * Account data: password, themes, authorizations, connected bots and contact requirements.
 */
package org.telegram.tgnet.tl;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;

/**
 * Holds plain data classes nested under one holder, each extending TLObject with public mutable
 * fields and no behaviour of its own. The bases Password, Themes and RequirementToContact carry no
 * fields, and their subclasses add the data. Code that reads them tests the runtime type, for
 * example TL_themes against TL_themesNotModified, before reading fields. List fields start as
 * empty ArrayLists, so a fresh instance never yields null for them.
 */
public class TL_account {

    public static class Password extends TLObject {
    }

    public static class Themes extends TLObject {
    }

    /**
     * Only this form of Themes carries a hash and a theme list; TL_themesNotModified carries
     * neither.
     */
    public static class TL_themes extends Themes {
        public long hash;
        public ArrayList<TLRPC.TL_theme> themes = new ArrayList<>();
    }

    public static class TL_themesNotModified extends Themes {
    }

    public static class RequirementToContact extends TLObject {
    }

    public static class requirementToContactPaidMessages extends RequirementToContact {
        public long stars_amount;
    }

    public static class authorizationForm extends TLObject {
        public ArrayList<TLRPC.User> users = new ArrayList<>();
    }

    public static class getAuthorizationForm extends TLObject {
        public long bot_id;
        public String scope;
        public String public_key;
    }

    public static class changeAuthorizationSettings extends TLObject {
        public long hash;
        public boolean confirmed;
    }

    public static class resetAuthorization extends TLObject {
        public long hash;
    }

    public static class confirmBotConnection extends TLObject {
        public TLRPC.InputUser bot_id;
    }

    public static class TL_inputBusinessBotRecipients extends TLObject {
    }

    public static class updateConnectedBot extends TLObject {
        public boolean deleted;
        public TLRPC.InputUser bot;
        public TL_inputBusinessBotRecipients recipients;
    }
}
