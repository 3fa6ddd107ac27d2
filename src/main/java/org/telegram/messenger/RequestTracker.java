/*
 * Tracks a request that is in flight.
 */
package org.telegram.messenger;

public class RequestTracker {
}
