/*
 * Wraps fragment.updateSuspendLayout in a Runnable so the floating layout update can be posted to
 * run later.
 */
package com.calvitia.sports.rungroup;

class OrgHomeUpdateRunnable implements Runnable {

	final RungroupOrgHomeFragment1 fragment;
	
	OrgHomeUpdateRunnable(RungroupOrgHomeFragment1 fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.updateSuspendLayout();
	}

}
