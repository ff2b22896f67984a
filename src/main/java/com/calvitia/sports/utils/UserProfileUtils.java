/*
 * Pushes the user's profile to the server when an update is forced or flagged as needed. The local
 * session copy is updated first, so it changes whether or not the request succeeds. A loading
 * dialog, if given, is dismissed and a toast reports success or failure.
 */
package com.calvitia.sports.utils;

import android.content.Context;
import android.widget.Toast;

import com.calvitia.sports.UserProfileEntity;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.request.PostUserProfileReq;
import com.calvitia.sports.domain.user.UserServices;
import com.calvitia.sports.session.PaopaoSession;
import com.calvitia.sports.widget.LoadingDialog;

public class UserProfileUtils {

	public static void udpateUserProfile(final Context ctx,
			final LoadingDialog loadingProgressDialog,
			boolean forceUpdate, boolean needUpdate, UserProfileEntity user) {
		// With both flags false nothing is sent and the dialog is left as it is.
		if (forceUpdate || needUpdate) {
			PostUserProfileReq req = new PostUserProfileReq();
			// Weight and height are sent as strings via toString, so both must be non-null here.
			req.setWeight(user.getWeight().toString());
			req.setHeight(user.getHeight().toString());
			req.setDescription(user.getDescription());
			req.setGender(user.getSex());
			req.setBirthday(user.getBirthday());
			req.setScreenName(user.getScreenName());
			req.setBackgroundImageUrl(user.getBackgroundImageUrl());
			req.setProfileImageUrl(user.getAvatarUrl());

			// Runs before the request is sent, so the local profile never waits for the server's
			// answer.
			PaopaoSession.getInstance().updateUserProfile(ctx, user);
			UserServices.updateUserProfile(req, new PaopaoResponseHandler() {

				@Override
				public void onSuccess(BaseResponseInfo response) {
					if (loadingProgressDialog != null
							&& loadingProgressDialog.isShowing()) {
						loadingProgressDialog.dismiss();
					}
					Toast.makeText(ctx, "更新个人资料成功", Toast.LENGTH_LONG).show();
				}

				@Override
				public void onError(BaseResponseInfo response) {
					Toast.makeText(ctx, "更新个人资料失败", Toast.LENGTH_LONG).show();
				}

				@Override
				public void onFinish() {
					// Dismissing here also covers the error path, since onError leaves the dialog
					// showing.
					if (loadingProgressDialog != null
							&& loadingProgressDialog.isShowing()) {
						loadingProgressDialog.dismiss();
					}
				}

			});

		}
	}

}
