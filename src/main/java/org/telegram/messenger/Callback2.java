/*
 * Declares an interface with no methods, for implementers to use as a type.
 */
package org.telegram.messenger;

public interface Callback2 {
}
