/*
 * What the attachment menu asks of the screen that opened it: send what was picked, pick a bot,
 * run work when the account is idle, and a few questions about how it behaves.
 */
package org.telegram.ui;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;

public interface AttachAlertDelegate {

    void didPressedButton(int button, boolean arg, boolean notify, int scheduleDate, int extraFlags, long effectId,
            boolean invert, boolean asDocument, long price);

    void didSelectBot(TLRPC.User user);

    void doOnIdle(Runnable runnable);

    boolean needEnterComment();

    void onCameraOpened();

    void onWallpaperSelected(Object object);

    void openAvatarsSearch();

    boolean selectItemOnClicking();

    void sendAudio(ArrayList list, CharSequence caption, boolean notify, int scheduleDate, int extraFlags,
            long effectId, boolean invert, long price);
}
