package com.calvitia.sports.utils;

import android.content.Context;
import android.widget.Toast;

import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.widget.LoadingDialog;

/** Saves the signed-in user's profile: kept on the device at once, then sent to the server. */
public class ProfileUpdater {

	public static void udpateUserProfile(final Context ctx, final LoadingDialog loadingDialog,
			boolean forceUpdate, boolean needUpdate, ProfileUserEntity user) {
		if (forceUpdate || needUpdate) {
			UserManager2.getInstance().updateUserProfile(ctx, user);
			ApiRequests.postUserProfile(user, new PaopaoResponseHandler() {

				@Override
				public void onSuccess(BaseResponseInfo response) {
					Toast.makeText(ctx, "更新个人资料成功", Toast.LENGTH_LONG).show();
				}

				@Override
				public void onError(BaseResponseInfo response) {
					Toast.makeText(ctx, "更新个人资料失败", Toast.LENGTH_LONG).show();
				}

				@Override
				public void onFinish() {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
				}
			});
		}
	}
}
