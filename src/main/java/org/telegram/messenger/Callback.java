/*
 * Empty marker interface with no methods for callers to implement.
 */
package org.telegram.messenger;

public interface Callback {
}
