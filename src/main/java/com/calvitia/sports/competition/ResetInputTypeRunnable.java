package com.calvitia.sports.competition;

import android.text.InputType;
import android.widget.TextView;

/**
 * Masks the input at passwordIndex again. That child must be a TextView.
 */
class ResetInputTypeRunnable implements Runnable {
    final CompetitionOrientDetailActivity activity;

    ResetInputTypeRunnable(CompetitionOrientDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        TextView textView = (TextView) activity.passwordLayout.getChildAt(activity.passwordIndex);
        textView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
