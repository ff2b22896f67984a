// Stand-in for the QQ health SDK (com.tencent.healthsdk), which is not on Maven Central: the
// data to upload and the answer to an upload.
package com.tencent.healthsdk;

import org.json.JSONObject;

public interface QQHealthCallback {
    String getHealthData();

    void onComplete(JSONObject response);
}
