/*
 * Predicate over any object that answers with a boxed Boolean.
 */
package org.telegram.messenger;

public interface ObjectFilter {
    Boolean test(Object msg);
}
