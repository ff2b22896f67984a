/*
 * Backs an IphoneTreeView of running history. Each group is a month record whose header shows
 * year, month and total distance, and each child is one Track. A child row shows time, distance,
 * duration, upload and abnormal-data icons, and a route watermark. The activity supplies months
 * through setTracks and pending tasks through setTaskList, and getChildView reads both. While
 * binding a child, the adapter may compute the track's abnormal-data flag and store it in the
 * database. The tree view uses getTreeHeaderState, configureTreeHeader and the head-click methods
 * for its pinned header, and row clicks open the track detail or the month's column chart.
 */
package com.calvitia.sports.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.App;
import com.calvitia.sports.DaoSession;
import com.calvitia.sports.R;
import com.calvitia.sports.TaskDBModel;
import com.calvitia.sports.Track;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.activity.RecordColumnChartActivity;
import com.calvitia.sports.activity.TrackHistoryActivity;
import com.calvitia.sports.data.RunRecordHistoryEntity;
import com.calvitia.sports.enums.PPTaskType;
import com.calvitia.sports.enums.RunningModes;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.utils.DateUtils2;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.utils.TrackCalculator;
import com.calvitia.sports.widget.BigNumTextView;
import com.calvitia.sports.widget.IphoneTreeView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TrackHistoryAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener, IphoneTreeView.HeadClickListener {

	TrackHistoryActivity activity;
	/**
	 * One entry per group: getHistoryTime gives the header date, getMonthRunRecords the child
	 * tracks and getTotalDistance the header distance.
	 */
	List<RunRecordHistoryEntity> records = new ArrayList<RunRecordHistoryEntity>();

	/**
	 * Head-click status per group position, written by onHeadViewClick; groups never clicked read
	 * as 0.
	 */
	private SparseIntArray headClickStatus;
	private IphoneTreeView treeView;
	/**
	 * Pending tasks; a child shows the upload icon when a running-data-upload task has a business
	 * id equal to its track id.
	 */
	private List<TaskDBModel> taskList = new ArrayList<TaskDBModel>();

	public TrackHistoryAdapter(TrackHistoryActivity activity, IphoneTreeView treeView) {
		this.activity = activity;
		this.treeView = treeView;
		this.headClickStatus = new SparseIntArray();
	}

	public List<TaskDBModel> getTaskList() {
		return taskList;
	}

	/**
	 * Replaces the reference rather than copying, so clearTaskList later clears the caller's list
	 * too.
	 */
	public void setTaskList(List<TaskDBModel> taskList) {
		this.taskList = taskList;
	}

	public void clearTaskList() {
		this.taskList.clear();
	}

	/**
	 * Copies into this adapter's own list, so later changes to the caller's list have no effect;
	 * the caller still has to notify the view.
	 */
	public void setTracks(List<RunRecordHistoryEntity> records) {
		this.records.clear();
		this.records.addAll(records);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns null only when there are no groups; the group and child indices are not checked.
		return records != null && records.size() > 0 ? records.get(groupPosition).getMonthRunRecords().get(childPosition) : null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final Track trackEntry = records.get(groupPosition).getMonthRunRecords().get(childPosition);
		TrackViewHolder holder;
		if (convertView != null) {
			holder = (TrackViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(activity).inflate(R.layout.fragment_history_item, null);
			holder = new TrackViewHolder();
			holder.watermark = (ImageView) convertView.findViewById(R.id.iv_watermark);
			holder.startTime = (TextView) convertView.findViewById(R.id.tv_start_time);
			holder.uploadIcon = (ImageView) convertView.findViewById(R.id.tv_upload_img);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.distance = (BigNumTextView) convertView.findViewById(R.id.tv_distance);
			holder.totalTime = (TextView) convertView.findViewById(R.id.tv_totaltime);
			holder.dateBackground = convertView.findViewById(R.id.view);
			convertView.setTag(holder);
		}
		// Time shown on the row: the end time if set, else start plus total seconds, else start,
		// else now. For example, start 1,000,000 ms and total 60 s give 1,060,000 ms.
		long startAt = java.lang.System.currentTimeMillis();
		//优先使用结束时间，否则用开始时间加总时长
		if (trackEntry != null && trackEntry.getEndTime() != null) {
			startAt = trackEntry.getEndTime();
		} else if (trackEntry != null && trackEntry.getStartTime() != null) {
			if (trackEntry.getTotalTime() != null) {
				startAt = trackEntry.getStartTime() + trackEntry.getTotalTime() * 1000L;
			} else {
				startAt = trackEntry.getStartTime();
			}
		}
		// id 不为空时补偿时间偏移
		try {
			// TimeUtils.timeoutMillis is added only when this call returns without throwing; any
			// exception leaves the time unchanged.
			Long.valueOf(trackEntry.getId());
			startAt += TimeUtils.timeoutMillis;
		} catch (Exception e) {
		}
		if (trackEntry.getDistance() != null) {
			holder.distance.setText(TimeUtils.formatTotalDistance(trackEntry.getDistance().floatValue()));
		} else {
			holder.distance.setText(TimeUtils.formatTotalDistance(0f));
		}

		holder.totalTime.setText(TimeUtils.formatElapsedTime(trackEntry.getTotalTime()));

		CharSequence startTime = DateFormat.format("MM月dd日 HH:mm", startAt);
		// Today's tracks show the word for today on the first oval, and others show month, day and
		// time on the second oval.
		if (DateUtils2.isToday(new Date(startAt))) {
			holder.startTime.setText("今天");
			holder.dateBackground.setBackgroundResource(R.drawable.shape_green_oval);
		} else {
			holder.startTime.setText(startTime);
			holder.dateBackground.setBackgroundResource(R.drawable.shape_green_oval2);
		}

		boolean startUpload = false;
		// Matching compares the track id as a string with the task's business id, and the task
		// type with the enum name.
		for (TaskDBModel db : taskList) {
			String businessId = String.valueOf(trackEntry.getTrackId());
			if (businessId.equals(db.getBusinessId()) && PPTaskType.PPTaskTypeRunningDataUpload.name().equals(db.getTaskType())) {
				startUpload = true;//上传中
				break;
			}
		}

		long cheat = -1;//-1 代表没有标识过的数据
		if (null != trackEntry.getTemp2()) {
			cheat = trackEntry.getTemp2();
		}
		if (cheat != 10001 && cheat != 10000) {//这两个值不变，使用标识过的结果，反之使用检测程序判断
			//检测判断是否异常数据，10001为异常数据
			cheat = TrackCalculator.simpleCheatCheck(trackEntry);
			trackEntry.setTemp2(cheat);

			// Writes the new flag to the TRACK table's Temp2 column for this trackId, so later
			// binds reuse a stored 10000 or 10001 instead of checking again. endTransaction runs
			// in finally, and the update is rolled back if it fails before being marked
			// successful.
			DaoSession session = DatabaseManager.getDaoSessionInstance(App.Instance().getApplicationContext());
			try {
				session.getDatabase().beginTransaction();
				String sql = String.format(Locale.US, "update %s set %s=%d where %s = %d", "TRACK", TrackDao.Properties.Temp2.columnName, cheat, TrackDao.Properties.TrackId.columnName, trackEntry.getTrackId().longValue());
				session.getDatabase().execSQL(sql);
				session.getDatabase().setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				session.getDatabase().endTransaction();
			}
		}

		//正常数据并且在上传中 显示上传标志
		if (startUpload && cheat != 10001) {
			holder.uploadIcon.setVisibility(View.VISIBLE);
		} else {
			holder.uploadIcon.setVisibility(View.GONE);
		}

		// Only tracks flagged 10001 show the status icon.
		if (cheat == 10001) {
			holder.statusIcon.setVisibility(View.VISIBLE);
		} else {
			holder.statusIcon.setVisibility(View.GONE);
		}
		ImageLoader loader = ImageLoader.getInstance();
		// Indoor runs show the treadmill icon. Outdoor runs use the local watermark file if it
		// exists, loaded without the disk cache since it is already on disk. Otherwise they use
		// the server URL, or the default path drawable when neither is set.
		if (!RunningModes.isOutDoor(trackEntry.getRunningMode())) {
			holder.watermark.setImageResource(R.drawable.icon_treadmills);
		} else {
			DisplayImageOptions options = ImageOptions.getDefaultDisplayOption(R.drawable.default_runnging_path);
			String localPhoto = trackEntry.getWatermarkLocalPath();
			String serverPhoto = trackEntry.getWatermarkServerUrl();
			if (TextUtils.isEmpty(localPhoto) == false && new File(localPhoto).exists()) {
				File file = new File(localPhoto);
				DisplayImageOptions optionNoDisk = ImageOptions.getDefaultDisplayOptionNoCacheDisk(R.drawable.default_runnging_path);
				loader.displayImage(("file://" + file), holder.watermark, optionNoDisk);
			} else if (TextUtils.isEmpty(serverPhoto) == false) {
				loader.displayImage(serverPhoto, holder.watermark, options);
			} else {
				loader.displayImage("drawable://" + R.drawable.default_runnging_path, holder.watermark, options);
			}
		}
		// Each bind subscribes a new click stream for this row, and throttleFirst ignores clicks
		// within one second of the first. RxView.clicks sets the view's click listener, so the
		// latest bind's track is the one opened.
		RxView.clicks(convertView).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new TrackClickAction(this, trackEntry));

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns 0 when there are no groups or the position is negative, such as a header
		// position of -1.
		return records != null && records.size() > 0 && groupPosition >= 0 ? records.get(groupPosition).getMonthRunRecords().size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return records != null && records.size() > 0 ? records.get(groupPosition).getHistoryTime() : null;
	}

	@Override
	public int getGroupCount() {
		return records.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.fragment_history_item_header, null);
		}
		TextView year = (TextView) convertView.findViewById(R.id.pedometer_group_year);
		TextView month = (TextView) convertView.findViewById(R.id.pedometer_group_month);
		TextView runDistance = (TextView) convertView.findViewById(R.id.group_distance);
		TextView monthSummary = (TextView) convertView.findViewById(R.id.tv_month_summary);

		// Set on every bind so a recycled header opens the chart for the group it now shows.
		monthSummary.setOnClickListener(new ColumnClickListener(this, groupPosition));

		String y = DateFormat.format("yyyy", records.get(groupPosition).getHistoryTime()).toString();
		String m = DateFormat.format("MM", records.get(groupPosition).getHistoryTime()).toString();

		year.setText(y);
		month.setText(m);
		runDistance.setText(TimeUtils.formatTotalDistance(records.get(groupPosition).getTotalDistance()));
		return convertView;
	}

	/**
	 * Starts from the application context rather than the activity, which is why
	 * FLAG_ACTIVITY_NEW_TASK is set; chart type 1 and the month record are passed as extras.
	 */
	final void openColumnChart(RunRecordHistoryEntity recordHistory) {
		Intent intent = new Intent(App.Instance().getApplicationContext(), RecordColumnChartActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("intent_column_chart_type", 1);
		intent.putExtra("intent_column_chart_record", recordHistory);
		App.Instance().getApplicationContext().startActivity(intent);
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

	@Override
	public void onGroupCollapse(int groupPosition) {

	}

	@Override
	public void onGroupExpand(int groupPosition) {
	}

	/**
	 * Returns PUSHED_UP for a group's last child, GONE for a collapsed group's header position
	 * (-1), and VISIBLE otherwise.
	 */
	@Override
	public int getTreeHeaderState(int groupPosition, int childPosition) {
		// The last-child check comes first. For 3 children, position 2 gives PUSHED_UP and
		// positions 0 and 1 give VISIBLE. For an empty group, position -1 gives PUSHED_UP even
		// when the group is collapsed.
		final int childCount = getChildrenCount(groupPosition);
		if (childPosition == childCount - 1) {
			return IphoneTreeView.TREE_HEADER_PUSHED_UP;
		} else if (childPosition == -1 && !treeView.isGroupExpanded(groupPosition)) {
			return IphoneTreeView.TREE_HEADER_GONE;
		} else {
			return IphoneTreeView.TREE_HEADER_VISIBLE;
		}
	}

	@Override
	public void configureTreeHeader(View header, int groupPosition, int childPosition, int alpha) {

		// Fills the pinned header with the same year, month and distance as getGroupView, but sets
		// no summary click listener.
		TextView year = (TextView) header.findViewById(R.id.pedometer_group_year);
		TextView month = (TextView) header.findViewById(R.id.pedometer_group_month);
		TextView runDistance = (TextView) header.findViewById(R.id.group_distance);
		String y = DateFormat.format("yyyy", records.get(groupPosition).getHistoryTime()).toString();
		String m = DateFormat.format("MM", records.get(groupPosition).getHistoryTime()).toString();

		year.setText(y);
		month.setText(m);
		runDistance.setText(TimeUtils.formatTotalDistance(records.get(groupPosition).getTotalDistance()));
	}

	@Override
	public void onHeadViewClick(int groupPosition, int status) {
		// Keeps the last status per group; getHeadViewClickStatus returns it, or 0 for a group
		// never clicked.
		headClickStatus.put(groupPosition, status);
	}

	@Override
	public int getHeadViewClickStatus(int groupPosition) {
		return headClickStatus.get(groupPosition, 0);
	}

	static class TrackViewHolder {
		ImageView watermark;
		ImageView uploadIcon;
		ImageView statusIcon;
		TextView startTime;
		BigNumTextView distance;
		TextView totalTime;
		View dateBackground;
	}
}
