/*
 * Stores the profiles returned for a lookup started by MainMessageListener in ChatUserManager.
 * Errors and completion are only logged, and nothing on screen is refreshed after storing.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.SimpleUserProfileRet;
import com.calvitia.sports.entity.SimpleUserProfileEntity;
import com.calvitia.sports.utils.ChatUserManager;
import com.calvitia.sports.utils.DebugLog;

import java.util.List;

class UserProfileSaveHandler extends PaopaoResponseHandler {
    final MainMessageListener messageListener;

    UserProfileSaveHandler(MainMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    @Override
    public void onSuccess(BaseResponseInfo baseResponseInfo) {
        // The cast assumes the reply came from a simple-profile lookup. Any other response type
        // throws ClassCastException.
        SimpleUserProfileRet simpleUserProfileRet = (SimpleUserProfileRet) baseResponseInfo;
        List<SimpleUserProfileEntity> list = simpleUserProfileRet.getResponse();
        // A null list is skipped. Each entry is inserted or updated with its did parsed to a long,
        // which throws NumberFormatException if the did is not numeric.
        if (list != null) {
            for (SimpleUserProfileEntity entity : list) {
                ChatUserManager.getInstance().insertOrUpdateUser(entity.getAvatarUrl(), entity.getScreenName(), entity.getEasemobId(), Long.parseLong(entity.getDid()));
            }
        }
    }

    @Override
    public void onError(BaseResponseInfo baseResponseInfo) {
        DebugLog.e("onError");
    }

    @Override
    public void onFinish() {
        DebugLog.d("onFinish");
    }
}
