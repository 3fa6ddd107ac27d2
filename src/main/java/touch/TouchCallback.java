/*
 * Which values a touch-driven picker lets the user select.
 */
package touch;

public interface TouchCallback {
    boolean isMinuteSelectable(int minute);
    boolean canHandle(int value);
}
