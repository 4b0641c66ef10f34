/*
 * Builds the screen where the user picks an interval from 1 to 12 and starts, stops or renews a
 * repeating background change, or changes the background at once. Every button and the picker call
 * into one MyAlarmService created in onCreate, passing this activity as context and the picker's
 * current value. The toggle's starting state and the picker's starting value are read from
 * PrefrenceUtil, and each picker change is written back there.
 */
package com.dratero.backgroundchanger;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.solrevex.backgroundchangertoons.R;

public class MainActivity extends Activity implements View.OnClickListener {

	public Button set;
	public Button cancel;
	public Button random;
	public ToggleButton tbtn;
	public NumberPicker np;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		set = findViewById(R.id.change);
		cancel = findViewById(R.id.cancel);
		random = findViewById(R.id.random);
		tbtn = findViewById(R.id.tbtn);
		tbtn.setChecked(PrefrenceUtil.getIsActive(getApplicationContext()));
		np = findViewById(R.id.np_time);
		// These bounds fix the picker's range at 1 to 12, so any stored time outside that range is
		// shown clamped.
		np.setMaxValue(12);
		np.setMinValue(1);
		// a stored time of 0 means none was saved yet
		if (PrefrenceUtil.getTime(getApplicationContext()) == 0)
			np.setValue(3);
		else
			np.setValue(PrefrenceUtil.getTime(getApplicationContext()));

		// The listeners below capture and share this single final service instance.
		final MyAlarmService alarmService = new MyAlarmService();
		set.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alarmService.setAlarm(MainActivity.this, np.getValue());
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alarmService.cancelAlarm(MainActivity.this);
			}
		});

		random.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alarmService.changeBackground(MainActivity.this);
				Toast.makeText(MainActivity.this, "تصویر پس زمینه تغییر کرد",
						Toast.LENGTH_LONG).show();
			}
		});

		tbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// isChecked already reports the state after this click, so a newly checked toggle
				// starts the alarm and an unchecked one cancels it.
				if (tbtn.isChecked())
					alarmService.setAlarm(MainActivity.this, np.getValue());
				else
					alarmService.cancelAlarm(MainActivity.this);

			}
		});
		np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal,
					int newVal) {
				// The new value is saved before the alarm is renewed, so the stored time and the
				// running interval stay the same; e.g. moving from 3 to 5 stores 5, then renews
				// with 5.
				PrefrenceUtil.setTime(getApplicationContext(), newVal);
				alarmService.reNewAlarm(MainActivity.this, newVal);
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onClick(View view) {

	}

}
