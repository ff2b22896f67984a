/*
 * On confirmation, asks the adapter to delete the member. It passes the member's uid, the team id
 * from the activity's detailInfo, the current activity id from RunGroupDataHolder, and the
 * MemberInfo object itself.
 */
package com.calvitia.sports.rungroup;

import android.content.DialogInterface;

import com.calvitia.sports.dialog.DialogUtils;

class RemoveConfirmListener implements DialogUtils.PositiveListener {
    final MemberRemoveClickListener clickListener;

    RemoveConfirmListener(MemberRemoveClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void setPositiveButton(DialogInterface dialog, int which) {
        // The activity id comes from the shared RunGroupDataHolder singleton, while the team id
        // comes from the signup-list activity's detailInfo.
        clickListener.adapter.deleteMember(clickListener.memberInfo.getUid(),
                clickListener.adapter.activity.detailInfo.getTeamId(),
                RunGroupDataHolder.instance().getActivityId(),clickListener.memberInfo);
    }
}
