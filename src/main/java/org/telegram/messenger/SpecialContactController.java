/*
 * One account's special contacts: the users picked for the special contact list, by id.
 */
package org.telegram.messenger;

import androidx.collection.LongSparseArray;

/**
 * Holds one controller per account slot, each keeping a LongSparseArray keyed by user id for the
 * contacts picked into the special list; controllers are created lazily on first getInstance.
 */
public class SpecialContactController extends BaseController {

    private static final SpecialContactController[] Instance = new SpecialContactController[UserConfig.MAX_ACCOUNT_COUNT];

    public final LongSparseArray<Boolean> selectedContacts = new LongSparseArray<>();

    /**
     * The unlocked read serves the common case; the second read inside the lock keeps two threads
     * from each creating a controller for the same slot. num must be below
     * UserConfig.MAX_ACCOUNT_COUNT.
     */
    public static SpecialContactController getInstance(int num) {
        SpecialContactController localInstance = Instance[num];
        if (localInstance == null) {
            synchronized (SpecialContactController.class) {
                localInstance = Instance[num];
                if (localInstance == null) {
                    Instance[num] = localInstance = new SpecialContactController(num);
                }
            }
        }
        return localInstance;
    }

    public SpecialContactController(int instance) {
        super(instance);
    }
}
