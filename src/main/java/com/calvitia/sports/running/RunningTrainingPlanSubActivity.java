/*
 * Lists the options for one training plan type, taken from the intent extra training_play_type.
 * Types 1, 2 and 3 choose the distance, duration or pace names along with a matching title. The
 * adapter shows each name as a row without an icon. Each row gets a click listener built with the
 * adapter and the row's position.
 */
package com.calvitia.sports.running;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.readystatesoftware.viewbadger.BadgeView;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.views.CircleImageView;

public class RunningTrainingPlanSubActivity extends BaseActivity {
	/**
	 * Defaults to 0 when the extra is absent. Only 1 to 3 assign currentNames, which the adapter
	 * reads for both the row count and the text.
	 */
	int planType = 0;
	String[] currentNames;

	/**
	 * The row index passed to each click listener follows the order of these arrays.
	 */
	private String[] distanceNames = new String[] { "3公里", "5公里", "10公里","半马","全马" };
	private String[] durationNames = new String[] { "12分钟", "30分钟", "45分钟","1小时","1.5小时","2小时"};
	private String[] paceNames = new String[] { "4分钟/公里", "5分钟/公里", "6分钟/公里","7分钟/公里","8分钟/公里"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = getIntent();
		// The plan type must be read before initList, which switches on it.
		planType = data.getIntExtra("training_play_type", 0);
		initContentViewWithWhiteHeadBar(R.layout.activity_running_training_plan,false);
		initList();
	}
	
	private void initList( ) {
		// 健身跑步 remains the title for type 0 or any other unmatched type.
		String title = "健身跑步";
		switch (planType) {
		case 1:
			title = "距离训练";
			currentNames = distanceNames;
			break;
		case 2:
			title = "时间训练";
			currentNames = durationNames;
			break;
		case 3:
			title = "配速训练";
			currentNames = paceNames;
			break;
		default:
			break;
		}
		initHeadBar(0, title, View.GONE);
		
		XRecyclerView xRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
		xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		xRecyclerView.setLoadingMoreEnabled(false);
		xRecyclerView.setPullRefreshEnabled(false);

		xRecyclerView.setAdapter(new SubPlanAdapter());
	}
	
	class SubPlanAdapter extends RecyclerView.Adapter<SubPlanAdapter.SubPlanViewHolder> {

		final RunningTrainingPlanSubActivity activity = RunningTrainingPlanSubActivity.this;

		private SubPlanAdapter() {}

		class SubPlanViewHolder extends RecyclerView.ViewHolder {
			View itemView;
			CircleImageView icon;
			TextView title;
			BadgeView badge;
			View dividerLine;

			public SubPlanViewHolder(View itemView) {
				super(itemView);
				this.itemView = itemView;
				icon = (CircleImageView) itemView.findViewById(R.id.iv_icon);
				title = (TextView) itemView.findViewById(R.id.tv_title);
				badge = (BadgeView) itemView.findViewById(R.id.badge_view);
				dividerLine = (View) itemView.findViewById(R.id.ll_dividing_line);
			}
		}

		@Override
		public SubPlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Rows are inflated from the application context and are not attached to the parent at
			// inflation time.
			LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
			View itemView = inflater.inflate(R.layout.item_list_single_row_style1, parent, false);
			SubPlanViewHolder holder = new SubPlanViewHolder(itemView);
			return holder;
		}

		@Override
		public void onBindViewHolder(SubPlanViewHolder holder, int position) {
			// Option rows hide the icon entirely, while the plan list shows one.
			holder.icon.setVisibility(View.GONE);
			holder.title.setText(currentNames[position]);
			holder.badge.setVisibility(View.INVISIBLE);
			// Only the first row hides its divider.
			if (position == 0) {
				holder.dividerLine.setVisibility(View.GONE);
			} else {
				holder.dividerLine.setVisibility(View.VISIBLE);
			}
			// Rebuilt on every bind so the listener always holds the row's current position.
			holder.itemView.setOnClickListener(new TrainingPlanSubItemClickListener(this, position));
		}

		@Override
		public int getItemCount() {
			return currentNames.length;
		}
	}
}
