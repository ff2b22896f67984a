/*
 * Debounced share button handler that passes the clicked view to the ShareListener; DialogUtils
 * attaches it only when that listener is non-null.
 */
package com.calvitia.sports.dialog;

import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;
import com.calvitia.sports.dialog.DialogUtils.ShareListener;

final class ShareClickListener extends DebouncedClickListener{
	
	final ShareListener shareListener;

	ShareClickListener(ShareListener shareListener) {
		this.shareListener = shareListener;
	}

	@Override
	public void onNoDoubleClick(View v) {
		shareListener.setShareButton(v);
	}
	
}
