/*
 * Stand-in for media3's SphericalGLSurfaceView (a GL renderer; not rebuilt): b, which hands a new
 * surface texture to the player, does nothing.
 */
package androidx.media3.exoplayer.video.spherical;

import android.graphics.SurfaceTexture;

public class SphericalGLSurfaceView {
    public static void b(SphericalGLSurfaceView view, SurfaceTexture texture) {
    }
}
