/*
 * A popup of actions, in the part its users name: the delegate that hears it open, close and
 * its toggle switched off.
 */
package org.telegram.ui.Components;

public class ActionPopup {

    public interface ActionDelegate {
        void onOpen();

        void onClose();

        void onDeactivated();
    }
}
