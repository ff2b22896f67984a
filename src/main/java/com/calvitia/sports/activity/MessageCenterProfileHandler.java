package com.calvitia.sports.activity;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.SimpleUserProfileRet;
import com.calvitia.sports.entity.SimpleUserProfileEntity;
import com.calvitia.sports.utils.ChatUserManager;

import java.util.List;

/**
 * Caches the first profile from a lookup that MessageCenterActivity starts, then reloads that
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
        // Only the first entry is stored, and any further entries are dropped.
        if (list.size() > 0) {
            SimpleUserProfileEntity entity = list.get(0);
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
