/*
 * Observes a stream of Long ticks for RunningCountDownDialog. Ticks 1, 2 and 3 swap the countdown
 * image, and every tick replays the entrance animation. On completion it launches the dialog's
 * stored intent.
 */
package com.calvitia.sports.running;

import com.calvitia.sports.R;

import rx.Observer;

/**
 * Observer for the countdown ticks.
 */
class CountDownSubscriber implements Observer<Long> {

    final RunningCountDownDialog dialog;

    CountDownSubscriber(RunningCountDownDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCompleted() {
        // The activity starts only when an intent was supplied and the dialog is still showing;
        // otherwise completion does nothing.
        if (dialog.launchIntent != null && dialog.isVisible()) {
            dialog.startActivity(dialog.launchIntent);
            dialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(Long tick) {
        switch (tick.intValue()) {
            case 1:
                dialog.countdownView.setImageResource(R.drawable.wh_prerecord_num1);
                break;
            case 2:
                dialog.countdownView.setImageResource(R.drawable.wh_prerecord_num2);
                break;
            case 3:
                dialog.countdownView.setImageResource(R.drawable.wh_prerecord_num3);
                break;
            default:
                break;
        }
        dialog.animateEntrance();
    }
}
