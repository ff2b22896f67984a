/*
 * Shows the paged list of members who signed up for the current run-group activity, with each
 * member's extra signup fields and a button to remove them. loadMembers requests one page of
 * pageSize members after the lastTime cursor. handleMembers treats an empty cursor as a first
 * page, replacing the list and the adapter; otherwise it appends to the list and refreshes the
 * adapter. After either case it stores the response's cursor for the next request. Field labels
 * come from the signup-item catalog in RunGroupDataHolder, and showEmptyView swaps in a
 * full-screen header when nobody has signed up.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.f;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.api.response.GetActivitySignupALLConfInfoRet.SignupInfoCommItem;
import com.calvitia.sports.api.response.GetMyRunTeamDetailInfoRet;
import com.calvitia.sports.api.response.GetRunTeamActivityMemberRet;
import com.calvitia.sports.utils.ScreenUtils;

import java.util.List;
import java.util.Map;

public class RunGroupActiveSignupListActivity extends BaseActivity {

	XRecyclerView recyclerView;

	List<GetRunTeamActivityMemberRet.MemberInfo> members;
	GetMyRunTeamDetailInfoRet.RunTeamDetailInfoEntity detailInfo;
	private int pageSize = 15;

	/**
	 * Paging cursor: empty means the next response is a first page; set from each response in
	 * handleMembers.
	 */
	String lastTime;
	SignupListAdapter adapter = new SignupListAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rungroup_signup_list);
		detailInfo = RunGroupDataHolder.instance().getDetailInfoEntity();
		initViews();
		loadMembers();
	}

	private void initViews() {
		initHeadBar(0, "已报名列表", 4);
		recyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setLoadingListener(new SignupRefreshListener(this));
		// Loading more is switched off, so this listener gets no load-more events from the list.
		recyclerView.setLoadingMoreEnabled(false);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	final void loadMembers() {
		// Activity id and team id come from the shared holder, so detailInfo must be non-null
		// before this runs.
		ApiRequests.getRunTeamActivityMember(RunGroupDataHolder.instance().getActivityId(),
				detailInfo.getTeamId(), lastTime, pageSize,
				new SignupListResponseHandler(this));
	}

	final void handleMembers(GetRunTeamActivityMemberRet.RunTeamActivityMemberRes response) {
		// On a first page the list is replaced; later pages call addAll on it, so a first page
		// must arrive before any later one.
		if (TextUtils.isEmpty(lastTime)) {
			members = response.getMembers();
		} else {
			members.addAll(response.getMembers());
		}
		if (TextUtils.isEmpty(lastTime)) {
			adapter = new SignupListAdapter();
			recyclerView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		// The cursor is updated only after the list and adapter are updated, so the branch checks
		// above saw the old value.
		lastTime = response.getLastTime();
	}

	class SignupListAdapter extends RecyclerView.Adapter<SignupListAdapter.ItemViewHolder> {
		final RunGroupActiveSignupListActivity activity = RunGroupActiveSignupListActivity.this;


		@Override
		public SignupListAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent,
				int viewType) {
			LinearLayout view = (LinearLayout)
					LayoutInflater.from(RunGroupActiveSignupListActivity.this)
							.inflate(R.layout.item_active_signup_info, parent, false);
			ItemViewHolder vh = new ItemViewHolder(view);
			return vh;
		}

		@Override
		public void onBindViewHolder(SignupListAdapter.ItemViewHolder holder, int position) {
			GetRunTeamActivityMemberRet.MemberInfo member = members.get(position);
			holder.idView.setText("跑跑ID: " + String.valueOf(member.getUid()));
			holder.nameView.setText("跑团昵称: " + member.getNickName());
			holder.signupTimeView.setText("报名时间: " + member.getSignupTime());
			highlightLabel(holder.idView);
			highlightLabel(holder.nameView);
			highlightLabel(holder.signupTimeView);
			// Recycled holders still carry the previous member's extra rows, so they are cleared
			// before new ones are added.
			holder.extraLayout.removeAllViews();

			// 设置 requiredMap 以及 unrequiredMap
			if (member.getRequiredMap() != null && member.getRequiredMap().size() > 0) {
				Map<Integer, String> requiredMap = member.getRequiredMap();
				TextView tempView = null;
				for (Integer key : requiredMap.keySet()) {
					// Keys of 0 or less and empty values are skipped; keys are field indexes
					// looked up in the catalog by formatFieldLabel.
					if (key > 0 && !TextUtils.isEmpty(requiredMap.get(key))) {
						// 根据 key 获取 value String
						tempView = createValueView();
						String displayValue = formatFieldLabel(String.valueOf(key), requiredMap.get(key));
						// formatFieldLabel returns "" when the index has no catalog entry; the
						// view made just above is then discarded unused.
						if (TextUtils.isEmpty(displayValue)) {
							continue;
						}
						tempView.setText(displayValue);
						highlightLabel(tempView);
						holder.extraLayout.addView(tempView);
					}
				}
			}
			if (member.getOptionalMap() != null && member.getOptionalMap().size() > 0) {
				Map<Integer, String> optionalMap = member.getOptionalMap();
				for (Integer key : optionalMap.keySet()) {
					if (key > 0 && !TextUtils.isEmpty(optionalMap.get(key))) {
						// 根据 key 获取 value String
						TextView tempView = createValueView();
						String displayValue = formatFieldLabel(String.valueOf(key), optionalMap.get(key));
						if (TextUtils.isEmpty(displayValue)) {
							continue;
						}
						// Unlike required rows, optional rows are not passed to highlightLabel and
						// keep the single light color from createValueView.
						tempView.setText(displayValue);
						holder.extraLayout.addView(tempView);
					}
				}
			}
			// The listener gets this adapter and the bound member, so a tap can reach deleteMember
			// for that row.
			holder.kickButton.setOnClickListener(new MemberRemoveClickListener(this, member));
		}

		private void highlightLabel(TextView textView) {
			SpannableStringBuilder style = new SpannableStringBuilder(textView.getText().toString());
			ForegroundColorSpan light = new ForegroundColorSpan(
					getResources().getColor(R.color.gray_4c323232));
			ForegroundColorSpan deep = new ForegroundColorSpan(
					getResources().getColor(R.color.gray_323232));
			// Example: "跑团昵称: Tom" splits to "跑团昵称", so the light span covers indexes 0–5 (label
			// plus colon) and the deep span covers the rest; text without a colon would put the
			// first span's end past the text length.
			String[] splits = textView.getText().toString().split(":");
			style.setSpan(light, 0, splits[0].length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(deep, splits[0].length() + 1, textView.getText().toString().length(),
					Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			textView.setText(style);
		}

		private String formatFieldLabel(String key, String value) {
			// Returns "name : value" for the first catalog item whose index equals the key, or ""
			// when the catalog is null, empty, or has no match.
			if (RunGroupDataHolder.instance().getSignupInfoCommItems() != null
					&& RunGroupDataHolder.instance().getSignupInfoCommItems().size() > 0) {
				for (SignupInfoCommItem item : RunGroupDataHolder.instance()
						.getSignupInfoCommItems()) {
					// The key arrives as a String built from an Integer, so parseInt here always
					// gets a numeric string.
					if (Integer.parseInt(key) == item.getIndex()) {
						return item.getName() + " : " + value;

					}
				}
			}
			return "";
		}

		@Override
		public int getItemCount() {
			// members is assigned only in handleMembers; the adapter is first attached there as
			// well.
			return members.size();
		}

		private TextView createValueView() {
			TextView tempView = new TextView(getApplicationContext());
			tempView.setTextColor(getResources().getColor(R.color.gray_4c323232));
			tempView.setTextSize(14);
			LinearLayout.LayoutParams parameters = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			parameters.topMargin = f.dip2px(getApplicationContext(), 8);
			tempView.setLayoutParams(parameters);
			return tempView;
		}

		class ItemViewHolder extends RecyclerView.ViewHolder {

			LinearLayout extraLayout;
			Button kickButton;
			TextView nameView;
			TextView idView;
			TextView signupTimeView;

			public ItemViewHolder(View itemView) {
				super(itemView);
				extraLayout = (LinearLayout) itemView.findViewById(R.id.extra_layout);
				kickButton = (Button) itemView.findViewById(R.id.btn_kick);
				nameView = (TextView) itemView.findViewById(R.id.tv_active_name);
				idView = (TextView) itemView.findViewById(R.id.tv_active_id);
				signupTimeView = (TextView) itemView.findViewById(R.id.tv_active_signup_time);
			}
		}

		final void deleteMember(long teamId, long activityId, int memberId,
				GetRunTeamActivityMemberRet.MemberInfo memberInfo) {
			ApiRequests.delRunTeamActivityUid(teamId, activityId, memberId,
					new MemberRemoveResponseHandler(this, memberInfo));
		}
	}

	final void showEmptyView() {
		View emptyView = View.inflate(this, R.layout.layout_empty_state, null);
		TextView tv = (TextView) emptyView.findViewById(R.id.layout_empty_tv);
		tv.setText("还没有人报名");
		emptyView.setLayoutParams(
				new RecyclerView.LayoutParams(ScreenUtils.getScreenWidth(this),
						ScreenUtils.getScreenHeight(this) - f
								.dip2px(this, 32 + 56)
								+ ScreenUtils.getStatusBarHeight(this)));
		// Any existing header is removed first, so repeated calls leave a single empty-state
		// header.
		if (recyclerView.isHadHeaderView()) {
			recyclerView.removeHeaderView();
		}
		recyclerView.addHeaderView(emptyView);
	}
}
