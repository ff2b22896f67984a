/*
 * Builds two modal pickers, one for a birthday (year, month, day) and one for a date with time
 * (month, day, hour, minute), each seeded from a Calendar. Each dialog keeps its own fields as the
 * current selection: onValueChange updates them, re-clamps the day picker's range and redraws the
 * title, and the confirm listener re-reads the pickers before calling back. Months are held
 * zero-based as in Calendar but shown 1 to 12 on the pickers.
 */
package com.calvitia.sports.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.calvitia.sports.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PickerDialogs {

	/**
	 * Calendar.MONTH is zero-based, matching the dialog's stored month, and DATE is the day of
	 * month.
	 */
	public static void showDialog(Activity activity, Calendar calendar, final OnDateTimeSetListener listener) {
		final DateTimePickerDialog dialog = new DateTimePickerDialog(activity, listener,
				calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DATE),
				calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE));
		dialog.show();
	}

	/**
	 * A seed year outside 1900 to 2016 is clamped when the pickers are set up.
	 */
	public static void showBirthDayDialog(Activity activity, Calendar calendar, final OnBirthdaySetListener listener) {
		final BirthdayPickerDialog dialog = new BirthdayPickerDialog(activity, listener,
				calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DATE));
		dialog.show();
	}

	/**
	 * The year wheel is limited to 1900 to 2016 and the day wheel to the length of the selected
	 * month.
	 */
	public static class BirthdayPickerDialog extends Dialog implements NumberPickerView.b {

		NumberPickerView yearPicker;
		NumberPickerView monthPicker;
		NumberPickerView dayPicker;

		/**
		 * Current selection; month is zero-based (0 = January) while the month picker shows 1 to
		 * 12.
		 */
		int year;
		int month;
		int day;

		/**
		 * May be null; the confirm button then only dismisses.
		 */
		OnBirthdaySetListener listener;

		public BirthdayPickerDialog(Context context, OnBirthdaySetListener listener, int year, int month, int day) {
			super(context);
			// The layout must be set first so bindViews can find the pickers and buttons.
			setContentView(R.layout.dialog_birthday_picker);
			this.listener = listener;

			this.year = year;
			this.month = month;
			this.day = day;

			// Order matters: pickers are looked up, then ranged and valued, then the title is
			// drawn from the possibly clamped fields.
			bindViews();
			initPickers();
			updateTitle();
		}

		private void bindViews() {
			monthPicker = (NumberPickerView) findViewById(R.id.picker_month);
			monthPicker.setOnValueChangedListener(this);

			dayPicker = (NumberPickerView) findViewById(R.id.picker_day);
			dayPicker.setOnValueChangedListener(this);

			yearPicker = (NumberPickerView) findViewById(R.id.picker_year);
			yearPicker.setOnValueChangedListener(this);

			findViewById(R.id.dialog_btn_cancel).setOnClickListener(new BirthdayCancelClickListener(this));
			findViewById(R.id.dialog_btn_confirm).setOnClickListener(new BirthdayConfirmClickListener(this));
		}

		@Override
		public void onValueChange(NumberPickerView picker, int oldVal, int newVal, int stateChange) {
			if (picker.getId() == R.id.picker_month) {
				month = newVal - 1;
				updateDayRange();
			} else if (picker.getId() == R.id.picker_day) {
				day = newVal;
			} else if (picker.getId() == R.id.picker_year) {
				year = newVal;
				updateDayRange();
			}

			updateTitle();
		}

		private void initPickers() {
			setupPicker(monthPicker, 1, 12, month + 1);

			// 117 labels cover 1900 through 2016, one per value of the year range set below.
			String[] displayYears = new String[117];
			for (int i = 0; i < 117; i++) {
				displayYears[i] = (1900 + i) + "";
			}
			yearPicker.setDisplayedValues(displayYears);
			// Clamps the seed year into the picker range, e.g. 2020 becomes 2016, before the day
			// range and title use it.
			year = Math.max(1900, Math.min(2016, year));
			setupPicker(yearPicker, 1900, 2016, year);

			updateDayRange();
		}

		/**
		 * The range is set before the value so the value falls inside the new bounds.
		 */
		private void setupPicker(NumberPickerView picker, int minVal, int maxVal, int val) {
			picker.setMinValue(minVal);
			picker.setMaxValue(maxVal);
			picker.setValue(val);
		}

		private void updateDayRange() {
			Calendar targetDate = Calendar.getInstance();
			// Day is set to 1 before year and month so the lenient Calendar cannot roll over; with
			// today being the 31st, setting February would otherwise resolve into March.
			targetDate.set(Calendar.DAY_OF_MONTH, 1);
			targetDate.set(Calendar.YEAR, year);
			targetDate.set(Calendar.MONTH, month);

			// For example year 2016, month 1 gives 29.
			int daysInMonth = targetDate.getActualMaximum(Calendar.DAY_OF_MONTH);
			if (day > daysInMonth) {
				day = daysInMonth;
			}

			setupPicker(dayPicker, 1, daysInMonth, day);
		}

		private void updateTitle() {
			// The deprecated Date constructor takes years since 1900 and a zero-based month, which
			// match the stored fields.
			java.util.Date date = new java.util.Date(year - 1900,
					month,
					day);
			final SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
			setTitle(sdf.format(date));
		}
	}

	/**
	 * There is no year wheel; the year changes only through the month picker's stateChange
	 * arithmetic.
	 */
	public static class DateTimePickerDialog extends Dialog implements NumberPickerView.b {

		NumberPickerView monthPicker;
		NumberPickerView dayPicker;
		NumberPickerView hourPicker;
		NumberPickerView minutePicker;

		int year;
		int month;
		int day;
		int hour;
		int minute;

		/**
		 * Last stateChange seen from the month picker, seeded with the starting month.
		 */
		private int previousMonth;

		OnDateTimeSetListener listener;

		public DateTimePickerDialog(Context context, OnDateTimeSetListener listener, int year, int month, int day, int hour, int minute) {
			super(context);
			setContentView(R.layout.dialog_datatime_picker);
			this.listener = listener;

			this.year = year;
			this.month = month;
			this.day = day;
			this.hour = hour;
			this.minute = minute;

			bindViews();
			initPickers();
			updateTitle();
		}

		private void bindViews() {
			monthPicker = (NumberPickerView) findViewById(R.id.picker_month);
			monthPicker.setOnValueChangedListener(this);

			dayPicker = (NumberPickerView) findViewById(R.id.picker_day);
			dayPicker.setOnValueChangedListener(this);

			hourPicker = (NumberPickerView) findViewById(R.id.picker_hour);
			hourPicker.setOnValueChangedListener(this);

			minutePicker = (NumberPickerView) findViewById(R.id.picker_minute);
			minutePicker.setOnValueChangedListener(this);

			findViewById(R.id.dialog_btn_cancel).setOnClickListener(new DateTimeCancelClickListener(this));
			findViewById(R.id.dialog_btn_confirm).setOnClickListener(new DateTimeConfirmClickListener(this));
		}

		@Override
		public void onValueChange(NumberPickerView picker, int oldVal, int newVal, int stateChange) {
			if (picker.getId() == R.id.picker_month) {
				// Converts to a month count (year * 12 + month), adds stateChange minus
				// previousMonth and divides back into years. Example: year 2016, month 11,
				// previousMonth 11, stateChange 12 gives (12 - 11 + 11 + 24192) / 12 = 2017. It
				// must run before month is overwritten, since it uses the old month.
				year = (stateChange - previousMonth + month + year * 12) / 12;
				previousMonth = stateChange;
				month = newVal - 1;
				updateDayRange();
			} else if (picker.getId() == R.id.picker_day) {
				day = newVal;
			} else if (picker.getId() == R.id.picker_hour) {
				hour = newVal;
			} else if (picker.getId() == R.id.picker_minute) {
				minute = newVal;
			}

			updateTitle();
		}

		private void initPickers() {
			setupPicker(monthPicker, 1, 12, month + 1);
			setupPicker(hourPicker, 0, 23, hour);
			setupPicker(minutePicker, 0, 59, minute);

			updateDayRange();

			// Seeds the baseline for the first month change's year step.
			previousMonth = month;
		}

		private void setupPicker(NumberPickerView picker, int minVal, int maxVal, int val) {
			picker.setMinValue(minVal);
			picker.setMaxValue(maxVal);
			picker.setValue(val);
		}

		private void updateDayRange() {
			Calendar targetDate = Calendar.getInstance();
			targetDate.set(Calendar.DAY_OF_MONTH, 1);
			targetDate.set(Calendar.YEAR, year);
			targetDate.set(Calendar.MONTH, month);

			// For example month 1 of 2015 gives 28, so a day of 30 is cut to 28 before the day
			// picker is ranged.
			int daysInMonth = targetDate.getActualMaximum(Calendar.DAY_OF_MONTH);
			if (day > daysInMonth) {
				day = daysInMonth;
			}

			setupPicker(dayPicker, 1, daysInMonth, day);
		}

		private void updateTitle() {
			java.util.Date date = new java.util.Date(year - 1900,
					month,
					day,
					hour,
					minute);
			final SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分", Locale.getDefault());
			setTitle(sdf.format(date));
		}
	}

	public interface OnDateTimeSetListener {
		void onDateSet(int year, int month, int day, int hour, int minute);
	}

	public interface OnBirthdaySetListener {
		void onDateSet(int year, int month, int day);
	}


}
