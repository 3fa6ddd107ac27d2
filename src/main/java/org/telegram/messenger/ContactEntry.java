/*
 * One phone book contact as the contacts controller caches it: its numbers and, at the same
 * index, each number's state (1 once the number is known to belong to a user).
 */
package org.telegram.messenger;

import java.util.ArrayList;

public class ContactEntry {
    public final ArrayList<String> phones = new ArrayList<>();
    public final ArrayList<Integer> phoneStates = new ArrayList<>();
}
