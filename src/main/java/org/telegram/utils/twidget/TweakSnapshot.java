/*
 * What an embedded widget shows at one moment: its blocks, and whether loading has finished.
 */
package org.telegram.utils.twidget;

public class TweakSnapshot {
    public TweakBlockList blocks;
    public boolean complete;
}
