/*
 * Acts as a single callback for many kinds of network request. The type picks a handler, and first
 * and second hold the two objects that handler needs, such as a controller paired with a callback,
 * user, editor, request or list. Most types pass the response and error straight to a task on the
 * UI thread or to a static MediaDataController handler. Types 1, 2, 8 and 10 first act on the
 * response on the calling thread. Each type must be built with objects of the classes its case
 * casts to, or run throws a ClassCastException.
 */
package org.telegram.messenger;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;

import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.Vector;
import org.telegram.ui.ContactsResetCallback;

public final class MultiResponseDelegate implements RequestDelegate {
    public final int type;
    public final Object first;
    public final Object second;

    /**
     * The two objects come first and the type last.
     */
    public MultiResponseDelegate(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run(TLObject tLObject, TLRPC.TL_error tL_error) {
        switch (this.type) {
            case 0: {
                AiBotHelper aiBotHelper = (AiBotHelper) this.first;
                BotCallback resultCallback = (BotCallback) this.second;
                aiBotHelper.getClass();
                ThreadUtils.runOnUiThread(new BackgroundTask(aiBotHelper, tL_error, tLObject, resultCallback, 5));
                return;
            }
            case 1: {
                ContactsController contactsController = (ContactsController) this.first;
                TLRPC.User user = (TLRPC.User) this.second;
                // Type 1 acts only on success; on error nothing happens and no UI task is posted.
                if (tL_error == null) {
                    TLRPC.Updates updates = (TLRPC.Updates) tLObject;
                    // When the local user has a personal photo, it is copied onto the matching
                    // user in the response before processUpdates. That step then sees the local
                    // photo instead of the one the server returned.
                    if (!(user.photo == null || !user.photo.personal)) {
                        for (int i = 0; i < updates.users.size(); i++) {
                            if (updates.users.get(i).id == user.id) {
                                updates.users.get(i).photo = user.photo;
                            }
                        }
                    }
                    contactsController.getMessagesController().processUpdates(updates, false);
                    // For the matching user, this loop posts a phone book task, stores a contact
                    // entry by user id, and, when a phone is known, applies the phone book update.
                    // It also clears that phone's deleted mark in the cached book contact.
                    for (int i = 0; i < updates.users.size(); i++) {
                        TLRPC.User updatedUser = updates.users.get(i);
                        if (updatedUser.id == user.id) {
                            Utilities.phoneBookQueue.postRunnable(new ContactsTask(contactsController, updatedUser, 26));
                            TLRPC.TL_contact tL_contact = new TLRPC.TL_contact();
                            tL_contact.user_id = updatedUser.id;
                            ArrayList arrayList = new ArrayList<>();
                            arrayList.add(tL_contact);
                            contactsController.getMessagesStorage().putContacts(arrayList, false);
                            if (!TextUtils.isEmpty(updatedUser.phone)) {
                                ContactsController.formatName(0, updatedUser.first_name, updatedUser.last_name);
                                contactsController.getMessagesStorage().updatePhoneBookEntry(updatedUser.phone, "");
                                ContactEntry bookContact = (ContactEntry) contactsController.contactsByPhone.get(updatedUser.phone);
                                if (bookContact != null) {
                                    int indexOf = bookContact.phones.indexOf(updatedUser.phone);
                                    // indexOf gives -1 when the phone is not among phones.
                                    // The guard avoids calling set with an invalid index.
                                    if (indexOf != -1) {
                                        bookContact.phoneStates.set(indexOf, 0);
                                    }
                                }
                            }
                        }
                    }
                    // The UI task is posted only after the storage calls above have been issued.
                    ThreadUtils.runOnUiThread(new ContactsUpdateTask(contactsController, updates, user, 15));
                    return;
                }
                return;
            }
            case 2: {
                ContactsController contactsController = (ContactsController) this.first;
                ContactsResetCallback onReset = (ContactsResetCallback) this.second;
                // On success, type 2 empties the cached phone book and resets every loading and
                // sync flag before running onReset through ContactsTask. On error, onReset runs
                // directly with no reset, so the callback fires either way.
                if (tL_error == null) {
                    contactsController.contactsByPhone.clear();
                    contactsController.contactsBook.clear();
                    contactsController.completedRequestsCount = 0;
                    contactsController.migratingContacts = false;
                    contactsController.contactsSyncInProgress = false;
                    contactsController.contactsLoaded = false;
                    contactsController.loadingContacts = false;
                    contactsController.contactsBookLoaded = false;
                    contactsController.lastContactsVersions = "";
                    ThreadUtils.runOnUiThread(new ContactsTask(contactsController, onReset, 28));
                    return;
                }
                ThreadUtils.runOnUiThread(onReset);
                return;
            }
            case 3: {
                ContactsController contactsController = (ContactsController) this.first;
                SharedPreferences.Editor editor = (SharedPreferences.Editor) this.second;
                // Type 3 acts only when the response is a Vector. A null or other response does
                // nothing.
                if (tLObject instanceof Vector) {
                    ThreadUtils.runOnUiThread(new ContactsUpdateTask(contactsController, editor, (Vector) tLObject, 14));
                    return;
                }
                return;
            }
            // Types 4 to 6 pass both response and error to static MediaDataController handlers on
            // the calling thread. Those handlers must cope with failures themselves.
            case 4:
                MediaDataController.onSaveGifResult((MediaDataController) this.first, (TLRPC.TL_messages_saveGif) this.second, tLObject, tL_error);
                return;
            case 5:
                MediaDataController.onDocumentResult((MediaDataController) this.first, (TLRPC.Document) this.second, tLObject, tL_error);
                return;
            case 6:
                MediaDataController.onRequestDone((MediaDataController) this.first, (Runnable) this.second, tLObject, tL_error);
                return;
            case 7: {
                MessagesController messagesController = (MessagesController) this.first;
                ArrayList list = (ArrayList) this.second;
                ThreadUtils.runOnUiThread(new ResponseListTask(messagesController, tLObject, list, 18));
                return;
            }
            case 8: {
                MessagesController messagesController = (MessagesController) this.first;
                Runnable runnable = (Runnable) this.second;
                messagesController.getClass();
                // Type 8 applies the updates and then runs the optional runnable on the UI thread.
                // On error, the runnable never runs.
                if (tL_error == null) {
                    messagesController.processUpdates((TLRPC.Updates) tLObject, false);
                    if (runnable != null) {
                        ThreadUtils.runOnUiThread(runnable);
                        return;
                    }
                    return;
                }
                return;
            }
            case 9: {
                ListRequester listRequester = (ListRequester) this.first;
                ThreadUtils.runOnUiThread(new ResponseTask(listRequester, tLObject, (ArrayList) this.second, tL_error, 4));
                return;
            }
            case 10: {
                AccountInstance2 accountInstance2 = (AccountInstance2) this.first;
                Runnable runnable = (Runnable) this.second;
                // Type 10 checks for a non-null response rather than a null error. A missing
                // response skips both processUpdates and the runnable.
                if (tLObject != null) {
                    accountInstance2.getMessagesController().processUpdates((TLRPC.Updates) tLObject, false);
                    if (runnable != null) {
                        ThreadUtils.runOnUiThread(runnable);
                        return;
                    }
                    return;
                }
                accountInstance2.getClass();
                return;
            }
            default: {
                TextRequester textRequester = (TextRequester) this.first;
                // The default type posts to the UI thread with a delay value of 2. It passes the
                // string held in second together with the error and response.
                ThreadUtils.runOnUiThreadDelayed(2L, new ResponseTask(textRequester, (String) this.second, tL_error, tLObject, 12));
                return;
            }
        }
    }
}
