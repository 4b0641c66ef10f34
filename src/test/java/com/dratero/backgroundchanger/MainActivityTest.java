/*
 * Robolectric tests that drive MainActivity through its views and check the results in the shadow
 * AlarmManager, in PrefrenceUtil and in WallpaperManager. Each test starts the activity from the
 * launcher intent, clicks buttons or scrolls the number picker, then checks the next scheduled
 * alarm's interval, the stored active flag, or whether the wallpaper is one of the pictures. The
 * default-state test relies on each test beginning with empty preferences and no alarms.
 */
package com.dratero.backgroundchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.solrevex.backgroundchangertoons.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/** Starts MainActivity the way the launcher does, from the manifest's launcher intent. */
	private MainActivity start() {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(
				context.getPackageName());
		// This fails every test if the manifest's launcher entry stops pointing at MainActivity.
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		// Calling start twice gives a second activity that shares the same preferences and alarm
		// service, which is how a restart is simulated.
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	private void click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Scrolls the picker up by one number per step, as a finger would. */
	private void scroll(MainActivity activity, int steps) {
		for (int i = 0; i < steps; i++)
			activity.np.scrollBy(0, -activity.np.getHeight() / 3);
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
	}

	private void assertAlarmEvery(int hours) {
		// For example, 5 hours is expected to be 18,000,000 ms; after a cancel,
		// peekNextScheduledAlarm returns null instead.
		assertEquals(hours * AlarmManager.INTERVAL_HOUR,
				alarms().peekNextScheduledAlarm().getIntervalMs());
	}

	private boolean wallpaperIsAPicture() {
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
		// a1 .. a9 are the first and last of the pictures in R; ic_launcher comes after them.
		for (int id = R.drawable.a1; id <= R.drawable.a9; id++)
			if (wallpaperManager.hasResourceWallpaper(id))
				return true;
		// No picture id is set as a resource wallpaper, as on a fresh start.
		return false;
	}

	@Test
	public void opensWithTheStoredStateAndItsViews() {
		// Stored before start so onCreate reads these values.
		PrefrenceUtil.setIsActive(context, true);
		PrefrenceUtil.setTime(context, 7);
		MainActivity activity = start();

		assertTrue(activity.tbtn.isChecked());
		assertEquals(7, activity.np.getValue());
		assertEquals(1, activity.np.getMinValue());
		assertEquals(12, activity.np.getMaxValue());
		assertEquals(context.getString(R.string.changeButton), activity.set.getText());
		assertEquals(context.getString(R.string.cancelButton), activity.cancel.getText());
		assertEquals(context.getString(R.string.randomButton), activity.random.getText());
		for (int id : new int[] { R.id.txt_title, R.id.txt_descript, R.id.txt_time_to_loop })
			assertNotNull(activity.findViewById(id));
		// RoboMenu lets the test call onCreateOptionsMenu directly and count the items it adds.
		RoboMenu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals(1, menu.size());
	}

	@Test
	public void opensWithThreeHoursAndOffWhenNothingIsStored() {
		MainActivity activity = start();

		assertFalse(activity.tbtn.isChecked());
		assertEquals(3, activity.np.getValue());
	}

	@Test
	public void setSchedulesTheAlarmEveryPickedHours() {
		MainActivity activity = start();
		// The value is set directly so that the click alone schedules the alarm.
		activity.np.setValue(5);
		click(activity, R.id.change);

		assertAlarmEvery(5);
		assertTrue(PrefrenceUtil.getIsActive(context));
	}

	@Test
	public void cancelCancelsTheAlarm() {
		MainActivity activity = start();
		click(activity, R.id.change);
		click(activity, R.id.cancel);

		assertNull(alarms().peekNextScheduledAlarm());
		assertFalse(PrefrenceUtil.getIsActive(context));
	}

	@Test
	public void cancelAfterARestartStillCancels() {
		click(start(), R.id.change);
		// Each click is on a separate instance; the cancel still finds the first alarm because the
		// PendingIntent matches.
		click(start(), R.id.cancel);

		assertNull(alarms().peekNextScheduledAlarm());
	}

	@Test
	public void toggleSetsThenCancels() {
		MainActivity activity = start();
		// The first toggle, at the default of 3 hours, schedules the alarm; the second cancels it.
		click(activity, R.id.tbtn);
		assertAlarmEvery(3);
		assertTrue(PrefrenceUtil.getIsActive(context));

		click(activity, R.id.tbtn);
		assertNull(alarms().peekNextScheduledAlarm());
		assertFalse(PrefrenceUtil.getIsActive(context));
	}

	@Test
	public void pickingAnIntervalStoresItAndRenewsTheAlarm() {
		MainActivity activity = start();
		click(activity, R.id.change);
		// The alarm is already active, so changing the value renews it; the fresh start below
		// shows the value 5 was stored.
		scroll(activity, 2);

		assertAlarmEvery(5);
		assertEquals(5, start().np.getValue());
	}

	@Test
	public void pickingAnIntervalWhileInactiveSchedulesNothing() {
		// The flag is off, so the change of value schedules nothing.
		scroll(start(), 1);

		assertNull(alarms().peekNextScheduledAlarm());
		assertFalse(PrefrenceUtil.getIsActive(context));
	}

	@Test
	public void randomSetsAPictureAndToasts() {
		MainActivity activity = start();
		// The wallpaper is not a picture before the click, so a true result afterwards comes from
		// the click.
		assertFalse(wallpaperIsAPicture());
		click(activity, R.id.random);

		assertTrue(wallpaperIsAPicture());
		assertEquals("تصویر پس زمینه تغییر کرد", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theFiringAlarmChangesTheWallpaper() {
		click(start(), R.id.change);
		alarms().fireAlarm(alarms().peekNextScheduledAlarm());
		// fireAlarm posts the broadcast; idling the main looper lets onReceive run before the
		// check.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(wallpaperIsAPicture());
	}
}
