package com.tencent.tws.api.healthkit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.tws.healthkit.HealthKitConstants;

import java.util.ArrayList;
import java.util.Map;

/**
 * Hands each "Action.response.healthkit" broadcast to the listener of its request id: a pedometer
 * listener answers once and is dropped, a heart-rate listener keeps receiving until
 * stopHeartRateBPM. The broadcast ids -3 (steps) and -4 (heart rate) go to every listener of
 * their kind.
 */
class HealthKitResponseReceiver extends BroadcastReceiver {
    private static final String TAG = "HealthKitManager";

    HealthKitResponseReceiver(HealthKitManager.TaskChannelManager channel) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Object extra = intent.getParcelableExtra(HealthKitConstants.HEALTHKIT_RESPONSE);
        if (!(extra instanceof HealthKitResponse)) {
            Log.w(TAG, "health response missing or of unexpected type");
            return;
        }
        HealthKitResponse response = (HealthKitResponse) extra;
        long reqId = response.getReqId();
        if (reqId == HealthKitResponse.REQID_STEP_COUNTER_BROADCAST) {
            deliverToAll(HealthKitManager.mStepListenerMaps, response);
        } else if (reqId == HealthKitResponse.REQID_HEART_RATE_BROADCAST) {
            deliverToAll(HealthKitManager.mHeartRateListenerMaps, response);
        } else if (HealthKitManager.mStepListenerMaps.containsKey(reqId)) {
            deliver(HealthKitManager.mStepListenerMaps.remove(reqId), response);
        } else {
            deliver(HealthKitManager.mHeartRateListenerMaps.get(reqId), response);
        }
    }

    private static void deliverToAll(Map<Long, HealthKitManager.HealthKitResponseListener> listeners,
                                     HealthKitResponse response) {
        for (HealthKitManager.HealthKitResponseListener listener : new ArrayList<HealthKitManager.HealthKitResponseListener>(listeners.values())) {
            deliver(listener, response);
        }
    }

    private static void deliver(HealthKitManager.HealthKitResponseListener listener, HealthKitResponse response) {
        if (listener != null) {
            listener.onReceiveHealthKitResult(response.getResultType(), response);
        }
    }
}
