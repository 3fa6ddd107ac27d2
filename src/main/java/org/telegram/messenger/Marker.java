/*
 * Declares an empty marker interface with no methods.
 */
package org.telegram.messenger;

public interface Marker {}
