/*
 * Builds the preview grid for the images chosen for a new activity. It decodes each local file and
 * adds the grid to photoLayout, or hides photoLayout when the list is empty.
 */
package com.calvitia.sports.rungroup;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.calvitia.sports.entity.RunTeamActiveCreateInputEntity;
import com.calvitia.sports.utils.BitmapUtils;
import com.calvitia.sports.views.PhotoGridLayout;

import java.util.List;

class ImagePreviewRunnable implements Runnable {

	final RungroupActiveAddStepThreeActivity activity;
	final RunTeamActiveCreateInputEntity entity;
	
	ImagePreviewRunnable(RungroupActiveAddStepThreeActivity activity, RunTeamActiveCreateInputEntity entity)
	{
		this.activity = activity;
		this.entity = entity;
	}
	
	@Override
	public void run() {
		// The grid width is photoLayout's measured width, which stays zero until that view has
		// been measured, so this is only useful after layout.
		PhotoGridLayout layout = new PhotoGridLayout(activity,
				activity.photoListener, false, activity.photoLayout
						.getMeasuredWidth());
		List<String> urls = entity.getLocal_imag_url();
		if (urls.size() > 0) {
			for (String url : urls) {
				layout.addImage(new BitmapDrawable(BitmapUtils
						.decodeFile(url, 600, 400)));
			}
			activity.photoLayout.addView(layout);
		} else {
			activity.photoLayout.setVisibility(View.GONE);
		}
	
	}

}
