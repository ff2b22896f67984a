/*
 * Takes a date and time picked in a dialog, writes it into the add-activity screen's shared
 * selectedCalendar, and sends the result to one of four time fields. The activity's selectedTitle
 * decides which field gets it, so selectedTitle must be set before the picker opens. Each target
 * view shows the formatted text and keeps the Date itself as its tag.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.dialog.PickerDialogs;

import java.text.SimpleDateFormat;
import java.util.Locale;

class ActiveDateSetListener implements PickerDialogs.OnDateTimeSetListener {
    final RungroupActiveAddActivity activeAddActivity;

    ActiveDateSetListener(RungroupActiveAddActivity activity) {
        this.activeAddActivity = activity;
    }

    public void onDateSet(int year, int month, int day, int hour, int minute) {
        // The int keys are Calendar field constants: 1 YEAR, 2 MONTH, 5 DAY_OF_MONTH, 11
        // HOUR_OF_DAY, 12 MINUTE. Fields not set here, such as seconds, keep whatever
        // selectedCalendar already held.
        this.activeAddActivity.selectedCalendar.set(1, year);
        this.activeAddActivity.selectedCalendar.set(2, month);
        this.activeAddActivity.selectedCalendar.set(5, day);
        this.activeAddActivity.selectedCalendar.set(11, hour);
        this.activeAddActivity.selectedCalendar.set(12, minute);
        // Formats with the default locale as a 24-hour year-month-day hour:minute string.
        String dateText = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(this.activeAddActivity.selectedCalendar.getTime());
        // A title that matches none of the four strings changes no view, though selectedCalendar
        // has still been updated.
        if (this.activeAddActivity.selectedTitle.equals("报名开始时间")) {
            this.activeAddActivity.signupStartView.setText(dateText);
            // getTime() builds a new Date on each call, so the tag does not change when
            // selectedCalendar is edited later.
            this.activeAddActivity.signupStartView.setTag(this.activeAddActivity.selectedCalendar.getTime());
        } else if (this.activeAddActivity.selectedTitle.equals("报名结束时间")) {
            this.activeAddActivity.signupEndView.setText(dateText);
            this.activeAddActivity.signupEndView.setTag(this.activeAddActivity.selectedCalendar.getTime());
        } else if (this.activeAddActivity.selectedTitle.equals("活动开始时间")) {
            this.activeAddActivity.startTimeView.setText(dateText);
            this.activeAddActivity.startTimeView.setTag(this.activeAddActivity.selectedCalendar.getTime());
        } else if (this.activeAddActivity.selectedTitle.equals("活动结束时间")) {
            this.activeAddActivity.endTimeView.setText(dateText);
            this.activeAddActivity.endTimeView.setTag(this.activeAddActivity.selectedCalendar.getTime());
        }
    }
}
