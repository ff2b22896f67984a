/*
 * Shows one row per TrackStatistics item with its distance, average speed, total time and pace,
 * coloured by whether the item is fast, slow or neither. setTrackStatisticses supplies the list,
 * and until then the adapter has no rows. Rows are recycled through a ViewHolder whose four text
 * fields are filled by ButterKnife injection when it is built.
 */
package com.calvitia.sports.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calvitia.sports.R;
import com.calvitia.sports.stats.TrackStatistics;
import com.calvitia.sports.utils.DateTimeUtils;
import com.calvitia.sports.utils.TextViewUtils;

import java.text.DecimalFormat;
import java.util.List;

public class TrackDetailDataViewAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<TrackStatistics> trackStatisticses;

	public TrackDetailDataViewAdapter(Context ctx) {
		mContext = ctx;
		mInflater = LayoutInflater.from(mContext);
	}

	public void setTrackStatisticses(List<TrackStatistics> trackStatisticses) {
		this.trackStatisticses = trackStatisticses;
	}

	@Override
	public int getCount() {
		return trackStatisticses != null ? trackStatisticses.size() : 0;
	}

	@Override
	public TrackStatistics getItem(int i) {
		return trackStatisticses != null ? trackStatisticses.get(i) : null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		TrackStatistics t;
		ViewHolder holder;

		if (view != null) {
			holder = (ViewHolder) view.getTag();
		} else {
			view = mInflater.inflate(R.layout.activity_track_detail_data_item, null);
			holder = new ViewHolder(view);
			// Number fonts are set once per inflated row, and a recycled row keeps them.
			TextViewUtils.setDefaultNumberFont(mContext, holder.mTvNumber);
			TextViewUtils.setDefaultNumberFont(mContext, holder.mTvAverageSpeed);
			TextViewUtils.setDefaultNumberFont(mContext, holder.mTvDate);
			TextViewUtils.setDefaultNumberFont(mContext, holder.mTvPaceSpeed);	
			view.setTag(holder);
		}

		t = getItem(i);
		if (t != null) {
			// The value is formatted to two decimals, then a separator followed by "00" is
			// removed: 5.0 gives "5.00" and shows "5", while 5.3 stays "5.30". The locale's
			// separator is used, so "5,00" also becomes "5".
			DecimalFormat distanceFormat = new DecimalFormat("#0.00");
			String distanceValue = distanceFormat.format(t.getDistanceNumber());
			distanceValue = distanceValue.replace(distanceFormat.getDecimalFormatSymbols().getDecimalSeparator() + "00", "");
			holder.mTvNumber.setText(distanceValue);
			// Average speed is multiplied by 3.6 and shown with two decimals, so 2.5 appears as
			// "9.00".
			holder.mTvAverageSpeed.setText(new DecimalFormat("#0.00").format(t.getAverageSpeed()*3.6));
			holder.mTvDate.setText(DateTimeUtils.formatElapsedTime(t.getTotalTime()));
			holder.mTvPaceSpeed.setText(DateTimeUtils.formatElapsedTime(t.getPaceSpeed()));
			// Every branch sets all four colours, so a recycled row never keeps the red or green
			// of the item it showed before; isFast is tested first and wins if both flags are set.
			if(t.isFast()) {
				holder.mTvNumber.setTextColor(Color.parseColor("#ff0000"));
				holder.mTvAverageSpeed.setTextColor(Color.parseColor("#ff0000"));
				holder.mTvDate.setTextColor(Color.parseColor("#ff0000"));
				holder.mTvPaceSpeed.setTextColor(Color.parseColor("#ff0000"));
			} else if(t.isSlow()) {
				holder.mTvNumber.setTextColor(Color.parseColor("#00c300"));
				holder.mTvAverageSpeed.setTextColor(Color.parseColor("#00c300"));
				holder.mTvDate.setTextColor(Color.parseColor("#00c300"));
				holder.mTvPaceSpeed.setTextColor(Color.parseColor("#00c300"));
			} else {
				holder.mTvNumber.setTextColor(Color.BLACK);
				holder.mTvAverageSpeed.setTextColor(Color.BLACK);
				holder.mTvDate.setTextColor(Color.BLACK);
				holder.mTvPaceSpeed.setTextColor(Color.BLACK);
			}
		} else {
			assert false;
		}

		return view;
	}

	/**
	 * Building the holder injects the four annotated TextViews from the row view.
	 */
	static class ViewHolder {
		@InjectView(R.id.tv_number)
		TextView mTvNumber;
		@InjectView(R.id.tv_average_speed)
		TextView mTvAverageSpeed;
		@InjectView(R.id.tv_date)
		TextView mTvDate;
		@InjectView(R.id.tv_pace_speed)
		TextView mTvPaceSpeed;
		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
