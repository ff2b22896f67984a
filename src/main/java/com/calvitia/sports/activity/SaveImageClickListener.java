/*
 * Save button of the picture dialog: it looks up the URL at the long-pressed position in
 * PictureActivity.imageUrls and passes it, with the outer activity, to ScannerUtils.forImage.
 */
package com.calvitia.sports.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.calvitia.sports.utils.ScannerUtils;

class SaveImageClickListener implements DialogInterface.OnClickListener {
	
	final ImageLongClickListener listener;
	
	SaveImageClickListener(ImageLongClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// Any failure, an out-of-range position included, is caught, printed and reported to the user.
			ScannerUtils.forImage(listener.holder.outerActivity, PictureActivity.imageUrls.get(listener.position));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(listener.holder.outerActivity, "图片保存失败", Toast.LENGTH_SHORT).show();
		}
	}
}
