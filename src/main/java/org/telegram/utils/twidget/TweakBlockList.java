/*
 * The blocks of a widget snapshot, in order (TweakBlock items).
 */
package org.telegram.utils.twidget;

import java.util.ArrayList;

public class TweakBlockList {
    public final ArrayList items = new ArrayList();
}
