/*
 * Receives the result of uploading a new activity's images; on success it puts the returned URLs
 * on the shared create entity and submits that entity through the parent handler's activity.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.App;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.entity.RunTeamActiveCreateInputEntity;
import com.calvitia.sports.manager.UpYunImageUploader;

import java.util.List;

class ActiveImageUploadCallback implements UpYunImageUploader.UploadCallback {

	final UploadImageMessageHandler parent;
	
	ActiveImageUploadCallback(UploadImageMessageHandler parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onComplete(List<String> mImageUrls) {
		List<String> mUrls = mImageUrls;
		// A null or empty list counts as failure, so the progress dialog is dismissed and a retry
		// toast is shown; the success path leaves the dialog open.
		if ((mUrls != null) && (mUrls.size() > 0)) {
			RunTeamActiveCreateInputEntity entity = RunGroupDataHolder
					.instance().getActiveCreateInputEntity();

			RunGroupDataHolder.instance()
					.getActiveCreateInputEntity().setImag_url(mUrls);

			parent.activity.submitActivity(entity);
		} else {
			ProgressDialogHelper.cancelProgress();
			App.Instance().showToast("图片上传失败，请重新上传!");
		}
	}

}
