package com.calvitia.sports.activity;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.SimpleUserProfileRet;
import com.calvitia.sports.entity.SimpleUserProfileEntity;
import com.calvitia.sports.utils.ChatUserManager;

import java.util.List;

/**
 * Caches the profiles from a lookup that MessageCenterActivity starts, then reloads that
 * activity's messages.
 */
class MessageCenterProfileHandler extends PaopaoResponseHandler {

    final MessageCenterActivity activity;

    MessageCenterProfileHandler(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponseInfo baseResponseInfo) {
        SimpleUserProfileRet simpleUserProfileRet = (SimpleUserProfileRet) baseResponseInfo;
        List<SimpleUserProfileEntity> list = simpleUserProfileRet.getResponse();
        // Each unread sender's profile is stored, so each of their chats is listed.
        for (SimpleUserProfileEntity entity : list) {
            // Long.parseLong throws on a non-numeric did before loadMessages runs.
            ChatUserManager.getInstance().insertOrUpdateUser(entity.getAvatarUrl(), entity.getScreenName(), entity.getEasemobId(), Long.parseLong(entity.getDid()));
        }
        // Messages reload after every successful lookup, even when the list is empty.
        activity.loadMessages();
    }

    @Override
    public void onError(BaseResponseInfo baseResponseInfo) {

    }

    @Override
    public void onFinish() {

    }
}
