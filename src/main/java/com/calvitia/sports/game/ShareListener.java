/*
 * Shows a toast for each share outcome. Only a successful share closes the game screen, whose
 * finish sets RESULT_OK.
 */
package com.calvitia.sports.game;

import com.calvitia.sports.App;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareListener implements UMShareListener {
	
	final GameActivity activity;
	
	ShareListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(SHARE_MEDIA media) {
		App.Instance().showToast("\u5206\u4eab\u9000\u51fa");
		
	}

	@Override
	public void onError(SHARE_MEDIA media, Throwable error) {
		App.Instance().showToast("\u5206\u4eab\u9519\u8bef");
	}

	@Override
	public void onResult(SHARE_MEDIA media) {
		App.Instance().showToast("\u5206\u4eab\u6210\u529f");
		// Cancel and error leave the activity open.
		activity.finish();
	}
}
