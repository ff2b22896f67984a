/*
 * Shows one level of an organization tree in a list and lets the user step through it. The
 * structure for the "org_code" intent extra is fetched through ApiRequests.getOrgStructure, with
 * an OrgListResponseHandler bound to this activity. Row clicks, header clicks and back clicks go
 * to separate listener objects that receive this activity. orgList, childOrgMap, pathBuilder,
 * parentTv and pending hold the navigation state those listeners share. The breadcrumb lives in
 * pathBuilder as segments that each end with ">", and updatePath keeps pathTv and parentTv in step
 * with it.
 */
package com.calvitia.sports.rungroup;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.response.GetOrgStructureRet;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.views.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RunGroupOrgListActivity extends BaseActivity {
	
	OrgListAdapter orgAdapter = new OrgListAdapter();
	List<GetOrgStructureRet.OrgStructureEntity> orgList = new ArrayList<GetOrgStructureRet.OrgStructureEntity>();
	/**
	 * Keyed by org number. A key that maps to a list marks an org that has children, and this
	 * decides whether a row shows its arrow.
	 */
	Map<String, List<GetOrgStructureRet.OrgStructureEntity>> childOrgMap;
	
	/**
	 * Each segment is stored with a trailing ">", as in "A>B>", so the displayed path only has to
	 * drop the last character.
	 */
	StringBuilder pathBuilder = new StringBuilder();
	
	private TextView pathTv;
	TextView parentTv;
	private String orgCode;
	boolean pending;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rungroup_org_list);
		
		orgCode = getIntent().getStringExtra("org_code");
		
		initViews();
		loadOrgStructure();
	}

	@Override
	public void onBackPressed() {
		// Back presses run the same handler as the head bar's left button, so the hardware back
		// key and the on-screen back button behave alike.
		getLeftBtn().performClick();
	}

	private void initViews() {
		initHeadBarRes(0, R.string.run_group_org_list, 0);
		parentTv = (TextView) findViewById(R.id.org_parent_tv);
		pathTv = (TextView) findViewById(R.id.org_path_tv);
		
		RecyclerView orgListView = (RecyclerView) findViewById(R.id.recyclerview);
		orgListView.setLayoutManager(new LinearLayoutManager(this));
		orgListView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		orgListView.setAdapter(orgAdapter);
		
		parentTv.setOnClickListener(new SearchToggleClickListener(this));
		
		getLeftBtn().setOnClickListener(new OrgListBackClickListener(this));
		
		getRightBtn().setText("保存");
		getRightBtn().setOnClickListener(new OrgSelectConfirmClickListener(this));
	}
	
	/** Operation 1 appends a segment to the path; any other value drops the last segment. */
	final void updatePath(int operation, String title) {
		if (operation == 1) {
			pathBuilder.append(title + ">");
		} else {
			// Popping rebuilds the builder from the split segments minus the last one. For
			// example, "A>B>C>" gives items A, B and C; the loop keeps "A>B>" and sets parentTv to
			// "B", and pathTv then shows "A>B".
			String[] items = pathBuilder.toString().split(">");
			pathBuilder.delete(0, pathBuilder.length());
			for (int i = 0; i < items.length - 1; i++) {
				pathBuilder.append(items[i] + ">");
				if (i == items.length - 2) {
					parentTv.setText(items[i]);
				}
			}
		}
		// The substring strips the final ">" so the shown path has no trailing separator.
		pathTv.setText(pathBuilder.toString().substring(0, pathBuilder.toString().length() - 1));
	}
	
	final void refreshList() {
		// A redraw is triggered only when the list is non-null and holds at least one entry.
		if (orgList != null && orgList.size() > 0) {
			orgAdapter.notifyDataSetChanged();
		}
	}

	/** Loads the org structure for the current org code. */
	private void loadOrgStructure() {
		ApiRequests.getOrgStructure(orgCode, new OrgListResponseHandler(this));
	}
	
	class OrgListAdapter extends RecyclerView.Adapter<OrgListAdapter.OrgViewHolder> {
		final RunGroupOrgListActivity activity = RunGroupOrgListActivity.this;

		
		@Override
		public OrgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(RunGroupOrgListActivity.this).inflate(R.layout.item_rungroup_org, parent, false);
			OrgViewHolder viewHolder = new OrgViewHolder(itemLayout);
			return viewHolder;
		}

		@Override
		public void onBindViewHolder(final OrgViewHolder holder,
				final int position) {
			final GetOrgStructureRet.OrgStructureEntity orgEntity = orgList.get(position);
			holder.titleTv.setText(orgEntity.getName());
			holder.titleTv.setTextColor(getResources().getColor(R.color.gray_323232));
			
			// childOrgMap is read for every row, so it has to be filled before any row binds. The
			// arrow appears only when the entry's org number maps to a child list.
			if (childOrgMap.get(orgEntity.getOrgNumber()) == null) {
				holder.arrowIv.setVisibility(View.GONE);
			} else {
				holder.arrowIv.setVisibility(View.VISIBLE);
			}
			
			// A fresh listener on each bind ties the click to this holder and this entity, so a
			// recycled row acts on the entity it currently shows.
			holder.itemLayout.setOnClickListener(new OrgItemClickListener(this, holder, orgEntity));
		}

		@Override
		public int getItemCount() { 
			return orgList != null ? orgList.size() : 0;
		}
		
		class OrgViewHolder extends RecyclerView.ViewHolder {
			
			LinearLayout itemLayout;
			TextView titleTv;
			ImageView arrowIv;
			
			public OrgViewHolder(View itemView) {
				super(itemView);
				
				this.itemLayout = (LinearLayout) itemView;
				this.titleTv = (TextView) itemView.findViewById(R.id.tv_item_title);
				this.arrowIv = (ImageView) itemView.findViewById(R.id.arrow_iv);
			}
		}
	}
	
}
