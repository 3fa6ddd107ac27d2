/*
 * A chat background whose gradient moves; its animation value is mapped by a ValueTransformer.
 */
package org.telegram.ui.Components;

public class MotionBackgroundDrawable {
}
