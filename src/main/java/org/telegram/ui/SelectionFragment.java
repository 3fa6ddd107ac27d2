/*
 * A screen where peers are picked, whose request's reply reaches ResponseAction.
 */
package org.telegram.ui;

public class SelectionFragment {
}
