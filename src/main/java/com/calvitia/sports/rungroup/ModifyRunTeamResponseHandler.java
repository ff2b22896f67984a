/*
 * Applies an edit to an existing run team once the server accepts it. The new name, description
 * and org are held in this handler from request time. On code 0 they are written into the
 * activity's teamDetail together with the selected location and icon URL. Other codes show the
 * ErrorMessages text, and a network error shows a failure toast.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.CreateRunTeamRet;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.utils.ErrorMessages;

class ModifyRunTeamResponseHandler extends PaopaoResponseHandler {
    final String desc;
    final String org;
    final String name;
    final RunGroupCreateActivity activity;

    ModifyRunTeamResponseHandler(final RunGroupCreateActivity activity, final String name, final String desc, final String org) {
        this.activity = activity;
        this.name = name;
        this.desc = desc;
        this.org = org;
    }

    @Override
    public void onSuccess(BaseResponseInfo info) {
        ProgressDialogHelper.cancelProgress();
        int code = info.getCode();
        if (code == 0) {
            // Name and description come from this handler's fields, fixed when the request was
            // sent, while location and icon are read from the activity when the reply arrives.
            activity.teamDetail.setName(name);
            activity.teamDetail.setDesc(desc);
            activity.teamDetail.setLatitude(activity.selectedLocation.getLatitude());
            activity.teamDetail.setLongtitude(activity.selectedLocation.getLongitude());
            activity.teamDetail.setAddress(activity.selectedLocation.getAddress());
            activity.teamDetail.setHeadImageUrl(activity.iconUrl);

            CreateRunTeamRet ret = (CreateRunTeamRet)info;
            // Uses the same rule as creation: checkOrgStatus 1 with joinOrgstatus below 2 opens
            // RunGroupOrgAddActivity, which here also gets modifyMode as is_modify.
            if (ret.getResponse().getCheckOrgStatus() == 1 && ret.getResponse().getJoinOrgstatus() < 2) {
                // The org is copied into teamDetail only on this branch; on the toast branch
                // teamDetail keeps its earlier org.
                activity.teamDetail.setOrg(org);
                Intent intent = new Intent(activity.getApplicationContext(), RunGroupOrgAddActivity.class);
                intent.putExtra("create_runteam_entity", ret.getResponse());
                intent.putExtra("is_modify", activity.modifyMode);
                activity.startActivity(intent);
            } else {
                App.Instance().showToast("修改成功");
            }
            activity.finish();
        } else {
            App.Instance().showToast(ErrorMessages.getMsg(code));
        }
    }

    @Override
    public void onError(BaseResponseInfo info) {
        ProgressDialogHelper.cancelProgress();
        App.Instance().showToast("修改失败");
    }

    @Override
    public void onFinish() {
        ProgressDialogHelper.cancelProgress();
    }
}
