/*
 * A PhotoGridLayout listener whose three callbacks do nothing, so a grid built with it ignores
 * photo taps, the add icon and delete requests.
 */
package com.calvitia.sports.rungroup;

import android.view.View;

import com.calvitia.sports.views.PhotoGridLayout;

class EmptyPhotoGridListener implements PhotoGridLayout.PhotoGridListener {

	final RungroupActiveAddStepThreeActivity activity;
	
	EmptyPhotoGridListener(RungroupActiveAddStepThreeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onPhtotClick(View v, int position) {
	}

	@Override
	public void onAddIconClick(View v) {
	}

	@Override
	public void onPhtotDelete(View v, int position) {
	}

}
