/*
 * How a message cell's height change is being animated: whether one runs, and how far its top and
 * bottom are still shifted from where they end up. The list's item animator sets them.
 */
package org.telegram.ui.Cells;

public class TransitionParams {
    public boolean animateChange;
    public float deltaTop;
    public float deltaBottom;
}
