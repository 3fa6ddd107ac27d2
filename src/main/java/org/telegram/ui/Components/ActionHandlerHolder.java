/*
 * An action menu's owner, in the part its menu reads: the handler that its actions go to.
 */
package org.telegram.ui.Components;

public class ActionHandlerHolder {
    public ActionHandler handler;
}
