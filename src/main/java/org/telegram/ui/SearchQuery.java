/*
 * A search query a list can open.
 */
package org.telegram.ui;

public class SearchQuery {
}
