/*
 * Stand-in for the frosted-glass renderer: the controller keeps the progress it is given.
 */
package org.telegram.ui.ActionBar;

public final class FrostedGlass {
    public static class Controller {
        public float progress;

        public void setProgress(float progress) {
            this.progress = progress;
        }
    }
}
