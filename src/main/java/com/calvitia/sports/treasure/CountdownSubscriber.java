/*
 * Drives the detail screen's countdown label from a stream of remaining seconds. Each value is
 * formatted into text, and completion of the stream reloads the task detail. Errors are ignored,
 * so the label keeps its last value.
 */
package com.calvitia.sports.treasure;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.jcodecraeer.xrecyclerview.f;
import com.calvitia.sports.utils.TimeUtils;

import rx.Subscriber;

class CountdownSubscriber extends Subscriber<Integer> {
    final TreasureDetailActivity activity;

    CountdownSubscriber(TreasureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        activity.loadTaskDetail();
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Integer leftSeconds) {
        activity.countdownView.setText(TimeUtils.formatElapsedDayTime(leftSeconds));
        // When the formatted text contains the day character, only that character gets an absolute
        // size span, sized from f.dip2px for 9. The rest of the text keeps the view's text size.
        if (activity.countdownView.getText().toString().contains("天")) {
            Spannable span = new SpannableString(activity.countdownView.getText());//construct spannable
            // indexOf finds only the first occurrence, so a second day character would keep the
            // normal size.
            span.setSpan(new AbsoluteSizeSpan(f.dip2px(activity.getApplication(), 9.0F)),
                    activity.countdownView.getText().toString().indexOf("天"), activity.countdownView.getText().toString()
                            .indexOf("天") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE); // set partial span
            activity.countdownView.setText(span); // copy spannablestring to a textview

        }
    }
}
