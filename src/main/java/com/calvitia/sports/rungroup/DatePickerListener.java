/*
 * Stores a picked date in the host's calendar and writes it into the host's edit text, using a
 * year/month/day pattern with Chinese unit characters.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.dialog.PickerDialogs;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class DatePickerListener implements PickerDialogs.OnBirthdaySetListener {
    final BirthdayClickListener host;

    DatePickerListener(BirthdayClickListener host) {
        this.host = host;
    }

    @Override
    public void onDateSet(int year, int month, int dayOfMonth) {
        host.calendar.set(Calendar.YEAR, year);
        // The month goes straight into Calendar.MONTH, which is zero-based, so the picker must
        // pass 0–11. For example, month 0 sets January and is formatted as "01".
        host.calendar.set(Calendar.MONTH, month);
        host.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // The pattern is fixed and only the locale comes from the device.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        String dateStr = format.format(host.calendar.getTime());
        host.editText.setText(dateStr);
    }
}
