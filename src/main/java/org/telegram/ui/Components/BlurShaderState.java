/*
 * A view drawn through a blurred copy of a bitmap.
 */
package org.telegram.ui.Components;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

public class BlurShaderState {

    public Bitmap bitmap;
    public Paint paint;
    public BitmapShader shader;
    public Matrix matrix;
    public BlurEffects.BlurBitmap blurBitmap;
    public Object updateTarget;
    public View view;
}
