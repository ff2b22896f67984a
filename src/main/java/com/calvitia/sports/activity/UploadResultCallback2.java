/*
 * Watermark upload callback that parses the response body. Only when the upload completed and the
 * parsed code is 200 does it record the payload given at construction as the watermark's server
 * URL.
 */
package com.calvitia.sports.activity;

import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.manager.UpYunUploadManager;
import com.upyun.block.api.c.a;

class UploadResultCallback2 implements a {
    final String payload;
    final TrackDetailSherlockActivity activity;

    UploadResultCallback2(TrackDetailSherlockActivity activity, String payload) {
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public void result(boolean isComplete, String result, String error) {
        // The error string is never read; a null parse result means no update.
        JSONObject object = UpYunUploadManager.parseResult(result);
        if (isComplete && object != null && object.getIntValue("code") == 200) {
            this.activity.updateWatermarkServerUrl(this.payload);
        }
    }
}
