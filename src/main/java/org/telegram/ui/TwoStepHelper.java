/*
 * The cloud password steps of the password screen, whose requests' replies reach ResponseAction.
 */
package org.telegram.ui;

public class TwoStepHelper {
}
