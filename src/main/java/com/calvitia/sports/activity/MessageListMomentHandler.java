/*
 * Handles the reply to a single daily-entry lookup started from the message list. On success it
 * opens MomentDetailActivity with the entry, its id, its owner and whether it can be deleted. On
 * error it shows a toast.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.os.Bundle;

import com.calvitia.sports.App;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.DailyRet;
import com.calvitia.sports.entity.MomentsEntity;
import com.calvitia.sports.utils.TimeUtils;

class MessageListMomentHandler extends PaopaoResponseHandler {
    final MessageListActivity activity;

    MessageListMomentHandler(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponseInfo baseResponseInfo) {
        DailyRet dailyRet = (DailyRet) baseResponseInfo;
        MomentsEntity momentsEntity = dailyRet.getResponse();
        Intent intent = new Intent(activity, MomentDetailActivity.class);
        Bundle bundle = new Bundle();
        // The create time is converted with TimeUtils before the entity is put into the bundle, so
        // the detail screen receives the converted value.
        momentsEntity.setCreateDateTime(TimeUtils.convertTime(momentsEntity.getCreateDateTime()));
        bundle.putSerializable("ActivityEntity", momentsEntity);
        intent.putExtra("isFromSendSuccess", true);
        intent.putExtra("DailyId", String.valueOf(momentsEntity.getSId()));
        // deleteAble is true only when the current user's id equals the entry's digital id,
        // meaning the user owns the entry.
        intent.putExtra("deleteAble", UserManager2.getUserId() == momentsEntity.getDigitalId());
        intent.putExtra("toUserId", momentsEntity.getDigitalId());
        intent.putExtras(bundle);
        // The screen is started for a result with request code 0, so whatever it returns comes
        // back to MessageListActivity's result callback with that code.
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public void onError(BaseResponseInfo baseResponseInfo) {
        App.Instance().showToast("获取用户动态失败");
    }

    @Override
    public void onFinish() {

    }
}
