/*
 * Receives the broadcasts of a repeating AlarmManager alarm and, on each one, sets the device
 * wallpaper to a drawable picked at random from a fixed list. setAlarm and cancelAlarm add or
 * remove that alarm and store an on/off flag through PrefrenceUtil. reNewAlarm reads the flag and
 * reschedules only when it is on. All three use the same PendingIntent, so each call acts on the
 * alarm set before it.
 */
package com.dratero.backgroundchanger;

import java.io.IOException;
import java.util.Random;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrevex.backgroundchangertoons.R;

/**
 * Receives the repeating alarm and changes the wallpaper to a random picture.
 */
public class MyAlarmService extends BroadcastReceiver {

	/**
	 * Drawable resource ids; changeBackground indexes this array with a random number from 0 to
	 * length-1.
	 */
	private static final int[] PICTURES = { R.drawable.a1, R.drawable.a2,
			R.drawable.a3, R.drawable.a5, R.drawable.a6, R.drawable.a7,
			R.drawable.a8, R.drawable.a9, R.drawable.a10, R.drawable.a11,
			R.drawable.a12, R.drawable.a13, R.drawable.a14, R.drawable.a15,
			R.drawable.a16, R.drawable.a17, R.drawable.a18, R.drawable.a19,
			R.drawable.a20, R.drawable.a21, R.drawable.a22, R.drawable.a23,
			R.drawable.a24, R.drawable.a25, R.drawable.a26, R.drawable.a27,
			R.drawable.a28, R.drawable.a29, R.drawable.a30, R.drawable.a31,
			R.drawable.a32, R.drawable.a33, R.drawable.a34, R.drawable.a35,
			R.drawable.a36, R.drawable.a37, R.drawable.a38, R.drawable.a39,
			R.drawable.a40, R.drawable.a41 };

	@Override
	public void onReceive(Context context, Intent intent) {
		changeBackground(context);
	}

	public void setAlarm(Context context, int hours) {
		// An int times a long gives a long, so 3 hours becomes 10,800,000 ms with no int overflow;
		// the first firing comes one interval from now, not at once.
		long interval = hours * AlarmManager.INTERVAL_HOUR;
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// The same PendingIntent replaces an alarm set before.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + interval, interval,
				getPendingIntent(context));
		PrefrenceUtil.setIsActive(context, true);
	}

	public void cancelAlarm(Context context) {
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// cancel removes the alarm whose PendingIntent matches, which is why getPendingIntent
		// builds it the same way every time.
		alarmManager.cancel(getPendingIntent(context));
		PrefrenceUtil.setIsActive(context, false);
	}

	public void reNewAlarm(Context context, int hours) {
		// When the interval changes, a stopped alarm stays stopped.
		if (PrefrenceUtil.getIsActive(context))
			setAlarm(context, hours);
	}

	public void changeBackground(Context context) {
		try {
			WallpaperManager.getInstance(context).setResource(
					PICTURES[new Random().nextInt(PICTURES.length)]);
		} catch (IOException e) {
			// If setting the wallpaper fails, the error is only printed and the repeating alarm
			// keeps running.
			e.printStackTrace();
		}
	}

	private PendingIntent getPendingIntent(Context context) {
		// Request code 0 and an explicit intent to this receiver stay fixed, so every call yields
		// a matching PendingIntent.
		return PendingIntent.getBroadcast(context, 0, new Intent(context,
				MyAlarmService.class), PendingIntent.FLAG_IMMUTABLE);
	}

}
