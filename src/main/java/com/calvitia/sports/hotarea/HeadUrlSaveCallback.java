/*
 * Handles the server reply to saving a new avatar URL and first closes the progress dialog opened
 * before the upload. On code 0 it stores the URL in the profile, saves the profile to preferences,
 * refreshes the hot-area screen cache and shows the new avatar; any other code becomes an error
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

class HeadUrlSaveCallback implements Action1<BaseResponseInfo> {
    final String url;
    final HotAreaUserInfoActivity activity;

    HeadUrlSaveCallback(HotAreaUserInfoActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }
    @Override
    public void call(BaseResponseInfo resp) {
        ProgressDialogHelper.cancelProgress();
        if(resp.getCode() == 0) {
            // The in-memory profile is updated first so that the saved copy and the cache entry
            // both carry the new URL.
            activity.profileEntity.headUrl = url;
            PrefUtils.setHotAreaProfileUserEntity(activity, activity.profileEntity);
            HotAreaScreenCache.getInstance().updateHotAreaScreenCache(UserManager2.getUserId()
                    , url, activity.profileEntity.name, activity.profileEntity.areaId);
            activity.loadAvatar(url);
        }else {
            App.Instance().showToast(ErrorMessages.getMsg(resp.getCode()));
        }
    }
}
