/*
 * Handles the reply to the profile request for the chat's opposite user. The first returned
 * profile fills the activity's name, avatar and did fields, pushes them to the title and the
 * message adapter, and stores them in the chat user cache. onFinish closes the loading dialog
 * whether the request succeeded or failed.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.SimpleUserProfileRet;
import com.calvitia.sports.entity.SimpleUserProfileEntity;
import com.calvitia.sports.utils.ChatUserManager;
import com.calvitia.sports.widget.LoadingDialog;

import java.util.List;

class ChatProfileHandler extends PaopaoResponseHandler {
    private final ChatActivity activity;
    private final LoadingDialog loadingDialog;

    ChatProfileHandler(ChatActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onSuccess(BaseResponseInfo response) {
        SimpleUserProfileRet ret = (SimpleUserProfileRet) response;
        List<SimpleUserProfileEntity> entities = ret.getResponse();
        // Only the first entry is used; an empty list leaves the screen and the cache unchanged.
        if (entities.size() > 0) {
            SimpleUserProfileEntity entity = entities.get(0);
            // 初始化数据
            activity.oppositeUserName = entity.getScreenName();
            activity.oppositeUserAvatar = entity.getAvatarUrl();

            // 设置界面数据
            activity.setTitle3(activity.oppositeUserName);
            activity.messageAdapter.setOppositeUserAvatar(activity.oppositeUserAvatar);
            // Long.parseLong throws NumberFormatException if the did is not a decimal number, and
            // then the adapter and the cache are not updated.
            activity.oppositeDid = Long.parseLong(entity.getDid());
            activity.messageAdapter.setOppositeDid(activity.oppositeDid);
            activity.messageAdapter.notifyDataSetChanged();
            // 添加到用户缓存中
            ChatUserManager.getInstance().insertOrUpdateUser(activity.oppositeUserAvatar, activity.oppositeUserName, activity.oppositeUid, activity.oppositeDid);
        }
    }

    @Override
    public void onError(BaseResponseInfo response) {
    }

    @Override
    public void onFinish() {
        // The dialog is dismissed only while it is still showing.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
