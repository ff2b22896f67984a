/*
 * Opens the personal center page for a tapped member, passing the uid under the "UserId" extra.
 * Tapping your own entry shows a toast instead.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;
import android.view.View;

import com.calvitia.sports.App;
import com.calvitia.sports.activity.PersonalCenterActivity;
import com.calvitia.sports.api.response.GetRunTeamMemberRet;
import com.calvitia.sports.user.UserManager2;

class MemberProfileClickListener implements View.OnClickListener {

    RunGroupMemberActivity.MemberAdapter memberAdapter;

    GetRunTeamMemberRet.RunTeamMemberInfo memberInfo;

    MemberProfileClickListener(RunGroupMemberActivity.MemberAdapter memberAdapter, GetRunTeamMemberRet.RunTeamMemberInfo memberInfo) {
        this.memberAdapter = memberAdapter;
        this.memberInfo = memberInfo;
    }

    @Override
    public void onClick(View v) {
        if (memberInfo.getUid() != UserManager2.getUserId()) {
            // The intent is built with the application context but started from the activity, so
            // it opens in the activity's task without extra flags.
            Intent intent = new Intent(memberAdapter.activity.getApplicationContext(), PersonalCenterActivity.class);
            intent.putExtra("UserId", memberInfo.getUid());
            memberAdapter.activity.startActivity(intent);
        } else {
            App.Instance().showToast("只能查看别人的详细信息");
        }
    }
}
