/*
 * Runnable that imports data from a text file off the UI thread and hands the result to a
 * BackgroundTask run on the UI thread. The constructor used sets the mode. Mode 0 parses
 * comma-separated rows into DialogSlot records. Any other mode reads a comma-separated list of
 * user ids, fetches those users over the network, stores them and registers a dialog for each.
 * Both branches check the shared ImportState.cancelled flag between items, and the path, dialog,
 * fragment and account captured at construction are passed unchanged to the UI callback.
 */
package org.telegram.messenger;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarDialog;
import org.telegram.ui.ActionBar.BaseFragment;

public final class ImportTask implements Runnable {
    public final String path;
    public final int mode;
    public final AccountInfo account;
    public final ActionBarDialog progressDialog;
    public final BaseFragment fragment;

    /**
     * Selects mode 0, the row import. It differs from the other constructor only in argument
     * order, so moving the AccountInfo argument changes which branch run() takes.
     */
    public ImportTask(String path, ActionBarDialog progressDialog, BaseFragment fragment, AccountInfo account) {
        this.mode = 0;
        this.path = path;
        this.progressDialog = progressDialog;
        this.fragment = fragment;
        this.account = account;
    }

    /**
     * Selects mode 1, the user id import, through the (String, AccountInfo, ActionBarDialog,
     * BaseFragment) argument order.
     */
    public ImportTask(String path, AccountInfo account, ActionBarDialog progressDialog, BaseFragment fragment) {
        this.mode = 1;
        this.path = path;
        this.account = account;
        this.progressDialog = progressDialog;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                String str = this.path;
                ActionBarDialog alertDialog = this.progressDialog;
                BaseFragment baseFragment = this.fragment;
                AccountInfo accountInfo = this.account;
                String readFile = files.FileIo.readFile(new File(str));
                ArrayList arrayList = new ArrayList();
                // An empty file skips parsing, and the UI task still runs with an empty list.
                if (!readFile.isEmpty()) {
                    // A file without newlines is treated as a single row.
                    for (String rawLine : readFile.contains("\n") ? TextUtils.split(readFile, "\n") : new String[]{readFile}) {
                        String line = rawLine;
                        // Cancellation returns at once, so in this mode no UI callback is posted
                        // and any rows parsed so far are dropped.
                        if (ImportState.cancelled) {
                            return;
                        }
                        if (!line.isEmpty()) {
                            String[] split = TextUtils.split(line, ",");
                            // Only rows with exactly nine fields count. For example,
                            // "1,5,2,0,-1,Work,lbl,100|200,300" gives id 5, order 2, flags 0,
                            // color -1, name Work, label lbl, included 100 and 200, and excluded
                            // 300.
                            if (split.length == 9) {
                                int i;
                                try {
                                    // Field 0 must be 1, the id at least 1, and order and flags
                                    // not negative. Color may be any int.
                                    if (Integer.parseInt(split[0]) == 1) {
                                        i = Integer.parseInt(split[1]);
                                        if (i >= 1) {
                                            int flags;
                                            int parseInt = Integer.parseInt(split[2]);
                                            if (parseInt >= 0) {
                                                flags = Integer.parseInt(split[3]);
                                                if (flags >= 0) {
                                                    int color = Integer.parseInt(split[4]);
                                                    String name = split[5];
                                                    if (!name.isEmpty()) {
                                                        // line is reused to hold field 6, the label, and no
                                                        // longer holds the raw row.
                                                        line = split[6];
                                                        ArrayList includedIds = new ArrayList();
                                                        ArrayList excludedIds = new ArrayList();
                                                        if (!split[7].isEmpty()) {
                                                            // The pipe is escaped because TextUtils.split treats
                                                            // its separator as a regex, where a bare | would
                                                            // split between every character.
                                                            for (String part : split[7].contains("|") ? TextUtils.split(split[7], "\\|") : new String[]{split[7]}) {
                                                                if (!part.isEmpty()) {
                                                                    long parseLong = Long.parseLong(part);
                                                                    // Zero ids are skipped. A non-numeric id throws, and
                                                                    // the catch below drops the whole row.
                                                                    if (parseLong != 0) {
                                                                        includedIds.add(Long.valueOf(parseLong));
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        DialogSlot dialogSlot;
                                                        if (!split[8].isEmpty()) {
                                                            for (String part : split[8].contains("|") ? TextUtils.split(split[8], "\\|") : new String[]{split[8]}) {
                                                                if (!part.isEmpty()) {
                                                                    long parseLong = Long.parseLong(part);
                                                                    if (parseLong != 0) {
                                                                        excludedIds.add(Long.valueOf(parseLong));
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // The slot is built only after both id lists parse,
                                                        // so a row is added whole or not at all.
                                                        dialogSlot = new DialogSlot();
                                                        dialogSlot.id = i;
                                                        dialogSlot.order = parseInt;
                                                        dialogSlot.flags = flags;
                                                        dialogSlot.color = color;
                                                        dialogSlot.name = name;
                                                        dialogSlot.label = line;
                                                        dialogSlot.includedIds.addAll(includedIds);
                                                        dialogSlot.excludedIds.addAll(excludedIds);
                                                        arrayList.add(dialogSlot);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
                // Hands the dialog, the parsed slots, the fragment and the account to
                // BackgroundTask on the UI thread, with 12 as its last argument.
                AndroidUtilities.runOnUIThread(new BackgroundTask(alertDialog, arrayList, baseFragment, accountInfo, 12));
                return;
            default:
                String idsPath = this.path;
                AccountInfo owner = this.account;
                ActionBarDialog progressDialog = this.progressDialog;
                BaseFragment resultFragment = this.fragment;
                ArrayList inputUsers = new ArrayList();
                String filePath = idsPath;
                String content = files.FileIo.readFile(new File(filePath));
                if (!content.isEmpty()) {
                    // Ids are comma-separated and trimmed. For example, "5, 7,abc" yields 5 and 7,
                    // while abc fails to parse and only that entry is skipped.
                    for (String rawId : content.contains(",") ? TextUtils.split(content, ",") : new String[]{content}) {
                        String idText = rawId;
                        if (!idText.isEmpty()) {
                            try {
                                long userId = Long.parseLong(idText.trim());
                                // An id must be positive and differ from the account's own user
                                // id. Each accepted id becomes an input user with access hash 0.
                                if (userId > 0 && userId != UserConfig.getInstance(owner.accountId).getClientUserId()) {
                                    TLRPC.TL_inputUser inputUser = new TLRPC.TL_inputUser();
                                    inputUser.user_id = userId;
                                    inputUser.access_hash = 0;
                                    inputUsers.add(inputUser);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                TLRPC.messages_Dialogs messages_dialogs = new TLRPC.TL_messages_dialogs();
                // One-element array that carries the number of users returned to the UI task. It
                // stays 0 when no id qualified.
                int[] counts = new int[1];
                counts[0] = 0;
                // With no usable ids the network and storage steps are skipped, and the UI task
                // gets an empty dialogs object.
                if (!inputUsers.isEmpty()) {
                    TLRPC.TL_users_getUsers request = new TLRPC.TL_users_getUsers();
                    request.id.addAll(inputUsers);
                    // The request is asynchronous, so the latch blocks this thread until
                    // UsersCallback, which is given the latch and messages_dialogs, is done. The
                    // users read next are whatever it left in messages_dialogs.
                    CountDownLatch countDownLatch = new CountDownLatch(1);
                    ConnectionsManager.getInstance(owner.accountId).sendRequest(request, new UsersCallback(countDownLatch, messages_dialogs, owner, 0));
                    try {
                        countDownLatch.await();
                    } catch (Exception e) {
                    }
                    counts[0] = messages_dialogs.users.size();
                    // Storage runs on MessagesStorage's own queue. Waiting on a second latch keeps
                    // the dialogs below from being built before StorageTask finishes.
                    CountDownLatch storageLatch = new CountDownLatch(1);
                    MessagesStorage.getInstance(owner.accountId).storageQueue.postRunnable(new StorageTask(messages_dialogs, owner, storageLatch, 26));
                    try {
                        storageLatch.await();
                    } catch (Exception e) {
                    }
                    // A single server-clock timestamp is shared by every dialog built below.
                    int currentTime = ConnectionsManager.getInstance(owner.accountId).getCurrentTime();
                    for (TLRPC.User item : messages_dialogs.users) {
                        TLRPC.User user = item;
                        // Cancellation stops adding dialogs but, unlike mode 0, still lets the UI
                        // task below be posted.
                        if (ImportState.cancelled) {
                            break;
                        }
                        TLRPC.Dialog dialog = new TLRPC.TL_dialog();
                        dialog.id = user.id;
                        dialog.peer = new TLRPC.TL_peerUser();
                        dialog.peer.user_id = user.id;
                        dialog.last_message_date = currentTime;
                        messages_dialogs.dialogs.add(dialog);
                    }
                    // processDialogs runs only when the import was not cancelled and at least one
                    // dialog was built. The count passed is the size of the dialog list.
                    if (!(ImportState.cancelled || messages_dialogs.dialogs.isEmpty())) {
                        MessagesController.getInstance(owner.accountId).processDialogs(messages_dialogs, null, null, 0, 0, messages_dialogs.dialogs.size(), 0, false, false, false, false);
                    }
                }
                // Posts the dialogs and the user count to BackgroundTask on the UI thread, with 10
                // as its last argument.
                AndroidUtilities.runOnUIThread(new BackgroundTask(progressDialog, messages_dialogs, counts, resultFragment, 10));
                return;
        }
    }
}
