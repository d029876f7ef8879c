/*
 * Draws its image as a circle cut from a bitmap. Each setImage* override keeps a Bitmap, either
 * taken directly or by rendering the drawable, and rebuilds a clamped BitmapShader through
 * initShader. onDraw then scales and centres that shader so the bitmap's shorter side fills the
 * view's smaller side, and paints a circle of that diameter. Until a setter has produced a
 * non-null bitmap, initShader returns at once and nothing is drawn.
 */
package com.ralveza.caiwoapp.im.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class CircleImageView extends ImageView {
    private Paint paint;
    private BitmapShader shader;
    private Bitmap bitmap;
    /**
     * ARGB_8888 keeps an alpha channel, so transparent parts of a rendered drawable stay
     * transparent inside the circle.
     */
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;


    public CircleImageView(Context context, AttributeSet attr) {
        super(context, attr);
        initShader();


    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A non-null shader means initShader has run with a bitmap, which also means paint has
        // been created.
        if (bitmap == null || shader == null) return;
        if (bitmap.getHeight() == 0 || bitmap.getWidth() == 0) return;
        // The matrix is recomputed on every draw because the view size can change after the image
        // was set.
        updateShaderMatrix();
        paint.setShader(shader);
        // The radius is half the smaller side; a 200x100 view gives a circle of radius 50 centred
        // at (100, 50).
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth() / 2f, getHeight() / 2f), paint);
    }

    private void initShader() {
        if (bitmap == null) return;
        // CLAMP repeats the edge pixels, so any area outside the scaled bitmap takes its border
        // colour.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        initShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = drawableToBitmap(drawable);
        initShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        bitmap = drawableToBitmap(getDrawable());
        initShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // A null uri clears the bitmap; otherwise the drawable that super just loaded is rendered.
        bitmap = uri != null ? drawableToBitmap(getDrawable()) : null;
        initShader();
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) return null;
        else if (drawable instanceof BitmapDrawable)
            return ((BitmapDrawable) drawable).getBitmap();
        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable) {
                // A ColorDrawable has no intrinsic size, so a 2x2 bitmap filled with its colour is
                // enough for the shader.
                bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
            } else {
                // A drawable whose intrinsic width or height is not positive makes createBitmap
                // throw, and the catch below then returns null.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }
            Canvas canvas = new Canvas(bitmap);
            // The bounds must match the canvas so the drawable fills the whole bitmap.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void updateShaderMatrix() {
        if (bitmap == null) return;
        int size = Math.min(getWidth(), getHeight());
        if (size == 0) return;
        if (size != bitmap.getWidth() || size != bitmap.getHeight()) {
            Matrix matrix = new Matrix();
            // Example: a 200x100 view and a 400x300 bitmap give size 100 and scale 100/300 ≈
            // 0.333. The scaled bitmap is about 133x100, and it is shifted by ((200-133)/2 ≈ 33,
            // 0), so the radius-50 circle at x 50..150 lies inside it.
            float scale = (float) size / (float) Math.min(bitmap.getWidth(), bitmap.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
            shader.setLocalMatrix(matrix);
        }
    }
}
