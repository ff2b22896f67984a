/*
 * Opens the birthday picker when the bound view is clicked, passing the signup activity, the
 * shared calendar and a DatePickerListener built around this listener, so the picked date can
 * reach the calendar and editText held here.
 */
package com.calvitia.sports.rungroup;

import android.view.View;

import com.calvitia.sports.dialog.PickerDialogs;
import com.calvitia.sports.views.ClearEditText;

import java.util.Calendar;

class BirthdayClickListener implements View.OnClickListener {


    final Calendar calendar;

    final ClearEditText editText;

    final RunGroupActiveSignupActivity activity;

    BirthdayClickListener(RunGroupActiveSignupActivity activity, Calendar calendar, ClearEditText editText) {
        this.activity = activity;
        this.calendar = calendar;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        PickerDialogs.showBirthDayDialog(activity, calendar, new DatePickerListener(this));
    }
}
