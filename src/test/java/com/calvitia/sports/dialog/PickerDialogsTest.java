package com.calvitia.sports.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calvitia.sports.R;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import android.os.Looper;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PickerDialogsTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private static Calendar date(int year, int month, int day, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month, day, hour, minute);
		return c;
	}

	@Test
	public void birthdayDialogShowsDateAndHandsChoiceToListener() {
		final int[] got = new int[3];
		PickerDialogs.showBirthDayDialog(activity, date(1990, Calendar.MAY, 12, 0, 0), new PickerDialogs.OnBirthdaySetListener() {
			@Override
			public void onDateSet(int year, int month, int day) {
				got[0] = year;
				got[1] = month;
				got[2] = day;
			}
		});
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("1990年05月12日", Shadows.shadowOf(dialog).getTitle().toString());
		NumberPickerView year = (NumberPickerView) dialog.findViewById(R.id.picker_year);
		NumberPickerView month = (NumberPickerView) dialog.findViewById(R.id.picker_month);
		NumberPickerView day = (NumberPickerView) dialog.findViewById(R.id.picker_day);
		assertEquals(1990, year.getValue());
		assertEquals(5, month.getValue());
		assertEquals(12, day.getValue());

		year.setValue(1985);
		month.setValue(11);
		day.setValue(3);
		dialog.findViewById(R.id.dialog_btn_confirm).performClick();

		assertFalse(dialog.isShowing());
		assertArrayEquals(new int[]{1985, 10, 3}, got);
	}

	@Test
	public void cancelClosesWithoutAnswer() {
		final int[] calls = {0};
		PickerDialogs.showBirthDayDialog(activity, date(1990, Calendar.MAY, 12, 0, 0), new PickerDialogs.OnBirthdaySetListener() {
			@Override
			public void onDateSet(int year, int month, int day) {
				calls[0]++;
			}
		});
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_btn_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(0, calls[0]);
	}

	@Test
	public void changingMonthClampsDayToMonthLength() {
		PickerDialogs.BirthdayPickerDialog dialog = new PickerDialogs.BirthdayPickerDialog(activity, null, 2015, Calendar.JANUARY, 31);
		NumberPickerView month = (NumberPickerView) dialog.findViewById(R.id.picker_month);
		dialog.onValueChange(month, 1, 2, 1);
		NumberPickerView day = (NumberPickerView) dialog.findViewById(R.id.picker_day);
		assertEquals(28, day.getValue());
		assertEquals(28, dialog.day);
	}

	@Test
	public void dateTimeDialogRollsYearWhenMonthWheelTurnsPastDecember() {
		final int[] got = new int[5];
		PickerDialogs.DateTimePickerDialog dialog = new PickerDialogs.DateTimePickerDialog(activity, new PickerDialogs.OnDateTimeSetListener() {
			@Override
			public void onDateSet(int year, int month, int day, int hour, int minute) {
				got[0] = year;
				got[1] = month;
				got[2] = day;
				got[3] = hour;
				got[4] = minute;
			}
		}, 2016, Calendar.DECEMBER, 20, 8, 30);
		dialog.show();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		NumberPickerView month = (NumberPickerView) dialog.findViewById(R.id.picker_month);
		// Drag the month wheel up by one row: December turns over to January.
		drag(month, -Math.max(1f, month.getHeight() / 3f));
		assertEquals(1, month.getValue());
		assertEquals(2017, dialog.year);

		dialog.findViewById(R.id.dialog_btn_confirm).performClick();
		assertArrayEquals(new int[]{2017, Calendar.JANUARY, 20, 8, 30}, got);
	}

	@Test
	public void turningMonthWheelBackBeforeJanuaryGoesToPreviousYear() {
		PickerDialogs.DateTimePickerDialog dialog = new PickerDialogs.DateTimePickerDialog(activity, null, 2016, Calendar.JANUARY, 5, 8, 30);
		dialog.show();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		NumberPickerView month = (NumberPickerView) dialog.findViewById(R.id.picker_month);
		drag(month, Math.max(1f, month.getHeight() / 3f));
		assertEquals(12, month.getValue());
		assertEquals(2015, dialog.year);
		assertEquals(Calendar.DECEMBER, dialog.month);
	}

	private static void drag(View view, float dy) {
		long now = SystemClock.uptimeMillis();
		float y = 100f;
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 10, y + dy, 0));
	}
}
