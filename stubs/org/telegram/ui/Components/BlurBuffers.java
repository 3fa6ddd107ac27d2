/*
 * Stand-in for the GL blur's texture buffers (GL rendering is not part of this build).
 */
package org.telegram.ui.Components;

public class BlurBuffers {
    public int[] textureIds;
}
