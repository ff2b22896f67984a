/*
 * Response holder whose payload is typed as the platform class android.app.Activity. It is read
 * and written through getResponse and setResponse.
 */
package com.calvitia.sports.api.response;

import android.app.Activity;

import com.calvitia.sports.api.base.BaseResponseInfo;

public class ActivityRet extends BaseResponseInfo {

    private Activity response;

    public Activity getResponse() {
        return response;
    }

    public void setResponse(Activity response) {
        this.response = response;
    }
}
