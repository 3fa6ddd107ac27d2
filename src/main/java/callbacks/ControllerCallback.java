/*
 * A controller's request callback, holding the controller and the kind of request it answers.
 */
package callbacks;

public final class ControllerCallback {
    public final Object controller;
    public final int kind;

    public ControllerCallback(Object controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }
}
