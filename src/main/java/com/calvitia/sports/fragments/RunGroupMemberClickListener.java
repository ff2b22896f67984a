/*
 * Click handler for a member row in the run-group ranking list. Tapping another user opens
 * PersonalCenterActivity with that user's id in the "UserId" extra; tapping the signed-in user's
 * own row only shows a toast.
 */
package com.calvitia.sports.fragments;

import android.content.Intent;
import android.view.View;

import com.calvitia.sports.App;
import com.calvitia.sports.activity.PersonalCenterActivity;
import com.calvitia.sports.api.response.GetRunTeamOrderRet;
import com.calvitia.sports.user.UserManager2;

class RunGroupMemberClickListener implements View.OnClickListener {

    final RunGroupAchievementFragement.RankingAdapter adapter;
    final GetRunTeamOrderRet.RunTeamOrderEntity entity;

    /**
     * 构造函数
     */
    RunGroupMemberClickListener(RunGroupAchievementFragement.RankingAdapter adapter,
                                GetRunTeamOrderRet.RunTeamOrderEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // 如果是自己，则提示
        if (UserManager2.getUserId() == entity.getUserId()) {
            App.Instance().showToast("只能查看别人的详细信息");
        } else {
            // Unlike RankItemProfileAction, no intent flags are set, so the profile screen is
            // pushed onto the current task as a new instance.
            Intent intent = new Intent(adapter.fragment.getActivity(), PersonalCenterActivity.class);
            intent.putExtra("UserId", entity.getUserId());
            adapter.fragment.startActivity(intent);
        }
    }
}
