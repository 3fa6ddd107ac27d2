/*
 * Per-account singleton that reads the auto-answer reply from the account's "telegraph_user"
 * preferences. getAutoAnswerText takes the stored text, or a localized default, and applies the
 * formatting entities that getAutoAnswerEntities decodes from a hex string holding a serialized
 * TL_graph_messageEntities. Instances are kept in a static SparseArray keyed by account number and
 * are created lazily under a class lock. removeInstance drops one, so the next getInstance builds
 * a fresh controller.
 */
package org.telegram.messenger;

import java.util.ArrayList;

import org.telegram.tgnet.SerializedData;
import org.telegram.tgnet.TLRPC;

public final class AutoAnswerController extends BaseController {

    public static volatile android.util.SparseArray instances = new android.util.SparseArray();

    public final ArrayList items = new ArrayList();

    public AutoAnswerController(int currentAccount) {
        super(currentAccount);
    }

    /**
     * Lookup under the class lock: every read and the creation happen while the lock is held, so
     * two threads never each create and store a controller for the same account.
     */
    public static synchronized AutoAnswerController getInstance(int num) {
        Object inst = instances.get(num);
        if (inst == null) {
            Class cls = AutoAnswerController.class;
            synchronized (cls) {
                inst = instances.get(num);
                if (inst == null) {
                    android.util.SparseArray arr = instances;
                    inst = new AutoAnswerController(num);
                    arr.put(num, inst);
                }
            }
        }
        return (AutoAnswerController) inst;
    }

    public final java.util.ArrayList getAutoAnswerEntities() {
        String key = "telegraph_user";
        android.content.SharedPreferences sp = AndroidUtilities.getAccountPreferences(currentAccount, key);
        String json = sp.getString("auto_answer_entities", "");
        TLRPC.TL_graph_messageEntities entities = new TLRPC.TL_graph_messageEntities();
        // An absent or empty value skips decoding, so the entities list of a newly constructed
        // object is returned. A decode failure is only logged, and whatever the object holds after
        // the failed read is returned, so callers never see the exception.
        if (!android.text.TextUtils.isEmpty(json)) {
            try {
                byte[] bytes = Utilities.hexToBytes(json);
                SerializedData serData = new SerializedData(bytes);
                entities.readParams(serData, true);
            } catch (Throwable e) {
                FileLog.e(e);
            }
        }
        return entities.entities;
    }

    public final android.text.SpannableStringBuilder getAutoAnswerText() {
        String key = "telegraph_user";
        android.content.SharedPreferences sp = AndroidUtilities.getAccountPreferences(currentAccount, key);
        // The default applies only when the key is absent; a stored empty string is used as it is.
        String defaultText = LocaleController.getString(R.string.AutoAnswerMessage, null);
        String text = sp.getString("auto_answer_text", defaultText);
        java.util.ArrayList entities = getAutoAnswerEntities();
        android.text.SpannableStringBuilder result = AndroidUtilities.applyEntities(text, entities);
        return result;
    }

    public static void removeInstance(int num) {
        Class cls = AutoAnswerController.class;
        synchronized (cls) {
            instances.remove(num);
        }
    }
}
