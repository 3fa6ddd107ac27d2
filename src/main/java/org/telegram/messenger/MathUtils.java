/*
 * Mapping of animation progress.
 */
package org.telegram.messenger;

public class MathUtils {

    /** (base - x / div) * range: with div 0.5, base 1 and range 35, x 0 gives 35 and x 0.5 gives 0. */
    public static float remap(float x, float div, float base, float range) {
        return (base - x / div) * range;
    }
}
