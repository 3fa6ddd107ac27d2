/*
 * Contract with one method that maps one untyped object to another.
 */
package org.telegram.messenger;

public interface Transformer {
    Object transform(Object n);
}
