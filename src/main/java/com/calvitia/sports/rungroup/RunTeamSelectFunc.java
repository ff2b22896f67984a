/*
 * Map step for team taps: stores the tapped position, then closes the activity if a team was
 * already picked or redraws the list otherwise, and returns null.
 */
package com.calvitia.sports.rungroup;

import rx.functions.Func1;

class RunTeamSelectFunc implements Func1<String, Object> {

	final RunTeamSelectClickListener parent;

	RunTeamSelectFunc(RunTeamSelectClickListener parent) {
		this.parent = parent;
	}

	@Override
	public Object call(String t) {
		parent.outer.activity.selectedPosition = parent.position;
		if (parent.outer.activity.parentSelected) {
			parent.outer.activity.closeActivity();
		} else {
			parent.outer.notifyDataSetChanged();
		}
		return null;
	}
}
