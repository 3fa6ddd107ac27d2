/*
 * An account's controller for actions on messages (resending, deleting); its work runs through
 * ResendOrDeleteMessagesTask.
 */
package org.telegram.messenger;

public class MessagesActionController extends BaseController {

    public MessagesActionController(int num) {
        super(num);
    }
}
