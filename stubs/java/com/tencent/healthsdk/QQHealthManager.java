// Stand-in for the QQ health SDK (com.tencent.healthsdk), which is not on Maven Central. No
// health service is reached: an upload reads the caller's data and answers that the service is
// not available (ret -1).
package com.tencent.healthsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class QQHealthManager {

    private static final QQHealthManager INSTANCE = new QQHealthManager();

    public static QQHealthManager getInstance() {
        return INSTANCE;
    }

    public void uploadHealthData(Context context, final QQHealthCallback callback) {
        callback.getHealthData();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject response = new JSONObject();
                try {
                    response.put("ret", -1);
                    response.put("msg", "QQ health service is not available");
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                callback.onComplete(response);
            }
        });
    }
}
