/*
 * An adapter whose rows are AdapterItems.
 */
package org.telegram.ui.Adapters;

public interface ItemsAdapter {
}
