/*
 * Response handler for the push id upload. On success it stores the current user id under the
 * push_id_user preference key, recording which user the upload succeeded for; finish and error do
 * nothing.
 */
package com.calvitia.sports.manager;

import android.content.Context;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.PrefUtils;

class PushIdUploadHandler extends PaopaoResponseHandler {

    final PushRegistrationManager owner;
        final Context context;
    PushIdUploadHandler(PushRegistrationManager owner, Context context) {
        super();
        this.owner = owner;
            this.context = context;
    }

    @Override
    public void onSuccess(BaseResponseInfo response) {
            PrefUtils.setSharedlongData(context, "push_id_user", UserManager2.getUserId());
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(BaseResponseInfo errorInfo) {
    }
}
