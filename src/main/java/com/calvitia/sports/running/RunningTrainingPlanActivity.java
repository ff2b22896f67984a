/*
 * Lists the four training modes as rows built from two parallel arrays, and gives each row a click
 * listener built with the adapter and the row's position. The screen finishes itself when an
 * activity started for a result returns RESULT_OK.
 */
package com.calvitia.sports.running;

import android.app.Activity;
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

public class RunningTrainingPlanActivity extends BaseActivity {
	/**
	 * planNames and planIcons are read at the same index, and the row count comes from planNames,
	 * so both arrays must keep the same length and order. The index 0 to 3 is also the position
	 * handed to the click listener.
	 */
	private String[] planNames = new String[] { "健身跑步", "距离训练", "时间训练", "配速训练" };
	private int[] planIcons = new int[] {
		R.drawable.icon_training_plan_free,
		R.drawable.icon_training_plan_distances,
		R.drawable.icon_training_plan_time,
		R.drawable.icon_training_plan_speed
	};
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContentViewWithWhiteHeadBar(R.layout.activity_running_training_plan,false);
		initList();
	}
	
	private void initList( ) {
		initHeadBar(0, "训练模式", View.GONE);
		XRecyclerView xRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
		xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		xRecyclerView.setLoadingMoreEnabled(false);
		xRecyclerView.setPullRefreshEnabled(false);

		xRecyclerView.setAdapter(new PlanAdapter());
	}
	
	class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.PlanViewHolder> {

		/**
		 * Lets code that holds the adapter reach the outer activity.
		 */
		final RunningTrainingPlanActivity activity = RunningTrainingPlanActivity.this;

		private PlanAdapter() {}

		class PlanViewHolder extends RecyclerView.ViewHolder {
			View itemView;
			CircleImageView icon;
			TextView title;
			BadgeView badge;
			View dividerLine;

			public PlanViewHolder(View itemView) {
				super(itemView);
				this.itemView = itemView;
				icon = (CircleImageView) itemView.findViewById(R.id.iv_icon);
				title = (TextView) itemView.findViewById(R.id.tv_title);
				badge = (BadgeView) itemView.findViewById(R.id.badge_view);
				dividerLine = (View) itemView.findViewById(R.id.ll_dividing_line);
			}
		}

		@Override
		public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Rows are inflated from the application context, not from the activity.
			LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
			View itemView = inflater.inflate(R.layout.item_list_single_row_style1, parent, false);
			PlanViewHolder holder = new PlanViewHolder(itemView);
			return holder;
		}

		@Override
		public void onBindViewHolder(PlanViewHolder holder, int position) {
			holder.icon.setBackgroundResource(planIcons[position]);
			holder.title.setText(planNames[position]);
			holder.badge.setVisibility(View.INVISIBLE);
			// Only the first row hides its divider; every other row shows one.
			if (position == 0) {
				holder.dividerLine.setVisibility(View.GONE);
			} else {
				holder.dividerLine.setVisibility(View.VISIBLE);
			}
			// A new listener is made on every bind, so a recycled row always carries its current
			// position.
			holder.itemView.setOnClickListener(new TrainingPlanItemClickListener(this, position));
		}

		@Override
		public int getItemCount() {
			return planNames.length;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result closes this list; other result codes leave it open.
		if (resultCode == Activity.RESULT_OK) {
			this.finish();
		}
	}
	
	
}
