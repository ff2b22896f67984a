/*
 * On success, fills the detail screen's text views from the track and the calculation result. Each
 * value is written twice, once to the on-screen view and once to its share-view twin. It then
 * either saves waypoints or closes the progress dialog and updates the speed pace, depending on
 * detail type. On failure, it closes the dialog and, for outdoor tracks, turns off the overlay's
 * kilometer display.
 */
package com.calvitia.sports.activity;

import android.text.format.DateFormat;

import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.utils.SportsTextFormatter;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.utils.TrackCalculator;

import rx.functions.Action1;

class TrackDetailLoadedAction implements Action1<Boolean> {
    final TrackDetailSherlockActivity activity;

    TrackDetailLoadedAction(TrackDetailSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Boolean result) {
        // The success branch reads track and calculateResult without null checks, so both must be
        // set before true arrives.
        if (result) {
            this.activity.timeShareText.setText(DateFormat.format(TimeUtils.dateMinuteFormat, this.activity.track.getStartTime().longValue()).toString());
            this.activity.speedPaceText.setText(TimeUtils.formatSpeedPace(this.activity.calculateResult.getSpeedPace(), false));
            this.activity.speedPaceShareText.setText(TimeUtils.formatSpeedPace(this.activity.calculateResult.getSpeedPace(), false));
            // The stored distance wins when it is non-null and positive; otherwise the calculated
            // distance is used. Either value is divided by 1000, so 5230 becomes 5.23.
            if (this.activity.track.getDistance() != null && this.activity.track.getDistance().floatValue() > 0.0f) {
                SportsTextFormatter.setDefaultDistanceText(this.activity.distanceText, this.activity.track.getDistance().floatValue() / 1000.0f);
                SportsTextFormatter.setDefaultDistanceText(this.activity.distanceShareText, this.activity.track.getDistance().floatValue() / 1000.0f);
            } else {
                SportsTextFormatter.setDefaultDistanceText(this.activity.distanceText, (float) (this.activity.calculateResult.getDistance() / 1000.0d));
                SportsTextFormatter.setDefaultDistanceText(this.activity.distanceShareText, (float) (this.activity.calculateResult.getDistance() / 1000.0d));
            }
            Long totalCal;
            // Detail type 1 shows the calculated calorie total cast to an int, so 312.8 shows as
            // 312. Other types use the stored calories.
            if (this.activity.detailType == 1) {
                this.activity.calorieText.setText(String.valueOf((int) this.activity.calculateResult.getTotalCalorie()));
                this.activity.calorieShareText.setText(String.valueOf((int) this.activity.calculateResult.getTotalCalorie()));
            } else {
                totalCal = this.activity.track.getCalories();
                // A missing or non-positive stored value is replaced by an estimate from the
                // stored distance, or from the calculated distance when none is stored.
                if (totalCal == null || totalCal.longValue() <= 0) {
                    // A stored distance of 0 is non-null, so it is passed as 0 here rather than
                    // falling back to the calculated distance as the text views above do.
                    totalCal = TrackCalculator.getTotalCal(this.activity.track.getDistance() != null ? this.activity.track.getDistance().floatValue() : (float) this.activity.calculateResult.getDistance());
                }
                this.activity.calorieText.setText(String.valueOf(totalCal));
                this.activity.calorieShareText.setText(String.valueOf(totalCal));
            }
            // Total time comes from the track for every detail type, not from the calculation.
            this.activity.totalTimeText.setText(TimeUtils.formatElapsedTime(this.activity.track.getTotalTime().longValue()));
            this.activity.totalTimeShareText.setText(TimeUtils.formatElapsedTime(this.activity.track.getTotalTime().longValue()));
            this.activity.slowPaceText.setText(TimeUtils.formatSpeedPace(this.activity.calculateResult.getSlowSpeedPace(), false));
            this.activity.slowPaceShareText.setText(TimeUtils.formatSpeedPace(this.activity.calculateResult.getSlowSpeedPace(), false));
            this.activity.fastPaceText.setText(TimeUtils.formatSpeedPace(this.activity.calculateResult.getFastSpeedPace(), false));
            this.activity.fastPaceShareText.setText(TimeUtils.formatSpeedPace(this.activity.calculateResult.getFastSpeedPace(), false));
            this.activity.totalStepText.setText(String.valueOf(this.activity.getStepCount()));
            // The steps-per-minute value gets a fixed unit suffix appended.
            this.activity.totalStepRateText.setText(String.valueOf(this.activity.getStepsPerMinute()) + "步/分钟");
            // Detail type 1 goes on to save the waypoints and leaves the progress dialog open.
            // Every other type closes the dialog here and updates the speed pace from the track
            // and result.
            if (this.activity.detailType == 1) {
                this.activity.saveWaypoints();
                return;
            } else {
                ProgressDialogHelper.cancelProgress();
                this.activity.updateSpeedPace(this.activity.track, this.activity.calculateResult);
                return;
            }
        }
        // On failure, the overlay is touched only for outdoor tracks, the only case where
        // MapInitAction creates one.
        ProgressDialogHelper.cancelProgress();
        if (!this.activity.isIndoor()) {
            this.activity.trackOverlay.displayKilometer(false);
        }
    }
}
