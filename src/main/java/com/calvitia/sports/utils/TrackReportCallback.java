package com.calvitia.sports.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.Track;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.data.GlobalExtraTrack;
import com.calvitia.sports.session.PaopaoSession;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The answer to one day's report to QQ health. An accepted report ({"ret":0}) marks that day's
 * unreported finished runs as reported, then the next day of the list is sent; a refused or
 * failed report ends the service, and the unmarked runs are sent again on its next start.
 */
class TrackReportCallback extends TextHttpResponseHandler {
    private final TencentHealthyService service;
    private final TrackDao trackDao;
    private final GlobalExtraTrack track;
    private final int requestIndex;
    private final List<GlobalExtraTrack> localTrackList;
    private final String accessToken;
    private final String openId;

    TrackReportCallback(TencentHealthyService service, TrackDao trackDao, GlobalExtraTrack track, int requestIndex,
                        List<GlobalExtraTrack> localTrackList, String accessToken, String openId) {
        this.service = service;
        this.trackDao = trackDao;
        this.track = track;
        this.requestIndex = requestIndex;
        this.localTrackList = localTrackList;
        this.accessToken = accessToken;
        this.openId = openId;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        JSONObject answer;
        try {
            answer = JSON.parseObject(responseString);
        } catch (RuntimeException e) {
            answer = null;
        }
        if (answer == null || answer.getIntValue("ret") != 0) {
            service.stopServiceNow();
            return;
        }
        // The day the report summed up, as yyyy-MM-dd.
        String day = track.getEndTimeForHistory();
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        List<Track> unreported = trackDao.queryBuilder().where(TrackDao.Properties.IsFinished.eq(1),
                TrackDao.Properties.ReportFlag.isNull(), TrackDao.Properties.UserId.eq(PaopaoSession.getUserId())).list();
        for (Track t : unreported) {
            if (t.getStartTime() != null && dayFormat.format(new Date(t.getStartTime())).equals(day)) {
                t.setReportFlag(1);
                trackDao.update(t);
            }
        }
        if (requestIndex + 1 < localTrackList.size()) {
            service.reportTrack(localTrackList, accessToken, openId, trackDao, requestIndex + 1);
        } else {
            service.stopServiceNow();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        service.stopServiceNow();
    }
}
