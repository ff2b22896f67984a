/*
 * Shows per-segment track statistics as striped rows, each with the segment distance, the time,
 * the pace and the pace change from the row above. getView compares each item with the previous
 * one to decide whether a difference is shown and its sign and color. The final row's distance is
 * marked with a leading less-than sign. Slow and fast segments recolor the distance and difference
 * text.
 */
package com.calvitia.sports.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvitia.sports.R;
import com.calvitia.sports.stats.TrackStatistics;
import com.calvitia.sports.utils.TimeUtils;

import java.text.DecimalFormat;
import java.util.List;

public class TrackStatisticsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<TrackStatistics> trackStatistics;

    public TrackStatisticsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the given reference and does not notify the adapter, so the caller must trigger a
     * redraw.
     */
    public void setTrackStatisticses(List<TrackStatistics> trackStatistics) {
        this.trackStatistics = trackStatistics;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return trackStatistics != null ? trackStatistics.size() : 0;
    }

    @Override
    public TrackStatistics getItem(int position) {
        return trackStatistics != null ? trackStatistics.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.activity_track_detail_data_item, null);

            holder = new ViewHolder();
            holder.paceView = (TextView) view.findViewById(R.id.tv_number);
            holder.dateView = (TextView) view.findViewById(R.id.tv_date);
            holder.differenceView = (TextView) view.findViewById(R.id.tv_addsub);
            holder.speedView = (TextView) view.findViewById(R.id.tv_pace_speed);
            view.setTag(holder);
        }

        // Even positions get the background color and odd ones white; both branches set it, so
        // recycled rows never keep the wrong stripe.
        if (position % 2 == 0) {
            view.setBackgroundResource(R.color.bg_color);
        } else {
            view.setBackgroundResource(R.color.white);
        }

        TrackStatistics current = getItem(position);
        TrackStatistics last = null;

        // The first row has no predecessor, so last stays null and no difference is shown.
        if (position > 0) {
            last = getItem(position - 1);
        }

        if (current != null) {
            // The pattern prints at least one integer digit and exactly two decimals, so 0.5
            // becomes 0.50.
            DecimalFormat distanceFormat = new DecimalFormat("#0.00");
            // Zero decimals are stripped using the locale's own separator: 5 formats to 5.00 and
            // becomes 5, while 5.50 stays 5.50, since only the separator followed by 00 is
            // removed.
            String round = distanceFormat.format(current.getDistanceNumber())
                    .replace(distanceFormat.getDecimalFormatSymbols().getDecimalSeparator() + "00", "");
            // The last row's distance gets a leading <, so 0.37 shows as <0.37.
            if (position == getCount() - 1) {
                holder.paceView.setText("<" + round);
            } else {
                holder.paceView.setText(round);
            }
            // No difference is shown on the last row, on the first row, or when the interval time
            // equals the previous row's; INVISIBLE keeps the view's space, so the columns stay
            // aligned.
            if (position == getCount() - 1 || last == null
                    || last.getIntervalTime() == current.getIntervalTime()) {
                holder.differenceView.setVisibility(View.INVISIBLE);
            } else {
                holder.differenceView.setVisibility(View.VISIBLE);
                // The sign decides prefix and color. A pace of 330 after 300 gives a green + with
                // 30, and 300 after 330 gives a red - with 30. A zero delta takes the minus
                // branch, and formatSpeedPace always receives the non-negative magnitude.
                long deltanSpeed = current.getPaceSpeed() - last.getPaceSpeed();
                if (deltanSpeed > 0) {
                    holder.differenceView.setTextColor(Color.parseColor("#ff00c555"));
                    holder.differenceView.setText("+" + TimeUtils.formatSpeedPace(deltanSpeed, false));
                } else {
                    holder.differenceView.setTextColor(Color.parseColor("#fffd4d4d"));
                    holder.differenceView.setText("-" + TimeUtils.formatSpeedPace(-deltanSpeed, false));
                }
            }

            holder.dateView.setText(TimeUtils.formatTimeForHistoryData(current.getTotalTime()));
            // A pace of zero or less shows -- instead of a formatted value.
            if (current.getPaceSpeed() > 0) {
                holder.speedView.setText(TimeUtils.formatSpeedPace(current.getPaceSpeed(), false));
            } else {
                holder.speedView.setText("--");
            }

            // Slow and fast rows override both text colors. Other rows reset only the distance to
            // dark gray, so the difference keeps the green or red chosen above.
            if (current.isSlow()) {
                holder.paceView.setTextColor(Color.parseColor("#ff00c555"));
                holder.differenceView.setTextColor(Color.parseColor("#ff00c555"));
            } else if (current.isFast()) {
                holder.paceView.setTextColor(Color.parseColor("#fffd4d4d"));
                holder.differenceView.setTextColor(Color.parseColor("#fffd4d4d"));
            } else {
                holder.paceView.setTextColor(Color.parseColor("#ff323232"));
            }
        }
        return view;
    }

    private static class ViewHolder {
        public TextView paceView;
        public TextView dateView;
        public TextView speedView;
        public TextView differenceView;
    }
}
