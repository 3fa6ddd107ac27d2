/*
 * One button of a grid of buttons (a row-by-row keyboard); the kinds of button extend it.
 */
package org.telegram.messenger;

public abstract class GridButton {
}
