/*
 * Pads the ranking list footer so that a short list still fills the screen. Once the footer frame
 * has a measured height, it adds a blank view sized to the screen height left after the other
 * rows, an 88dp allowance and the status bar.
 */
package com.calvitia.sports.rungroup;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calvitia.sports.utils.ScreenUtils;

class OrgRankFooterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final RungroupOrgHomeFragment1.OrgRankAdapter adapter;
	final FrameLayout layout;
	
	OrgRankFooterLayoutListener(RungroupOrgHomeFragment1.OrgRankAdapter adapter, FrameLayout layout)
	{
		this.adapter = adapter;
		this.layout = layout;
	}
	
	@Override
	public void onGlobalLayout() {
		if (layout.getMeasuredHeight() > 0) {
			// 测量到高度后移除监听，避免重复添加占位View
			layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
		if (layout.getMeasuredHeight() != 0) {
			// Spacer height example: screen 1920, 5 items with rows of 200, dip2px 264, status bar
			// 72 gives 1920 - (800 + 264 + 72) = 784.
			int hh = ScreenUtils.getScreenHeight(adapter.fragment.getContext())
					- ((adapter.getItemCount() - 1)
					* layout.getMeasuredHeight()
					+ com.jcodecraeer.xrecyclerview.f.dip2px(adapter.fragment.getContext(), 88.0F)
					+ ScreenUtils.getStatusBarHeight(adapter.fragment
							.getActivity()));
			if (hh > 0) {
				View v = new View(adapter.fragment.getContext());
				v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						hh));
				layout.addView(v);
			}
		}

	}

}
