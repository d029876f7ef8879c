/*
 * Small static helpers that read the screen density from the given Context, plus a null-or-empty
 * check for lists.
 */
package com.ralveza.caiwoapp.utils;

import android.content.Context;

import java.util.List;

/**
 * Converts between dp, sp and pixels on the device's screen.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2sp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static boolean notEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
