/*
 * What a community list load brought back.
 */
package org.telegram.messenger;

public final class LoadResult {
}
