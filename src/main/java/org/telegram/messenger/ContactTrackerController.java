/*
 * One account's contact tracker: its log (the contact_tracker table of the account cache) is read
 * page by page through HistoryLoader.
 */
package org.telegram.messenger;

public class ContactTrackerController extends BaseController {

    private static final ContactTrackerController[] Instance = new ContactTrackerController[UserConfig.MAX_ACCOUNT_COUNT];

    public static ContactTrackerController getInstance(int num) {
        ContactTrackerController localInstance = Instance[num];
        if (localInstance == null) {
            synchronized (ContactTrackerController.class) {
                localInstance = Instance[num];
                if (localInstance == null) {
                    Instance[num] = localInstance = new ContactTrackerController(num);
                }
            }
        }
        return localInstance;
    }

    public ContactTrackerController(int instance) {
        super(instance);
    }
}
