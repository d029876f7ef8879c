package com.ralveza.caiwoapp.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** A bitmap as the PNG bytes that a WeChat share's thumbnail takes. */
public class BitmapCompressor {

    /** With recycle true, the bitmap is recycled once it is encoded. */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
