/*
 * The empty target of a delegate kind that holds nothing.
 */
package org.telegram.messenger;

public final class EmptyHolder {
}
