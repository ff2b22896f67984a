/*
 * Opens RunGroupIntroduceActivity for the run team of the tapped ranking row, passing its team id
 * and an applied_status of 2, and starts it from the owning fragment.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;
import android.view.View;

import com.calvitia.sports.api.response.GetOrgRankRet;

class RunTeamIntroClickListener implements View.OnClickListener {

	final RungroupOrgHomeFragment1.OrgRankAdapter adapter;
	final GetOrgRankRet.OrgRankRungroupEntity entity;
	
	RunTeamIntroClickListener(RungroupOrgHomeFragment1.OrgRankAdapter adapter, GetOrgRankRet.OrgRankRungroupEntity entity)
	{
		this.adapter = adapter;
		this.entity = entity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.fragment.getActivity(),
				RunGroupIntroduceActivity.class);
		intent.putExtra("run_group_team_id", entity.getRunTeamId());
		intent.putExtra("applied_status", 2);
		adapter.fragment.startActivity(intent);
	}

}
