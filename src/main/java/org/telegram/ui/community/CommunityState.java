/*
 * Whether a community's list has loaded and how many items it holds.
 */
package org.telegram.ui.community;

public class CommunityState {

    public boolean loaded;
    public int itemCount;
}
