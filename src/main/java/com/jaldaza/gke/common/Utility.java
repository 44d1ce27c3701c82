package com.jaldaza.gke.common;

import android.content.Context;

public class Utility {

	/**
	 * dp → px by the display density, rounded.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5f rounds half up, e.g. 3 dp at density 1.5 gives 5, not 4.
		return (int) (dpValue * scale + 0.5f);
	}

}
