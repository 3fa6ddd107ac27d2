/*
 * The recent hashtags list of one account: the tags its last build listed.
 */
package org.telegram.ui.Components;

import java.util.ArrayList;

public class HashtagSearchList {

    public int currentAccount;
    public ArrayList<String> hashtags;
}
