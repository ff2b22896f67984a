/*
 * Handles the reply to leaving an organisation on the create screen. On code 0 it removes the
 * matching org from the profile stored through PrefUtils, clears the org field and makes it
 * editable again, hides the quit button and blanks teamDetail's three org values. Other codes show
 * a failure toast. Progress is cancelled only in onFinish.
 */
package com.calvitia.sports.rungroup;

import android.text.TextUtils;
import android.view.View;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.utils.PrefUtils;

import java.util.List;

class QuitOrgResponseHandler extends PaopaoResponseHandler {
    final RunGroupCreateActivity activity;

    QuitOrgResponseHandler(final RunGroupCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponseInfo info) {
        if (info.getCode() == 0) {
            ProfileUserEntity entity = PrefUtils.getProfileUserEntity(activity);
            List<String> orgVec = entity.getOrgVec();
            if (orgVec != null && !TextUtils.isEmpty(activity.teamDetail.getOrg())) {
                // Removes the first entry that the team's org string contains; with org "A/B" and
                // orgVec [B, A], B is removed and A stays.
                for (String org : orgVec) {
                    if (activity.teamDetail.getOrg().contains(org)) {
                        orgVec.remove(org);
                        // break stops the loop right after the removal, because continuing to
                        // iterate a standard list after removing from it can throw
                        // ConcurrentModificationException.
                        break;
                    }
                }
                // The profile is saved back whenever orgVec and the org are present, even when no
                // entry matched.
                PrefUtils.setProfileUserEntity(activity, entity);
            }

            App.Instance().showToast("已退出组织");
            activity.orgEdit.setText("");
            // Both focus flags are restored so the field accepts touch input again.
            activity.orgEdit.setFocusable(true);
            activity.orgEdit.setFocusableInTouchMode(true);
            activity.quitOrgButton.setVisibility(View.GONE);
            activity.teamDetail.setTopOrgName("");
            activity.teamDetail.setOrg("");
            activity.teamDetail.setOrgName("");
        } else {
            App.Instance().showToast("退出失败");
        }
    }

    @Override
    public void onError(BaseResponseInfo info) {

    }

    @Override
    public void onFinish() {
        ProgressDialogHelper.cancelProgress();
    }
}
