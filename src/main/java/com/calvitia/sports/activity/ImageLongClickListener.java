/*
 * Long-pressing the picture at one adapter position opens a confirm dialog; its buttons get this
 * listener, from which they read the position and the outer activity.
 */
package com.calvitia.sports.activity;

import android.app.AlertDialog;
import android.view.View;

class ImageLongClickListener implements View.OnLongClickListener {
	
	final PictureActivity.PictureAdapter holder;
	final int position;
	
	ImageLongClickListener(PictureActivity.PictureAdapter holder, int position) {
		this.holder = holder;
		this.position = position;
	}
	
	@Override
	public boolean onLongClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(holder.outerActivity);
		builder.setMessage("是否保存这张图片");
		builder.setPositiveButton("保存", new SaveImageClickListener(this));
		builder.setNegativeButton("取消", new CancelClickListener(this));
		builder.create().show();
		// Returning true consumes the long press.
		return true;
	}
}
