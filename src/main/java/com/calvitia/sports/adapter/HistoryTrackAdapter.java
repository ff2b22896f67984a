/*
 * Feeds a list of Track records to a ListView, groups consecutive tracks by start month and keeps
 * a separate top bar in step with scrolling. calculationTotalTimesAndGroupByDatetime writes each
 * group's label, track count and summed distance into fields of the tracks themselves. getView
 * reads these fields to show a month header on the first row of each group, and onScroll reads
 * them from the first visible row to refresh the top bar. setTopBarView must be called before
 * grouping, and grouping must run again after tracks are added.
 */
package com.calvitia.sports.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.TaskDBModel;
import com.calvitia.sports.Track;
import com.calvitia.sports.utils.DateTimeUtils;
import com.calvitia.sports.utils.DisplayOptionGenerator;
import com.calvitia.sports.utils.LogUtils;
import com.calvitia.sports.utils.TextViewUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HistoryTrackAdapter extends BaseAdapter{
	private Context mContext;
	private static final String DATE_FORMAT_MONTH = "yyyy年MM月";
	private static final String DATE_FORMAT_MINUTE ="MM月dd日 kk:mm";

	private View mTopBarView;
	private TextView mTvDateTime,mTvTimes;
	/**
	 * Month label last shown in the top bar; resetGroup empties it so the next onScroll rewrites
	 * the bar.
	 */
	private String mLastDateTime;
	private List<Track> mTracks;
	/**
	 * Upload tasks that getView matches against track ids to decide whether a row shows its upload
	 * icon.
	 */
	public List<TaskDBModel> taskList = new ArrayList<TaskDBModel>();
	
	public HistoryTrackAdapter(Context ctx) {
		mContext = ctx;
	}
	
	public List<Track> getTracks() {
		return mTracks;
	}

	public void setTracks(List<Track> Tracks) {
		this.mTracks = Tracks;
	}
	
	public void clear(){
		if(mTracks != null)
			mTracks.clear();
	}
	
	public void setTopBarView(View iView){
		mTopBarView = iView;
		mTvDateTime = (TextView)mTopBarView.findViewById(R.id.tv_date);
		mTvTimes = (TextView)mTopBarView.findViewById(R.id.tv_times);
	}
	
	/**
	 * False while grouping runs and true once every track carries its group values; onScroll does
	 * nothing until then.
	 */
	private boolean isLoadFinish = false;
	/**
	 * After resetGroup, a track becomes a header when its month label differs from the track
	 * before it. On a header, getTemp holds the label, getTemp1 the group's track count and
	 * getMaxAvgSpeed the group's total distance, while getWeather holds the month on every track.
	 * Only adjacent equal months merge, so tracks of one month that are not next to each other
	 * form separate groups.
	 */
	public synchronized void calculationTotalTimesAndGroupByDatetime(){
		if(mTracks == null)
			return;
		
		resetGroup();
		// Without a top bar the tracks stay ungrouped, so getView shows no headers.
		if(mTvDateTime == null)
			return;
		
		long times=0;
		long lastTimes=0;
		String lastStartTime=null;
		float totalDistance=0;
		
		Track lastHeaderTrack = null;
		isLoadFinish = false;
		for (Track track : mTracks) {
			String formattedTime = android.text.format.DateFormat.format(DATE_FORMAT_MONTH, track.getStartTime()).toString();
			// times is the 1-based position of the current track and lastTimes the position of the
			// current group's header.
			times++;
			if(TextUtils.isEmpty(lastStartTime))//初始值
			{
				track.setTemp(formattedTime);
				lastStartTime=formattedTime;
				lastHeaderTrack = track;
				
				totalDistance=track.getDistance();
				lastTimes = times;
			}
			else if(! formattedTime.equals(lastStartTime))
			{
				track.setTemp(formattedTime);
				lastStartTime=formattedTime;
				
				lastHeaderTrack = track;
				track.setMaxAvgSpeed(totalDistance);
				
				lastTimes = times;
				// totalDistance still holds the previous group's sum here, so the top bar shows
				// that finished group's kilometres next to the new month.
				mTvTimes.setText(String.format("%s公里", new DecimalFormat("#0.00").format(totalDistance/1000)));
				totalDistance=track.getDistance();
				mTvDateTime.setText(formattedTime);
			}
			else
			{
				totalDistance += track.getDistance();
			}
			// Count and running total are rewritten on the header at every step. Example: months
			// A, A, B with distances 1000, 2000, 500 leave the first track at count 2 and 3000,
			// and the third at count 1 and 500.
			lastHeaderTrack.setTemp1(times - lastTimes + 1);
			lastHeaderTrack.setMaxAvgSpeed(totalDistance);
			track.setWeather(formattedTime);
		}
		
		// Copies each header's final count and total onto the non-header tracks that follow it, so
		// onScroll can read group values from whichever row is first visible.
		for (Track track : mTracks) {
			if(! TextUtils.isEmpty(track.getTemp()))
			{
				lastTimes = track.getTemp1();
				totalDistance= track.getMaxAvgSpeed();
			}
			else
			{
				track.setTemp1(lastTimes);
				track.setMaxAvgSpeed(totalDistance);
			}
		}
		isLoadFinish=true;
	}
	
	public void addTrack(Track Track){
		mTracks.add(Track);
	}
	
	public void addTracks(List<Track> lTracks){
		for(Track Track:lTracks) {
			addTrack(Track);
		}
		// This clears the grouping, so headers disappear until
		// calculationTotalTimesAndGroupByDatetime runs again.
		resetGroup();
	}
	
	private void resetGroup(){
		mLastDateTime = "";
		if(mTracks!=null){
			for(Track activity : mTracks){
				activity.setTemp(null);
				activity.setWeather(null);
				activity.setTemp1(-1L);
			}
		}
	}
	
	public void removeRunData(int position){
		if(mTracks!=null){
			if(position < mTracks.size() && position >=0){
				mTracks.remove(position);
				// Regrouping is needed because removing a track changes its group's count and
				// total, and may remove a header.
				calculationTotalTimesAndGroupByDatetime();
				this.notifyDataSetChanged();
			}
			else{
				LogUtils.d("test", "position ====" + position + ", activitys.size() === " + mTracks.size());
			}
		}
	}

	public int getCount() {
		return mTracks == null ? 0 : mTracks.size();
	}

	@Override
	public Track getItem(int position) {
		return mTracks == null || position >= mTracks.size() ? null : mTracks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			LayoutInflater mInflater = LayoutInflater.from(mContext);
			convertView = mInflater.inflate(R.layout.fragment_history_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		
		Track mTrack = getItem(position);
		// Only a group's first track has a label, so only that row shows the month header with the
		// group total.
		if(TextUtils.isEmpty(mTrack.getTemp())){
			holder.mRlDatetime.setVisibility(View.GONE);
		} else {
			holder.mRlDatetime.setVisibility(View.VISIBLE);
			holder.mTvDate.setText(mTrack.getTemp());
			holder.mTvTimes.setText(String.format("%s公里", new DecimalFormat("#0.00").format(mTrack.getMaxAvgSpeed().floatValue() /1000 )));
		}

		float totalDistance;
		if(mTrack.getDistance() == null){
			totalDistance = 0;
		}else {
			// Distance is divided by 1000 for display; a null distance shows as zero.
			totalDistance =((float) mTrack.getDistance()) / 1000; 
		}
		long totalTime = mTrack.getTotalTime();
		CharSequence startTime = android.text.format.DateFormat.format(DATE_FORMAT_MINUTE, mTrack.getStartTime());
		TextViewUtils.setDefaultDistanceText(holder.mTvDistance, totalDistance);
		holder.mTvTotaltime.setText(DateTimeUtils.formatElapsedTime(totalTime));
		holder.mTvStartTime.setText(startTime);
		
		boolean flag = false;
		// The upload icon shows when some task's business id equals this track's id as a string.
		for (TaskDBModel task : taskList) {
			if(String.valueOf(mTrack.getTrackId()).equals(task.getBusinessId())){
				flag = true;
				break;
			}
		}
		if(!flag)
			holder.mTvUploadImg.setVisibility(View.GONE);
		else 
			holder.mTvUploadImg.setVisibility(View.VISIBLE);
		
		TextViewUtils.setDefaultNumberFont(mContext, holder.mTvDistance);
		TextViewUtils.setDefaultNumberFont(mContext, holder.mTvTotaltime);
		TextViewUtils.setDefaultNumberFont(mContext, holder.mTvStartTime);
		
		ImageLoader imageLoader = ImageLoader.getInstance();
		int defaultResource = R.drawable.common_default_userphoto_78;
		DisplayImageOptions options = DisplayOptionGenerator.getDefaultDisplayOption(defaultResource);
		String path = mTrack.getWatermarkLocalPath();
		// A local watermark path wins over the server URL; if that file no longer exists, the
		// default drawable is shown rather than the server image.
		if(!TextUtils.isEmpty(path)){
			File waterFile = new File(path);
			if(waterFile.exists()){
					DisplayImageOptions noCacheOptions = DisplayOptionGenerator.getDefaultDisplayOptionNoCacheDisk(defaultResource);
					imageLoader.displayImage("file://"+waterFile, holder.mIvWatermark, noCacheOptions);
			}else{
				imageLoader.displayImage("drawable://"+defaultResource, holder.mIvWatermark, options);
			}

		} else {
			String sPath = mTrack.getWatermarkServerUrl();
			imageLoader.displayImage(sPath, holder.mIvWatermark, options);
		}
		
		return convertView;
	}
	
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (isLoadFinish) {
			Track Track = getItem(firstVisibleItem);
			if (Track == null) {
				return;
			}
			String date = Track.getWeather();
			if (!TextUtils.isEmpty(date)) {
				// The top bar is rewritten only when the first visible row's month differs from
				// the last month shown.
				if (TextUtils.isEmpty(mLastDateTime) || !(Track.getWeather().equals(mLastDateTime))) {
					long times = Track.getTemp1();
					LogUtils.d("", "times="+times);
					// The count of -1 left by resetGroup keeps the previous distance text.
					if (times > 0) {
						mTvTimes.setText(String.format("%s公里", new DecimalFormat("#0.00").format(Track.getMaxAvgSpeed().floatValue() /1000 )));
					}
					mTvDateTime.setText(Track.getWeather());
					mLastDateTime = Track.getWeather();
				} else {
					mLastDateTime = Track.getWeather();
				}
			}	
		}
	}

	static class ViewHolder {
	    @InjectView(R.id.iv_watermark) ImageView mIvWatermark;
	    @InjectView(R.id.tv_date) TextView mTvDate;
	    @InjectView(R.id.tv_times) TextView mTvTimes;
	    @InjectView(R.id.tv_distance) TextView mTvDistance;
	    @InjectView(R.id.tv_totaltime) TextView mTvTotaltime;
	    @InjectView(R.id.tv_start_time) TextView mTvStartTime;
	    @InjectView(R.id.rl_datetime) RelativeLayout mRlDatetime;
	    @InjectView(R.id.tv_upload_img) ImageView mTvUploadImg;
	    
	    ViewHolder(View view) {
		    ButterKnife.inject(this, view);
		}
	}
}
