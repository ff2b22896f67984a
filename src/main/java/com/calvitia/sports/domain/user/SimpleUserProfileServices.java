/*
 * Looks up short user profiles by id with a POST. With a handler, the response goes to the caller.
 * Without one, the request is sent only when ReceiveMessageUtils has no user stored for that id,
 * and each returned profile is written there.
 */
package com.calvitia.sports.domain.user;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.request.SimpleUserProfileReq;
import com.calvitia.sports.api.response.SimpleUserProfileRet;
import com.calvitia.sports.entity.SimpleUserProfileEntity;
import com.calvitia.sports.utils.LogUtils;
import com.calvitia.sports.utils.ReceiveMessageUtils;

import java.util.List;

public class SimpleUserProfileServices {

	public static void getSimpleUserProfile(String strEasemobId,
			PaopaoResponseHandler handler) {
		SimpleUserProfileReq simpleUserProfileReq = new SimpleUserProfileReq();
		simpleUserProfileReq.setEasemobId(strEasemobId);
		// A non-null handler skips the lookup in ReceiveMessageUtils, so the request is sent every
		// time.
		if (null != handler) {
			PaopaoAPI.getInstance().post(simpleUserProfileReq,
					SimpleUserProfileRet.class, handler, 2);
		} else {
			// With a null handler, a user already found in ReceiveMessageUtils means no request is
			// sent and nothing is reported.
			if (null == ReceiveMessageUtils.getInstance().getUserFromMessage(
					strEasemobId)) {
				PaopaoAPI.getInstance().post(simpleUserProfileReq,
						SimpleUserProfileRet.class,
						new PaopaoResponseHandler() {

							@Override
							public void onSuccess(BaseResponseInfo response) {
								SimpleUserProfileRet ret = (SimpleUserProfileRet) response;
								List<SimpleUserProfileEntity> simpleUserProfileEntities = ret
										.getResponse();
								if (simpleUserProfileEntities != null) {
									// A null list stores nothing. Each entry's did string is
									// parsed with Long.parseLong before insertOrUpdateUser, so it
									// must be numeric.
									for (SimpleUserProfileEntity user : simpleUserProfileEntities) {
										ReceiveMessageUtils
												.getInstance()
												.insertOrUpdateUser(
														user.getAvatarUrl(),
														user.getScreenName(),
														user.getEasemobId(),
														Long.parseLong(user
																.getDid()));
									}
								}
							}

							@Override
							public void onError(BaseResponseInfo response) {
								LogUtils.d("", "error");
							}

							@Override
							public void onFinish() {
								LogUtils.d("", "finish");
							}
						}, 2);
			}
		}
	}
}
