/*
 * Marks a run team as chosen on OrgListActivity: sets the parent text to gray, shows the team name
 * in the text and the path, shows the right button and stores teamId.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.R;

import rx.functions.Action1;

class RunTeamSelectAction implements Action1<Object> {

	final RunTeamSelectClickListener parent;
	
	RunTeamSelectAction(RunTeamSelectClickListener parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void call(Object arg0) {
		parent.outer.activity.parentText
				.setTextColor(parent.outer.activity
						.getResources().getColor(
								R.color.gray_323232));
		// This step runs after RunTeamSelectFunc, so -1 replaces the position that step has just
		// stored.
		parent.outer.activity.selectedPosition = -1;

		parent.outer.activity.parentText.setText(parent.entity.getName());
		parent.outer.activity.parentSelected = true;
		parent.outer.activity.setRightBtnVisible(true);
		parent.outer.activity.setOrgPathText(1,
				parent.entity.getName());
		parent.outer.activity.teamId = parent.entity.getTeamId();
	}
}
