/*
 * A colour as ThemeBinder resolves it: a theme key, an optional second key (-1: none), the kind of
 * change (0 as is, 1 alpha, 2 adjusted alpha, 3 blend by ratio, 4 blend over, 5 darker) and its
 * amount.
 */
package org.telegram.ui.ActionBar;

public class ColorSpec {

    public final int key;
    public final int secondary;
    public final int type;
    public final float amount;

    public ColorSpec(int key, int secondary, int type, float amount) {
        this.key = key;
        this.secondary = secondary;
        this.type = type;
        this.amount = amount;
    }
}
