/*
 * Stand-in for a compiled GL shader program: its id and its uniform locations by name.
 */
package glrender;

import android.opengl.GLES20;

public class GlShader {
    public int program;

    public int getUniform(String name) {
        return GLES20.glGetUniformLocation(program, name);
    }
}
