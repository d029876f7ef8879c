// Stand-in for Baidu's map SDK: an icon for a marker or an info window.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() { return bitmap; }

    /** Frees the view's bitmap; an icon made from a resource holds none. */
    public void recycle() {
        if (bitmap != null) bitmap.recycle();
    }
}
