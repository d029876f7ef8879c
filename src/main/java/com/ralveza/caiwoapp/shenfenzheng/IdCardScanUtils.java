package com.ralveza.caiwoapp.shenfenzheng;

import android.content.Intent;

/**
 * Reads what an ID card scan hands back: the path of the photo it took ("image-path", as the
 * app's other image screens return it), or null when there is none.
 */
public class IdCardScanUtils {

    public static String getResultPath(Intent data) {
        return data == null ? null : data.getStringExtra("image-path");
    }
}
