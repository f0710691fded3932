package com.peldato.M2B;

import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DisplayUtil {
	/** The width of dp density-independent pixels, in pixels. */
	public static int dpToPx(int dp, DisplayMetrics metrics) {
		// 3 dp at density 1.5 is 4.5, rounded to 5.
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
	}
}
