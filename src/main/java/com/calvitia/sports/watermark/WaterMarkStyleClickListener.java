/*
 * On a click, shows the template for this listener's watermark style and highlights the clicked
 * view as the chosen indicator.
 */
package com.calvitia.sports.watermark;

import android.view.View;

import com.calvitia.sports.api.response.GetMyWaterMarkRet;

class WaterMarkStyleClickListener implements View.OnClickListener {
	
	final WaterMarkActivity activity;
	final GetMyWaterMarkRet.WaterMark mark;

	WaterMarkStyleClickListener(WaterMarkActivity activity, GetMyWaterMarkRet.WaterMark mark) {
		this.activity = activity;
		this.mark = mark;
	}
	
	@Override
	public void onClick(View v) {
		activity.showTemplate(mark.getStyle());
		activity.highlightIndicator(v);
	}
	
}
