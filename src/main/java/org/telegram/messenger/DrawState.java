/*
 * What a draw pass of the message field needs besides the canvas: its alpha.
 */
package org.telegram.messenger;

public class DrawState {

    public float alpha = 1f;
}
