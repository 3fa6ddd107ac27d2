/*
 * GL helpers: checkError logs every pending GL error.
 */
package drawing;

import android.opengl.GLES20;

import org.telegram.messenger.FileLog;

public final class GlUtils {
    public static void checkError() {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            FileLog.e("GL error " + error);
        }
    }
}
