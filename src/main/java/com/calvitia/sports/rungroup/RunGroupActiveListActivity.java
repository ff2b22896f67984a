/*
 * Lists the activities of the current run group, or of an organisation when an org code is passed,
 * in an XRecyclerView. onCreate builds the list, starts a header refresh, and requests the sign-up
 * history through RunGroupSignupConfHandler. loadActivities sends the list request with the
 * current cursor. RunGroupActiveListHandler receives the reply and can report back through
 * setCursor, onActivitiesLoaded and showEmptyView, which share the activities list with the
 * adapter. onNewIntent resets the cursor and reloads from the first page.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.response.GetMyRunTeamDetailInfoRet;
import com.calvitia.sports.api.response.GetRunTeamActivityListRet;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.utils.DateUtils2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RunGroupActiveListActivity extends BaseActivity{
	/**
	 * Replaced in initViews and on every first-page load, so do not keep references to an old
	 * instance.
	 */
	private ActivityListAdapter adapter = new ActivityListAdapter();
	private GetMyRunTeamDetailInfoRet.RunTeamDetailInfoEntity teamDetail;
	XRecyclerView  recyclerView;
	/**
	 * Backs the adapter. A first-page result replaces the list object and later pages are appended
	 * to it.
	 */
	private List<GetRunTeamActivityListRet.ActivityInfo> activities = new ArrayList<GetRunTeamActivityListRet.ActivityInfo>();
	/**
	 * An empty cursor marks a first-page request and makes onActivitiesLoaded replace the list
	 * instead of appending to it.
	 */
	String cursor = "";
	private int pageSize = 15;
	/**
	 * Overwritten in onCreate by the "org_code" extra, which may be null. TextUtils.isEmpty treats
	 * null and empty alike, so both mean team mode.
	 */
	String orgCode = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rungroup_active);
		orgCode = getIntent().getStringExtra("org_code");
		teamDetail = RunGroupDataHolder.instance().getDetailInfoEntity();
		initViews();
		recyclerView.headerViewRefresh();
		loadSignupHistory();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Clearing the cursor first makes the reload replace the list rather than append to it.
		cursor = "";
		loadActivities();
	}
	private void loadSignupHistory() {
		ApiRequests.getActivitySignupHistoryInfo(new RunGroupSignupConfHandler(this));
	}

	private void initViews(){
		if (TextUtils.isEmpty(orgCode)) {
			// Only admin type 1 keeps the header's right button visible in team mode.
			if(teamDetail != null && teamDetail.getAdminType() == 1){
				initHeadBarRes(0,R.string.run_group_active, 0);
			}else {
				initHeadBarRes(0,R.string.run_group_active, View.GONE);
			}
		}else {
			initHeadBar(0,"组织活动", View.GONE);
		}
		recyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setLoadingListener(new RunGroupActiveListRefreshListener(this));
		// With load-more off, scrolling to the end does not request further pages.
		recyclerView.setLoadingMoreEnabled(false);
		setRightBtnBackground(R.drawable.icon_headbar_add);
		adapter = new ActivityListAdapter();
		recyclerView.setAdapter(adapter);
	}
	
	
	@Override
	protected void onLeftBtnClick() {
		super.onLeftBtnClick();
		startActivity(new Intent(this, RungroupActiveAddActivity.class));
	}

	final void loadActivities(){
		// Requests pageSize (15) entries from the current cursor. The flag is true exactly when
		// orgCode is non-empty, and 0L is sent when there is no team.
		ApiRequests.getRunTeamActivityList(teamDetail != null?teamDetail.getTeamId():0L,  cursor, pageSize, orgCode, !TextUtils.isEmpty(orgCode), new
				RunGroupActiveListHandler(this));
	}
	void setCursor(String cursor) {
		this.cursor = cursor;
	}
	
	/**
	 * Clears the data, then shows either a retry prompt with no message or the fixed "还没有活动哟~"
	 * message with no retry action.
	 */
	void showEmptyView(boolean showRetry) {
		activities.clear();
		if (showRetry) {
			recyclerView.showEmptyView("", true, new RunGroupActiveListRetryListener(this));
		} else {
			recyclerView.showEmptyView("还没有活动哟~", false, null);
		}
	}
	/**
	 * Branches on the cursor as it stands when this is called. An empty cursor swaps in the
	 * response's list and sets a fresh adapter; any other cursor appends the page and notifies the
	 * existing adapter.
	 */
	void onActivitiesLoaded(GetRunTeamActivityListRet ret){
		
		if (TextUtils.isEmpty(cursor)) {
			activities = ret.getResponse().getActivityInfoVec();
		}else {
			activities.addAll(ret.getResponse().getActivityInfoVec());
		}
		if(TextUtils.isEmpty(cursor)){
		  adapter = new ActivityListAdapter();
		  recyclerView.setAdapter(adapter);
		}else{
		  adapter.notifyDataSetChanged();	
		}
		
	}
	
	class ActivityListAdapter extends RecyclerView.Adapter<ActivityListAdapter.ActivityViewHolder>{
		final RunGroupActiveListActivity activity = RunGroupActiveListActivity.this;

		@Override
		public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int position) {
			View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_rungroup_active, parent, false);
			ActivityViewHolder viewHolder = new ActivityViewHolder(view);
			return viewHolder;
		}
		@Override
		public void onBindViewHolder(ActivityViewHolder holder, int position) {
			final GetRunTeamActivityListRet.ActivityInfo activity = activities.get(position);
			holder.nameText.setText(activity.getName());
			// Status values 0 to 4 each set a label and a gradient background on the name's
			// parent. Any other value leaves whatever a recycled row showed before.
			switch (activity.getStatus()) {
			case 0:
				holder.statusText.setText("未开始");
				((LinearLayout)holder.nameText.getParent()).setBackgroundResource(R.drawable.shape_blue_gradient_bg);
				break;
			case 1:
				holder.statusText.setText("报名中");
				((LinearLayout)holder.nameText.getParent()).setBackgroundResource(R.drawable.shape_red_gradient_bg);
				break;
			case 2:
				holder.statusText.setText("报名结束");
				((LinearLayout)holder.nameText.getParent()).setBackgroundResource(R.drawable.shape_acid_blue_gradient_bg);
				break;
			case 3:
				holder.statusText.setText("活动中");
				((LinearLayout)holder.nameText.getParent()).setBackgroundResource(R.drawable.shape_green_gradient_bg);
				
				break;
			case 4:
				holder.statusText.setText("活动结束");
				((LinearLayout)holder.nameText.getParent()).setBackgroundResource(R.drawable.shape_gray_gradient_bg);
				
				break;
			}
			// All four times must match "yyyy-MM-dd HH:mm". If any parse fails, the exception is
			// caught and both time texts are cleared for this row.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			try {
				Date startDate = format.parse(activity.getStart_datetime());
				Date endDate = format.parse(activity.getEnd_datetime());
				Date signupStartDate = format.parse(activity.getSignup_start_datetime());
				Date signupEndDate = format.parse(activity.getSignup_end_datetime());
				// When a period starts and ends on the same day (daysBetween gives 0), the row
				// shows one medium-format local date. Otherwise it shows the raw start and end
				// strings joined by " - ".
				int dayCount = DateUtils2.daysBetween(startDate, endDate);
				int signupDayCount = DateUtils2.daysBetween(signupStartDate, signupEndDate);
				if (dayCount == 0) {
					holder.timeText.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(startDate));
				}else {
					holder.timeText.setText(activity.getStart_datetime()+" - " +activity.getEnd_datetime());
				}
				if (signupDayCount == 0) {
					holder.signupTimeText.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(signupStartDate));
				}else {
					holder.signupTimeText.setText(activity.getSignup_start_datetime()+" - " +activity.getSignup_end_datetime());
				}
			} catch (Exception e) {
				e.printStackTrace();
				holder.timeText.setText("");
				holder.signupTimeText.setText("");
			}
			holder.locationText.setText(activity.getAddress());
			// The click listener gets both the adapter and this row's activity, so a tap acts on
			// the item that was bound here.
			holder.root.setOnClickListener(new RunGroupActiveItemClickListener(this,activity));
		}
		@Override
		public int getItemCount() {
			return activities.size();
		}
		/**
		 * Looks up the row's views once, so binding does not call findViewById again.
		 */
		class ActivityViewHolder extends RecyclerView.ViewHolder{
			View root;
			TextView nameText;
			TextView statusText;
			TextView signupTimeText;
			TextView timeText;
			TextView locationText;

			public ActivityViewHolder(View view){
				super(view);
				root = view;
				nameText = (TextView) view.findViewById(R.id.tv_active_name);
				statusText = (TextView) view.findViewById(R.id.tv_active_status);
				signupTimeText = (TextView) view.findViewById(R.id.tv_active_signup_time);
				timeText = (TextView) view.findViewById(R.id.tv_active_time);
				locationText = (TextView) view.findViewById(R.id.tv_active_location);
			}
		}
	}
}
