/*
 * Map step for org row taps: if a parent is already selected it closes the activity, then it
 * returns null, which the action ignores.
 */
package com.calvitia.sports.rungroup;

import rx.functions.Func1;

class OrgStructureSelectFunc implements Func1<String, Object> {

	final OrgStructureClickListener parent;
	
	OrgStructureSelectFunc(OrgStructureClickListener parent)
	{
		this.parent = parent;
	}
	
	@Override
	public Object call(String t) {
		if (parent.outer.activity.parentSelected) {
			parent.outer.activity.closeActivity();
		}
		return null;
	}
}
