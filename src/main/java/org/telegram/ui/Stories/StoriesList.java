/*
 * The stories of one peer that a list shows.
 */
package org.telegram.ui.Stories;

import java.util.ArrayList;

public class StoriesList {

    public final ArrayList<Object> stories = new ArrayList<>();
}
