/*
 * Stores two values, an on/off flag and a loop time, in one private SharedPreferences file. Each
 * method opens that file by name from the given Context, so the methods keep no state of their own
 * and need no setup call.
 */
package com.dratero.backgroundchanger;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values share one preferences file, private to the app.
 */
public class PrefrenceUtil {

	public static boolean getIsActive(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"com.example.backgroundchangertoons", Context.MODE_PRIVATE);
		// The flag is kept as an int, and only a stored 1 counts as true, so a missing key
		// (default 0) reads as inactive.
		return preferences
				.getInt("backgroundactive", 0) == 1;
	}

	public static void setIsActive(Context context, boolean active)
			 {
		SharedPreferences preferences = context.getSharedPreferences(
				"com.example.backgroundchangertoons", Context.MODE_PRIVATE);

		if (active)
			preferences.edit()
					.putInt("backgroundactive", 1).apply();
		else
			preferences.edit()
					.putInt("backgroundactive", 0).apply();
	}

	public static int getTime(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"com.example.backgroundchangertoons", Context.MODE_PRIVATE);
		// Gives 0 when no time was ever saved, a value MainActivity treats as unset.
		return preferences
				.getInt("timeloop", 0);
	}

	public static void setTime(Context context, int timeLoop)
			 {
		SharedPreferences preferences = context.getSharedPreferences(
				"com.example.backgroundchangertoons", Context.MODE_PRIVATE);
		// apply() updates the in-memory values at once and writes to disk in the background.
		preferences.edit()
				.putInt("timeloop", timeLoop)
				.apply();
	}
	
}
