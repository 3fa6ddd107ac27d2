/*
 * The account's star gifts. UniqueGiftList holds the account's unique gifts by id.
 */
package org.telegram.ui.Components;

import org.telegram.tgnet.tl.TL_stars;

import java.util.ArrayList;

/**
 * Keeps one list of unique star gifts for each account, made when the account first asks for it,
 * and finds a gift in it by id.
 */
public class StarGifts {

    public static class UniqueGiftList {

        private static final UniqueGiftList[] instances = new UniqueGiftList[16];

        public final ArrayList<TL_stars.TL_starGiftUnique> gifts = new ArrayList<>();

        /**
         * account indexes the 16-slot array, so it must be 0 to 15; being synchronized on the
         * class, two first calls cannot make two lists for one account.
         */
        public static synchronized UniqueGiftList getInstance(int account, boolean create) {
            if (instances[account] == null) {
                instances[account] = new UniqueGiftList();
            }
            return instances[account];
        }

        /**
         * Scans in list order and returns the first gift whose id matches, or null when none does
         * or the list is empty.
         */
        public TL_stars.TL_starGiftUnique findById(long id) {
            for (TL_stars.TL_starGiftUnique gift : gifts) {
                if (gift.id == id) {
                    return gift;
                }
            }
            return null;
        }
    }
}
