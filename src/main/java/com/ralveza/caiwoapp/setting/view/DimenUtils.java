/*
 * Converts dp values to pixels using the display density of the given context's resources.
 */
package com.ralveza.caiwoapp.setting.view;

import android.content.Context;

public class DimenUtils {
	private static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}
	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to nearest: 15dp at density 2.75 gives 41.25 +
		// 0.5, so 41.
		return (int) (dp * getDensity(context) + 0.5f);
	}
}
