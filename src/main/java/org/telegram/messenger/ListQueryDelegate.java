/*
 * The party waiting on a list query, as MediaDataController's list results are handed it.
 */
package org.telegram.messenger;

public interface ListQueryDelegate {
}
