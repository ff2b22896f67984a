/*
 * Feeds a nearby-info response into startNearbyTask unless the activity's destroyed3 flag is set.
 * Errors and finish are ignored.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.NearByInfoRet;

class NearbyResponseHandler extends PaopaoResponseHandler {
    final FindNearbyWithMapActivity activity;

    NearbyResponseHandler(FindNearbyWithMapActivity activity) { this.activity = activity; }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(BaseResponseInfo rspInfo) {
    }

    @Override
    public void onSuccess(BaseResponseInfo rspInfo) {
        // Skipping after teardown keeps a late response from touching a destroyed screen.
        if (!activity.destroyed3) {
            NearByInfoRet ret = (NearByInfoRet) rspInfo;
            activity.startNearbyTask(ret);
        }
    }
}
