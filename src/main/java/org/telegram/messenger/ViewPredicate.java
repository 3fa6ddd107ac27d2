/*
 * A test on a list row (its view or its view type) that answers a Boolean.
 */
package org.telegram.messenger;

public interface ViewPredicate {

    Object apply(Object value);
}
