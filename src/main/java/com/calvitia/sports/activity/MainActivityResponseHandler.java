/*
 * Response callback for a MainActivity whose success, error and finish hooks are all empty, so any
 * request given this handler has its outcome ignored.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;

class MainActivityResponseHandler extends PaopaoResponseHandler {

    final MainActivity activity;

    MainActivityResponseHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponseInfo baseResponseInfo) {

    }

    @Override
    public void onError(BaseResponseInfo baseResponseInfo) {

    }

    @Override
    public void onFinish() {

    }
}
