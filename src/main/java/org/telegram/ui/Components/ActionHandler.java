/*
 * Carries out a menu's actions: perform (with a flag the action sets) and reset.
 */
package org.telegram.ui.Components;

public interface ActionHandler {
    void perform(boolean flag);

    void reset();
}
