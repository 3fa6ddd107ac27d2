/*
 * Stand-in for a shrunk Guava future listener type (not served under this name).
 */
package futures;

public interface FutureListener {
}
