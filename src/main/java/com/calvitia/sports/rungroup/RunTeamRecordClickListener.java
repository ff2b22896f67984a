/*
 * Opens PersonalCenterActivity for the user behind a team record, but only when that user is not
 * the one UserManager2.getUserId returns; a tap on one's own record shows a toast saying only
 * other people's details can be viewed.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;
import android.view.View;

import com.calvitia.sports.App;
import com.calvitia.sports.activity.PersonalCenterActivity;
import com.calvitia.sports.api.response.GetMyRunTeamDetailInfoRet;
import com.calvitia.sports.user.UserManager2;

class RunTeamRecordClickListener implements View.OnClickListener {
    final GetMyRunTeamDetailInfoRet.RunTeamRecord record;
    final RunGroupHomeActivity activity;
    RunTeamRecordClickListener(final RunGroupHomeActivity activity, final GetMyRunTeamDetailInfoRet.RunTeamRecord record) {
        this.activity = activity;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        if (record.get_uid() != UserManager2.getUserId()) {
            Intent intent = new Intent(activity.getApplicationContext(), PersonalCenterActivity.class);
            // The same uid that was compared above is sent as the UserId extra.
            intent.putExtra("UserId", record.get_uid());
            activity.startActivity(intent);
        } else {
            App.Instance().showToast("只能查看别人的详细信息");
        }
    }
}
