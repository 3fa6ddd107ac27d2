/*
 * Stand-in for the paint screen's OpenGL ES renderer (a renderer is not rebuilt here): the EGL
 * state and flags that a frame pass reads, and makeCurrent, which binds its context.
 */
package glrender;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class GlRenderer {
    public boolean ready;
    public GlPaintView view;
    public int width;
    public int height;
    public EGL10 egl;
    public EGLDisplay eglDisplay;
    public EGLSurface eglSurface;
    public EGLContext eglContext;
    public boolean firstFrameDrawn;

    public static void makeCurrent(GlRenderer renderer) {
        renderer.egl.eglMakeCurrent(renderer.eglDisplay, renderer.eglSurface, renderer.eglSurface, renderer.eglContext);
    }
}
