package com.calvitia.sports.widget;

import android.content.Context;

/**
 * The loading dialog under the name some screens use: shows after minDelay and stays at least
 * minShowTime, like LoadingDialog.
 */
public class ContentLoadingProgressDialog extends LoadingDialog {

	public ContentLoadingProgressDialog(Context context) {
		super(context);
	}
}
