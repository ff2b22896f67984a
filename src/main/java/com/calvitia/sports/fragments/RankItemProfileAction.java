/*
 * Rx action run when a rank row's profile target fires. It opens PersonalCenterActivity for the
 * ranked user, with the user's digital id in the "UserId" extra; if the row belongs to the
 * signed-in user, it shows a toast instead.
 */
package com.calvitia.sports.fragments;

import android.content.Intent;

import com.calvitia.sports.App;
import com.calvitia.sports.activity.PersonalCenterActivity;
import com.calvitia.sports.entity.RankEntity;
import com.calvitia.sports.user.UserManager2;

import rx.functions.Action1;

class RankItemProfileAction implements Action1<Void> {

    final RankFragment.RankAdapter adapter;
    final RankEntity entity;

    /**
     * 构造函数
     */
    RankItemProfileAction(RankFragment.RankAdapter adapter, RankEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void call(Void aVoid) {
        // A null entity makes the action a no-op.
        if (entity != null) {
            // 如果是自己，则提示
            if (UserManager2.getUserId() == entity.getDigitalId()) {
                App.Instance().showToast("只能查看好友详细信息");
            } else {
                Intent intent = new Intent(adapter.fragment.getActivity(), PersonalCenterActivity.class);
                // NEW_TASK combined with CLEAR_TOP means that if a PersonalCenterActivity is
                // already in the task, the activities above it are closed instead of another copy
                // being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("UserId", entity.getDigitalId());
                adapter.fragment.startActivity(intent);
            }
        }
    }
}
