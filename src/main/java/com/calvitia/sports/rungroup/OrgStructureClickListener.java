/*
 * Handles a tap on an org structure row by running OrgStructureSelectFunc and then
 * OrgStructureSelectAction as one Rx chain on the main thread.
 */
package com.calvitia.sports.rungroup;

import android.view.View;

import com.calvitia.sports.api.response.GetOrgStructureRet;
import com.calvitia.sports.click.DebouncedClickListener;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

class OrgStructureClickListener extends DebouncedClickListener {

	final OrgListActivity.OrgAdapter outer;
	final OrgListActivity.OrgAdapter.OrgViewHolder holder;
	final GetOrgStructureRet.OrgStructureEntity entity;
	
	OrgStructureClickListener(OrgListActivity.OrgAdapter outer, OrgListActivity.OrgAdapter.OrgViewHolder holder, GetOrgStructureRet.OrgStructureEntity entity)
	{
		this.outer = outer;
		this.holder = holder;
		this.entity = entity;
	}
	
	@Override
	public void onNoDoubleClick(View v) {
		// The map step runs first and closes the activity if a parent is already selected; the
		// action still runs afterwards and ignores the emitted value.
		Observable.just("")
		.map(new OrgStructureSelectFunc(this))
		.subscribeOn(AndroidSchedulers.mainThread())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new OrgStructureSelectAction(this));
	}

}
