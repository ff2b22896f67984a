/*
 * Applies an org structure row choice to OrgListActivity: a row whose arrow is tagged department
 * drills into that department's orgs, and any other row that has run teams switches the list to
 * show those teams.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.R;

import rx.functions.Action1;

class OrgStructureSelectAction implements Action1<Object> {

	final OrgStructureClickListener parent;
	
	OrgStructureSelectAction(OrgStructureClickListener parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void call(Object arg0) {
		if ("department"
				.equals(parent.holder.arrowView.getTag())) {
			parent.outer.activity.parentText.setText(parent.entity.getName());
			parent.outer.activity.parentText.setTextColor(parent.outer.activity
					.getResources().getColor(
							R.color.default_green_color));
			// apartmentMap is keyed by org number, so a number with no entry leaves orgs null
			// before refreshList runs.
			parent.outer.activity.orgs = parent.outer.activity.apartmentMap
					.get(parent.entity.getOrgNumber());
			parent.outer.activity.refreshList();
			parent.outer.activity.setOrgPathText(
					1,
					parent.entity.getName());
		} else {
			// A null or empty team list leaves the screen unchanged.
			if (parent.entity.getRunTeamInfoEntityList() != null
					&& parent.entity
							.getRunTeamInfoEntityList()
							.size() > 0) {
				parent.outer.activity.parentText.setText(parent.entity.getName());
				parent.outer.activity.teams = parent.entity.getRunTeamInfoEntityList();
				parent.outer.activity.adapter.setViewMode(1);
				parent.outer.activity.refreshList();
				parent.outer.activity.setOrgPathText(1,
						parent.entity.getName());
			}
		}
	}
}
