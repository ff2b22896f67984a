/*
 * Lets the activity detail screen show its photos full screen: tapping a grid photo starts
 * PictureActivity with the whole URL list and the tapped index, while add and delete taps do
 * nothing.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calvitia.sports.activity.PictureActivity;
import com.calvitia.sports.views.PhotoGridLayout;

import java.util.ArrayList;

class ActivePhotoClickListener implements PhotoGridLayout.PhotoGridListener {

	final RunGroupActiveDetailActivity activity;
	
	ActivePhotoClickListener(RunGroupActiveDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onPhtotClick(View v, int position) {
		Intent pictureIntent = new Intent(activity, PictureActivity.class);
		Bundle b = new Bundle();
		// The cast requires getImagUrl to return an ArrayList, since putStringArrayList accepts
		// only that type.
		b.putStringArrayList("image",
				(ArrayList<String>) activity.activityDetail
						.getImagUrl());
		b.putInt("currentPosition", position);
		pictureIntent.putExtras(b);
		activity.startActivity(pictureIntent);
	}

	@Override
	public void onAddIconClick(View v) {

	}

	@Override
	public void onPhtotDelete(View v, int position) {
	}

}
