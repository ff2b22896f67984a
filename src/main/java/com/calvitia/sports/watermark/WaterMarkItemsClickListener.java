/*
 * On a click, renders the items of the watermark this listener was built for, showing the logo
 * only when getShowlogo() returns 1. Then highlights the clicked view.
 */
package com.calvitia.sports.watermark;

import android.view.View;

import com.calvitia.sports.api.response.GetMyWaterMarkRet;

import java.util.List;

class WaterMarkItemsClickListener implements View.OnClickListener {
	
	final WaterMarkActivity activity;
	final GetMyWaterMarkRet.WaterMark mark;
	
	WaterMarkItemsClickListener(WaterMarkActivity activity, GetMyWaterMarkRet.WaterMark mark) {
		this.activity = activity;
		this.mark = mark;
	}
	
	@Override
	public void onClick(View v) {
		List<GetMyWaterMarkRet.WaterMarkItem> items = mark.getItems();
		activity.renderItems(items, mark.getShowlogo() == 1);
		activity.highlightIndicator(v);
	}
	
}
