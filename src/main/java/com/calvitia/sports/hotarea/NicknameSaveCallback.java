/*
 * Handles the server reply to a nickname change and first closes any progress dialog. On code 0 it
 * stores the name in the profile, saves it to preferences, refreshes the hot-area screen cache
 * with the current avatar URL and updates the name on screen; any other code is shown as an error
 * toast.
 */
package com.calvitia.sports.hotarea;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.manager.HotAreaScreenCache;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.ErrorMessages;
import com.calvitia.sports.utils.PrefUtils;

import rx.functions.Action1;

class NicknameSaveCallback implements Action1<BaseResponseInfo> {

    final HotAreaUserInfoActivity activity;
    final String name;

    NicknameSaveCallback(HotAreaUserInfoActivity activity, String newName) {
        this.activity = activity;
        this.name = newName;
    }
    @Override
    public void call(BaseResponseInfo resp) {
        ProgressDialogHelper.cancelProgress();
        if(resp.getCode() == 0) {
            // Updated before saving so that the stored profile carries the new name.
            activity.profileEntity.name = name;
            PrefUtils.setHotAreaProfileUserEntity(activity, activity.profileEntity);
            HotAreaScreenCache.getInstance().updateHotAreaScreenCache(UserManager2.getUserId()
                    , activity.profileEntity.headUrl, name, activity.profileEntity.areaId);
            activity.nickView.setText(name);
        }else {
            App.Instance().showToast(ErrorMessages.getMsg(resp.getCode()));
        }
    }
}
