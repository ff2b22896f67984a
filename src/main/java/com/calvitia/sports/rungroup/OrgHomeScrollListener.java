/*
 * Adds each scroll step to fragment.scrollDistance, moves the activity header by that total, fades
 * the header bar and refreshes the floating layout.
 */
package com.calvitia.sports.rungroup;

import android.support.v7.widget.RecyclerView;

import com.calvitia.sports.App;

class OrgHomeScrollListener extends RecyclerView.OnScrollListener {

	final RungroupOrgHomeFragment1 fragment;
	
	OrgHomeScrollListener(RungroupOrgHomeFragment1 fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		fragment.scrollDistance += dy;
		((RunGroupOrgHomeActivity1) fragment.getActivity())
				.scrollHeader(fragment.scrollDistance);
		float headerHeight =  ((RunGroupOrgHomeActivity1) fragment.getActivity())
				.getHeaderViewHeight() - com.jcodecraeer.xrecyclerview.f.dip2px(App.Instance(), 88.0F);		
		// With a 600px header and 88dp as 264px, the threshold is 336, so a scroll of 168 gives
		// alpha 0.5; the ratio is passed on unclamped, so scrolling further gives values above 1.
		float alpha = (float) fragment.scrollDistance / headerHeight;
		((RunGroupOrgHomeActivity1) fragment.getActivity()).setHeaderBarBg(
				alpha);

		// 更新悬浮
		fragment.updateSuspendLayout();
	}
}
