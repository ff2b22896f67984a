/*
 * Receives the profile lookup that ChatMessageListener starts for an unknown sender and writes
 * every returned profile into the chat user cache under its easemob id; errors and completion are
 * only logged.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.SimpleUserProfileRet;
import com.calvitia.sports.entity.SimpleUserProfileEntity;
import com.calvitia.sports.utils.ChatUserManager;
import com.calvitia.sports.utils.DebugLog;

import java.util.List;

class ChatUserProfileHandler extends PaopaoResponseHandler {
    private final ChatMessageListener listener;

    ChatUserProfileHandler(ChatMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseResponseInfo response) {
        SimpleUserProfileRet ret = (SimpleUserProfileRet) response;
        final List<SimpleUserProfileEntity> entityList = ret.getResponse();
        // A null list is ignored; Long.parseLong on a did that is not numeric throws, and the
        // entries after it are not saved.
        if (entityList != null) {
            for (SimpleUserProfileEntity entity : entityList) {
                // 查找到该聊天用户，存在，更新，不存在，插入
                ChatUserManager.getInstance().insertOrUpdateUser(entity.getAvatarUrl(), entity.getScreenName(), entity.getEasemobId(), Long.parseLong(entity.getDid()));
            }
        }


    }

    @Override
    public void onError(BaseResponseInfo response) {
        DebugLog.e("onError");
    }

    @Override
    public void onFinish() {
        DebugLog.d("onFinish");
    }
}
