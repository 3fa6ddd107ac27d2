/*
 * Stand-in for the ad SDK start-up callback; no ad network is started here.
 */
package adinit;

public interface AdInitCallback {
}
