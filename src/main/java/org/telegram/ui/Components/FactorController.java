/*
 * A changing factor (the camera zoom, for one), in the part its listeners name: the listener
 * that hears each change and the end of a change, and where a change came from.
 */
package org.telegram.ui.Components;

public class FactorController {

    /** Where a change of the factor came from. */
    public interface FactorSource {
    }

    public interface FactorListener {
        void onFactorChanged(int id, float factor, float newFactor, FactorSource source);

        void onFactorChangeFinished(int id, float newFactor, FactorSource source);
    }
}
