/*
 * Stand-in for the paint canvas that the GL renderer draws (textures, shaders, buffers, the live
 * stroke and layers). The render calls draw nothing here: GL rendering is not part of this build.
 */
package glrender;

import java.nio.FloatBuffer;
import java.util.Map;

public class PaintCanvas {
    public Map<String, GlShader> shaders;
    public GlTexture videoTexture;
    public VideoBlur videoBlur;
    public boolean videoBlurEnabled;
    public float[] projection;
    public Object activeStroke;
    public Object brush;
    public FloatBuffer vertexBuffer;
    public FloatBuffer textureBuffer;
    public PaintLayer pendingLayer;
    public boolean masking;
    public GlTexture maskTexture;
    public int previousTexture;
    public PaintLayer previousLayer;
    public float switchProgress;
    public float clearProgress;
    public int strokeTexture;
    public int layerTexture;

    public int getStrokeTexture() {
        return strokeTexture;
    }

    public int getLayerTexture() {
        return layerTexture;
    }

    public void renderStroke(int texture, Object stroke, float alpha) {
    }

    public void renderLayer(int texture, int strokeTexture, PaintLayer layer, float alpha) {
    }

    /* A GL texture by its id. */
    public static class GlTexture {
        public int textureId;

        public int getTextureId() {
            return textureId;
        }
    }

    /* The video blur pass: its buffers and the lock held while its texture is read. */
    public static class VideoBlur {
        public org.telegram.ui.Components.BlurBuffers blurBuffers;
        public final Object lock = new Object();
    }
}
