/*
 * Supplies the payload the health SDK uploads. getHealthData builds, on each call, a JSON object
 * holding the stored login credentials, fixed request fields and one activity entry made from the
 * distance, steps and duration that QQSportsBindManager.sendRequest passed in; only the timestamp
 * differs between calls.
 */
package com.calvitia.sports.task;

import com.tencent.healthsdk.QQHealthCallback;
import com.calvitia.sports.utils.TrackCalculator;

import org.json.JSONArray;
import org.json.JSONObject;

class HealthDataCallback implements QQHealthCallback {
    final JSONObject json;
    final int distance;
    final long steps;
    final long duration;

    HealthDataCallback(QQSportsBindManager manager, JSONObject json, int distance,
                       long steps, long duration){
        super();
        this.outer = manager;
        this.json = json;
        this.distance = distance;
        this.steps = steps;
        this.duration = duration;
    }

	private final QQSportsBindManager outer;

    @Override
    public String getHealthData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", json.getString("access_token"));
            jsonObject.put("oauth_consumer_key", "YOUR_QQ_APP_ID");
            jsonObject.put("openid", json.getString("openid"));
            jsonObject.put("pf", "qzone");
            jsonObject.put("type", "1");

            JSONArray jsonArray = new JSONArray();
            JSONObject item = new JSONObject();
            // Timestamp is in whole seconds; calories are derived from distance alone, not from
            // steps.
            item.put("time", (System.currentTimeMillis() / 1000));
            item.put("distance", distance);
            item.put("steps",  (int) steps);
            item.put("duration", duration);
            item.put("calories",(int) TrackCalculator.getTotalCal(distance));
            item.put("type", 1);

            jsonArray.put(item);

            // The entry array is stored as a JSON string inside the outer object, not as a nested
            // array. If either credential key is missing, getString throws and the returned object
            // holds only the fields put before the failure.
            jsonObject.put("data", jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void onComplete(JSONObject response) {
    }
}
