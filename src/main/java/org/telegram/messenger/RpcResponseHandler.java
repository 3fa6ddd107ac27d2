/*
 * Handles the reply to one of three RPCs, chosen by kind: kind 0 applies a result for a list of
 * users, kind 1 answers a url-auth request, and kind 2 answers a message edit. Work that touches
 * views is posted to the UI thread, and kind 0 also queues storage and phone book work on their
 * own queues. Each constructor stores its objects in the shared untyped fields, and run casts them
 * back according to kind.
 */
package org.telegram.messenger;

import android.text.TextUtils;

import java.util.ArrayList;

import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ParentFragment;

public final class RpcResponseHandler implements RequestDelegate {
    public final int kind;
    public final BaseController host;
    public final Object primary;
    public final Object secondary;
    /**
     * Holds a String for kinds 0 and 1 but the BaseFragment for kind 2.
     */
    public final Object label;
    public final boolean flag;

    public RpcResponseHandler(ContactsController userObject, ArrayList idList, ArrayList users, boolean flag, String label) {
        this.kind = 0;
        this.host = userObject;
        this.primary = idList;
        this.secondary = users;
        this.flag = flag;
        this.label = label;
    }

    public RpcResponseHandler(AccountInstance2 accountInstance2, TLRPC.TL_messages_requestUrlAuth request, ParentFragment parentFragment, String label, boolean flag) {
        this.kind = 1;
        this.host = accountInstance2;
        this.primary = request;
        this.secondary = parentFragment;
        this.label = label;
        this.flag = flag;
    }

    public RpcResponseHandler(MessageObject messageObject, AccountInstance2 accountInstance2, TLRPC.TL_messages_editMessage request, BaseFragment baseFragment, boolean flag) {
        this.kind = 2;
        this.host = accountInstance2;
        this.flag = flag;
        this.primary = messageObject;
        this.secondary = request;
        this.label = baseFragment;
    }

    @Override
    public final void run(TLObject response, TLRPC.TL_error error) {
        int kind = this.kind;
        Object secondary = this.secondary;
        Object host = this.host;
        boolean flag = this.flag;
        Object primary = this.primary;
        Object label = this.label;
        switch (kind) {
            case 0:
                ContactsController userObject = (ContactsController) host;
                ArrayList idList = (ArrayList) primary;
                ArrayList users = (ArrayList) secondary;
                String labelText = (String) label;
                // On error, kind 0 does nothing at all, so no storage, phone book or UI work is
                // queued.
                if (error == null) {
                    userObject.getMessagesController().processUpdates((TLRPC.Updates) response, false);
                    MessagesStorage messagesStorage = userObject.getMessagesStorage();
                    // The storage task is queued only when there are ids to process.
                    if (!idList.isEmpty()) {
                        messagesStorage.storageQueue.postRunnable(new StorageTask(messagesStorage, idList, 18));
                    }
                    Utilities.phoneBookQueue.postRunnable(new PhoneBookTask(userObject, users, 1));
                    for (int i = 0; i < users.size(); i++) {
                        TLRPC.User user = (TLRPC.User) users.get(i);
                        // Users without a phone are skipped. For each phone, the cached contact
                        // with that number gets a state of 1 at the phone's index, since phones
                        // and phoneStates are parallel lists; a number missing from phones changes
                        // nothing.
                        if (!TextUtils.isEmpty(user.phone)) {
                            userObject.getMessagesStorage().updatePhoneBookEntry(user.phone, "");
                            ContactEntry contactEntry = (ContactEntry) userObject.contactsByPhone.get(user.phone);
                            if (contactEntry != null) {
                                int indexOf = contactEntry.phones.indexOf(user.phone);
                                if (indexOf != -1) {
                                    contactEntry.phoneStates.set(indexOf, 1);
                                }
                            }
                        }
                    }
                    // Posted after the loop, so the UI step runs after the cached phone states
                    // were changed on this thread.
                    AndroidUtilities.runOnUIThread(new com.applovin.impl.sdk.UiCallbackStep(userObject, users, flag, labelText));
                    return;
                }
                return;
            case 1:
                AccountInstance2 urlAuthSender = (AccountInstance2) host;
                TLRPC.TL_messages_requestUrlAuth urlAuthRequest = (TLRPC.TL_messages_requestUrlAuth) primary;
                ParentFragment parentFragment = (ParentFragment) secondary;
                String requestLabel = (String) label;
                // Kind 1 forwards the response, which may be null, to the UI task and does not
                // pass error on.
                AndroidUtilities.runOnUIThread(new UrlAuthResultTask(urlAuthSender, response, urlAuthRequest, parentFragment, requestLabel, flag, 0));
                return;
            default:
                AccountInstance2 editSender = (AccountInstance2) host;
                MessageObject messageObject = (MessageObject) primary;
                TLRPC.TL_messages_editMessage editRequest = (TLRPC.TL_messages_editMessage) secondary;
                BaseFragment baseFragment = (BaseFragment) label;
                if (error == null) {
                    // The message is marked before the updates are processed, and only when flag
                    // is set and the message exists.
                    if (flag && messageObject != null) {
                        messageObject.richCheckboxEcho = true;
                    }
                    editSender.getMessagesController().processUpdates((TLRPC.Updates) response, false);
                    AndroidUtilities.runOnUIThread(new ClickListener(editSender, messageObject));
                    return;
                }
                // A file-reference error with media in the rich message asks the FileRefController
                // for a fresh reference. It hands over a PendingAction built from the same
                // message, request, fragment and flag, and nothing else is posted in that case.
                if (FileRefController.isFileRefError(error.text)) {
                    String errorText = error.text;
                    PendingAction pendingAction = new PendingAction(messageObject, editSender, editRequest, baseFragment, flag);
                    if (messageObject != null) {
                        TL_iv.TL_inputRichMessage richMessage = editRequest.rich_message;
                        if (richMessage != null) {
                            // Photos come first, then documents, and the index parsed from the
                            // error text picks one; a negative or out-of-range index falls back to
                            // 0. Example: 2 photos and 1 document give 3 items, so index 2 picks
                            // the document and index 5 picks the first photo.
                            ArrayList media = new ArrayList(richMessage.photos.size() + richMessage.documents.size());
                            media.addAll(richMessage.photos);
                            media.addAll(richMessage.documents);
                            if (!media.isEmpty()) {
                                int fileRefErrorIndex = FileRefController.getFileRefErrorIndex(errorText);
                                int mediaIndex = 0;
                                if (fileRefErrorIndex >= 0 && fileRefErrorIndex < media.size()) {
                                    mediaIndex = fileRefErrorIndex;
                                }
                                editSender.getFileRefController().requestReference(messageObject, media.get(mediaIndex), pendingAction);
                                return;
                            }
                        }
                    }
                }
                // Any other failure lands here, including a file-reference error with no media to
                // refresh; the error handler is posted only when a fragment was given.
                AndroidUtilities.runOnUIThread(new RunnableTask(editSender, messageObject, 22));
                if (baseFragment != null) {
                    AndroidUtilities.runOnUIThread(new ErrorHandler(editSender, error, baseFragment, editRequest, 0));
                    return;
                }
                return;
        }
    }
}
