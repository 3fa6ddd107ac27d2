/*
 * Tests two uses of RpcResponseHandler: after a contacts import it marks the cached phones of the
 * returned users, and after a failed message edit it asks the file-reference controller about the
 * media the error names.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RpcResponseHandlerTest {

    @Test
    public void importedUsersMarkTheirCachedPhones() {
        // The entry's phones "111" and "222" start in state 0, and only "222" matches the returned
        // user.
        ContactsController contacts = ContactsController.getInstance(0);
        ContactEntry entry = new ContactEntry();
        entry.phones.addAll(List.of("111", "222"));
        entry.phoneStates.addAll(List.of(0, 0));
        contacts.contactsByPhone.put("222", entry);
        TLRPC.User user = new TLRPC.User();
        user.phone = "222";
        ArrayList<TLRPC.User> users = new ArrayList<>(List.of(user));

        // An error leaves both states at 0; an Updates answer with no error sets the state of
        // "222", at index 1, to 1.
        new RpcResponseHandler(contacts, new ArrayList(), users, false, "").run(null, new TLRPC.TL_error());
        assertEquals(List.of(0, 0), entry.phoneStates);
        new RpcResponseHandler(contacts, new ArrayList(), users, false, "").run(new TLRPC.Updates(), null);
        assertEquals(List.of(0, 1), entry.phoneStates);
    }

    @Test
    public void fileReferenceErrorOnEditAsksForTheIndexedMedia() {
        AccountInstance2 sender = AccountInstance2.getInstance(0);
        MessageObject message = new MessageObject(0, new TLRPC.Message(), false, false);
        TLRPC.TL_messages_editMessage request = new TLRPC.TL_messages_editMessage();
        request.rich_message = new TL_iv.TL_inputRichMessage();
        request.rich_message.photos.add(new TLRPC.TL_photo());
        request.rich_message.photos.add(new TLRPC.TL_photo());
        TLRPC.TL_document document = new TLRPC.TL_document();
        request.rich_message.documents.add(document);
        List<Object[]> asked = sender.getFileRefController().referenceRequests;
        asked.clear();

        // The error names media index 2; with the two photos at 0 and 1, that is the document,
        // which is passed on with a PendingAction holding the request.
        TLRPC.TL_error error = new TLRPC.TL_error();
        error.text = "FILE_REFERENCE_2_EXPIRED";
        new RpcResponseHandler(message, sender, request, null, true).run(null, error);
        assertEquals(1, asked.size());
        assertSame(document, asked.get(0)[1]);
        assertSame(request, ((PendingAction) asked.get(0)[2]).request);

        // MESSAGE_NOT_MODIFIED adds no reference request, so the count stays at 1.
        error.text = "MESSAGE_NOT_MODIFIED";
        new RpcResponseHandler(message, sender, request, null, true).run(null, error);
        assertEquals(1, asked.size());
    }
}
