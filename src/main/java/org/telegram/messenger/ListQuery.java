/*
 * One query for a list of items, as MediaDataController's list results are handed it.
 */
package org.telegram.messenger;

public class ListQuery {
}
