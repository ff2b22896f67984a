/*
 * On a click, shows the template named by this watermark's style and marks the clicked view as the
 * highlighted indicator.
 */
package com.calvitia.sports.watermark;

import android.view.View;

import com.calvitia.sports.api.response.GetMyWaterMarkRet;

class WaterMarkStyleClickListener3 implements View.OnClickListener {
	
	final WaterMarkActivity activity;
	final GetMyWaterMarkRet.WaterMark mark;
	
	WaterMarkStyleClickListener3(WaterMarkActivity activity, GetMyWaterMarkRet.WaterMark mark) {
		this.activity = activity;
		this.mark = mark;
	}
	
	@Override
	public void onClick(View v) {
		activity.showTemplate(mark.getStyle());
		activity.highlightIndicator(v);
	}
	
}
