/*
 * Builds one row of the pedometer history list from a daily record: a date label, a step count
 * with its unit, and a coloured marker. Binding a record also wires two reactive chains to helper
 * classes through the package-visible arrowImage and context fields. First, a cached banner that
 * has hot areas makes the arrow visible on the main thread. Second, clicks on the row are
 * throttled, passed only while that arrow is shown, and then open the record's detail screen.
 */
package com.calvitia.sports.data;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.calvitia.sports.PedometerRecord;
import com.calvitia.sports.R;
import com.calvitia.sports.manager.BannerCache;
import com.calvitia.sports.utils.SportsTextFormatter;
import com.calvitia.sports.utils.TimeUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PedometerHistoryChildView {

    private View childView;
    private TextView timeText;
    private TextView stepText;
    private TextView stepUnitText;
    private View divider;
    /**
     * Package-visible so ArrowShownFilter and BannerVisibilityAction can read and change it.
     */
    ImageView arrowImage;
    /**
     * Package-visible so HistoryItemClickAction can start the detail activity from it.
     */
    Context context;

    public PedometerHistoryChildView(Context context) {
        super();
        this.context = context;
        initViews();
    }

    public View getChildView() {
        return childView;
    }

    public void setChildView(View childView) {
        this.childView = childView;
    }

    private void initViews() {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        childView = inflater.inflate(R.layout.pedometerhistory_child, null);
        this.divider = childView.findViewById(R.id.view);
        timeText = (TextView) childView.findViewById(R.id.tv_child_time);
        stepText = (TextView) childView.findViewById(R.id.tv_child_step);
        stepUnitText = (TextView) childView.findViewById(R.id.tv_child_step_unit);
        this.arrowImage = (ImageView)childView.findViewById(R.id.item_hotarea_setting_arrow);

        // Applies the large-number font once at inflation, so every later step count uses it.
        SportsTextFormatter.setBigNumberFont(context, stepText);
    }

    public void setPedometerRecord(PedometerRecord record) {

        if (record != null) {
            // Uses exact equality, so a record is labelled 今天 and gets the first marker only if
            // its start time equals getToday's value precisely.
            if (record.getStart_time() == TimeUtils.getToday()) {
                timeText.setText("今天");
                divider.setBackgroundResource(R.drawable.shape_green_oval);
            } else {
                // Any other day shows a two-digit month and day with Chinese unit characters, plus
                // the second marker shape.
                CharSequence dateText = DateFormat.format("MM月dd日", record.getStart_time() );
                timeText.setText(dateText);
                divider.setBackgroundResource(R.drawable.shape_green_oval2);
            }
            long stepCount = record.getStep_count();
            stepText.setText( TimeUtils.formatTotalStep(stepCount));

            // The unit switches at 100000 steps: 99999 shows 步 and 100000 shows 万步. The number
            // text comes from formatTotalStep.
            if (stepCount >= 100000) {
                stepUnitText.setText("万步");
            } else {
                stepUnitText.setText("步");
            }
        }

        // Runs even when record is null. The banner is read from the cache during this call. Only
        // the filter runs on the computation scheduler, and the arrow is shown on the main thread.
        Observable.just(BannerCache.instance().getBannerVec())
            .filter(new BannerHotAreaFilter(this))
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BannerVisibilityAction(this));

        // throttleFirst keeps only the first click in each one-second window, so a double tap
        // opens one detail screen. Clicks made while the arrow is hidden are dropped.
        RxView.clicks(this.childView)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .filter(new ArrowShownFilter(this))
            .subscribe(new HistoryItemClickAction(this, record));
    }


}
