/*
 * Opens PersonalCenterActivity with the id of the tapped ranking user; if that id matches the
 * logged-in user's id from UserManager2, the tap does nothing.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;
import android.view.View;

import com.calvitia.sports.activity.PersonalCenterActivity;
import com.calvitia.sports.api.response.GetOrgRankRet;
import com.calvitia.sports.user.UserManager2;

class UserProfileClickListener implements View.OnClickListener {

	final RungroupOrgHomeFragment1.OrgRankAdapter adapter;
	final GetOrgRankRet.OrgRankUserEntity entity;
	
	UserProfileClickListener(RungroupOrgHomeFragment1.OrgRankAdapter adapter, GetOrgRankRet.OrgRankUserEntity entity)
	{
		this.adapter = adapter;
		this.entity = entity;
	}
	
	@Override
	public void onClick(View v) {
		if (entity.getUid() != UserManager2.getUserId()) {
			Intent i = new Intent(adapter.fragment.getActivity(),
					PersonalCenterActivity.class);
			i.putExtra("UserId", entity.getUid());
			adapter.fragment.startActivity(i);
		}

	}

}
