/*
 * One account's secret chats. Their messages come end-to-end encrypted from the server, and the
 * keys and the encryption layer are not part of this build: no message can be decrypted, so none
 * is returned, and no decrypted messages are ever left pending.
 */
package org.telegram.messenger;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;

public class SecretChatHelper extends BaseController {

    private static final SecretChatHelper[] Instance = new SecretChatHelper[UserConfig.MAX_ACCOUNT_COUNT];

    public static synchronized SecretChatHelper getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new SecretChatHelper(num);
        }
        return Instance[num];
    }

    public SecretChatHelper(int instance) {
        super(instance);
    }

    /* The messages an encrypted message holds; without the chat's keys, none. */
    public ArrayList<TLRPC.Message> decryptMessage(TLRPC.EncryptedMessage message) {
        return null;
    }

    /* Hands on the decrypted messages that waited for their chat; none ever waits here. */
    public void processPending() {
    }
}
