/*
 * Hands a list its items.
 */
package providers;

public interface ItemProvider {
}
