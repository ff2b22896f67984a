/*
 * Applies an upload outcome on the UI thread. On success it sets the current user's background
 * image URL, shows the image in the profile header and calls updateUserProfile(true); on failure
 * it shows a toast and dismisses the upload dialog.
 */
package com.calvitia.sports.activity;

import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.manager.UpYunUploadManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.ImageOptions;

class UploadResultRunnable2 implements Runnable {
	
	final UploadResultCallback parent;
	
	final boolean success;
	
	final String result;
	
	final String error;
	
	UploadResultRunnable2(UploadResultCallback parent, boolean success, String result, String error) {
		this.parent = parent;
		this.success = success;
		this.result = result;
		this.error = error;
	}
	
	@Override
	public void run() {
		System.out.println("isComplete:" + success + ";result:" + result + ";error:" + error);
		JSONObject object = UpYunUploadManager.parseResult(result);
		// All three checks must pass: the success flag, a non-null parsed result and a code of 200
		// inside it. A true flag with a code of 500 still counts as a failure.
		if(success && object != null && object.getIntValue("code") == 200) {
			UserManager2.getInstance().getCurrentUser().setBackgroundImageUrl(parent.imageUrl);
			ImageLoader.getInstance().displayImage(parent.imageUrl, parent.activity.headerBgImage,
					ImageOptions.getDefaultDisplayOption(R.drawable.default_user_bg));
			parent.activity.updateUserProfile(true);
		} else {
			// 上传失败
			App.Instance().showToast("上传失败");
			parent.activity.uploadDialog.dismiss();
		}
	}
}
