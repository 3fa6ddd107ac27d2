/*
 * One entry of a chooser list: its id (-2 is the default entry) and its title.
 */
package org.telegram.messenger;

public class SelectableOption {

    public final int id;
    public final String title;

    public SelectableOption(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
