/*
 * Finishes the watermark step of a track upload: the server URL is attached to the track only for
 * a completed upload whose parsed result has code 200, and the running data is posted in every
 * case.
 */
package com.calvitia.sports.task;

import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.manager.UpYunUploadManager;
import com.calvitia.sports.App;
import com.calvitia.sports.Track;
import com.calvitia.sports.TrackDao;

class WatermarkUploadCallback implements com.upyun.block.api.c.a {
    Track track;
    String watermarkServerUrl;
    TrackDao trackDao;

    WatermarkUploadCallback(TrackUploadTask task, Track track, String watermarkServerUrl, TrackDao trackDao) {
        this.track = track;
        this.watermarkServerUrl = watermarkServerUrl;
        this.trackDao = trackDao;
		this.outer = task;
    }
    
    final TrackUploadTask outer;

    @Override
    public void result(boolean isComplete, String result, String error) {
        System.out.println("isComplete:" + isComplete + ";result:" + result + ";error:" + error);
        JSONObject resultJson = UpYunUploadManager.parseResult(result);
        // When parseResult gives null or another code, the track is posted with its previous
        // watermarkServerUrl; the URL is set only on the in-memory track, not saved to the
        // database here.
        if(isComplete && resultJson != null && resultJson.getIntValue("code") == 200){
            track.setWatermarkServerUrl(watermarkServerUrl);
        }
        // The uploader answers on its own thread; the post is sent from the UI thread's looper.
        App.Instance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                outer.uploadRunningData(trackDao, track);
            }
        });
    }

}
