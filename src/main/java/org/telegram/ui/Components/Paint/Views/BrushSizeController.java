/*
 * The brush size slider of a paint editor, for one account and its render view.
 */
package org.telegram.ui.Components.Paint.Views;

public class BrushSizeController {
    public int currentAccount;
    public PaintRenderView renderView;
}
