/*
 * A source failed to load a drawable.
 */
package drawing;

public class DrawableLoadException extends Exception {
    public DrawableLoadException(String message) {
        super(message);
    }
}
