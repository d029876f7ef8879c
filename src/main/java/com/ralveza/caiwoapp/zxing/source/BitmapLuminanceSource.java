/*
 * Converts an ARGB bitmap once, in the constructor, into a row-major grey map that getRow and
 * getMatrix then read with no further work.
 */
package com.ralveza.caiwoapp.zxing.source;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * A bitmap's pixels as the grey levels ZXing decodes.
 */
public class BitmapLuminanceSource extends LuminanceSource {
    private final byte[] luminances;

    public BitmapLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int[] pixels = new int[getWidth() * getHeight()];
        bitmap.getPixels(pixels, 0, getWidth(), 0, 0, getWidth(), getHeight());
        luminances = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
            // Green counts twice, so pixel (200, 100, 40) gives (200 + 200 + 40) / 4 = 110. Alpha
            // is ignored, and the top value 1020 / 4 = 255 stays in the unsigned byte range.
            luminances[i] = (byte) ((r + 2 * g + b) / 4);
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (row == null || row.length < getWidth()) {
            row = new byte[getWidth()];
        }
        System.arraycopy(luminances, y * getWidth(), row, 0, getWidth());
        return row;
    }

    @Override
    public byte[] getMatrix() {
        return luminances;
    }
}
