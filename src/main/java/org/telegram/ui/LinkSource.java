/*
 * Where a tapped link sits: the text view that holds it.
 */
package org.telegram.ui;

public final class LinkSource {
}
