/*
 * Handles a tap on a run team row by carrying the row position and team entity through
 * RunTeamSelectFunc and then RunTeamSelectAction, both on the main thread.
 */
package com.calvitia.sports.rungroup;

import android.view.View;

import com.calvitia.sports.api.response.GetRunTeamAndOrgInfoRet;
import com.calvitia.sports.click.DebouncedClickListener;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

class RunTeamSelectClickListener extends DebouncedClickListener {

	final OrgListActivity.OrgAdapter outer;
	final int position;
	final GetRunTeamAndOrgInfoRet.RunTeamInfoEntity entity;
	
	RunTeamSelectClickListener(OrgListActivity.OrgAdapter outer, int position, GetRunTeamAndOrgInfoRet.RunTeamInfoEntity entity)
	{
		this.outer = outer;
		this.position = position;
		this.entity = entity;
	}
	
	@Override
	public void onNoDoubleClick(View v) {
		// A first pick sets parentSelected in the action, and any later pick makes the map step
		// close the activity before the action runs again.
		Observable.just("")
		.map(new RunTeamSelectFunc(this))
		.subscribeOn(AndroidSchedulers.mainThread())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new RunTeamSelectAction(this));
	}
}
