/*
 * Loads an embedded widget's scripts: the snapshot it has built so far, whether it is ready to
 * run, and whether its scripts have been let go.
 */
package org.telegram.utils.twidget;

public class TweakWidgetLoader {
    public TweakSnapshot result;
    public boolean ready;
    public boolean scriptsReleased;
}
