/*
 * Maps the hour to light: 0.25 at midnight, 0.625 at 6 and 18, 1.0 at noon; minutes are ignored.
 */
package com.fenrovo.landscapewallpaper;

import android.content.Context;

import java.util.Calendar;

public class LandscapeHelper {
	public LandscapeHelper(Context _c) {
	}

	public float getLight(Calendar time) {
		return 0.625f - 0.375f * (float) Math.cos(time.get(Calendar.HOUR_OF_DAY) * Math.PI / 12);
	}
}
