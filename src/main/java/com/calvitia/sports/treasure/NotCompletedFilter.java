/*
 * Lets values through only while the activity's capturing flag is false; the string value itself
 * is ignored.
 */
package com.calvitia.sports.treasure;

import rx.functions.Func1;

class NotCompletedFilter implements Func1<String, Boolean> {

	final TreasureStoreCaptureActivity activity;
	
	NotCompletedFilter(TreasureStoreCaptureActivity activity){
		this.activity = activity;
	}
	
	@Override
	public Boolean call(String yesOrNo) {
		return !activity.capturing;
	}
}
