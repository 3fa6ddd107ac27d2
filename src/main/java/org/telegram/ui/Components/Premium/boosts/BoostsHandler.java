/*
 * Handles the outcome of a premium gift-code request.
 */
package org.telegram.ui.Components.Premium.boosts;

public interface BoostsHandler {
}
