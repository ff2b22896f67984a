/*
 * Database helper for running tracks. The singleton caches a DaoSession and its DAOs through
 * setDaoSession, and the instance methods that start a record, give one up or find the recording
 * track need that call first. The static helpers instead fetch a session from DatabaseManager on
 * each call and answer lookups: track count, latest server id, latest pedometer sync time and the
 * best personal-best type of a record. closeSession clears the session and drops the singleton.
 */
package com.calvitia.sports.manager;

import com.calvitia.sports.App;
import com.calvitia.sports.DaoSession;
import com.calvitia.sports.PedometerRecord;
import com.calvitia.sports.PedometerRecordDao;
import com.calvitia.sports.RunningTopRecordDao;
import com.calvitia.sports.SportRecord;
import com.calvitia.sports.Track;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.WaypointDao;
import com.calvitia.sports.WaypointTempDao;
import com.calvitia.sports.api.response.MarathonConfigRet;
import com.calvitia.sports.entity.MarathonConfigEntity;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.PathUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import de.greenrobot.dao.query.QueryBuilder;

public class TrackManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile TrackManager instance;

    private DaoSession daoSession;
    private TrackDao trackDao;
    private WaypointTempDao waypointTempDao;


    public static TrackManager getInstance() {
        if (instance == null) {
            synchronized (TrackManager.class) {
                if (instance == null) {
                    instance = new TrackManager();
                }
            }
        }

        return instance;
    }

    private TrackManager() {
    }

    /**
     * Only a new, non-null session replaces the cached one; passing null or the same session keeps
     * the current DAOs.
     */
    public void setDaoSession(DaoSession ds) {
        if (daoSession != ds && ds != null) {
            daoSession = ds;

            trackDao = daoSession.getTrackDao();
            waypointTempDao = daoSession.getWaypointTempDao();
        }
    }

    /**
     * Prepares a new recording. It empties the whole temporary point table, then deletes every
     * unfinished track (isFinished 0) together with its rows in the WAYPOINT table.
     */
    public void doNewRecord() {
        QueryBuilder<Track> trackQB = trackDao.queryBuilder();
        trackQB.where(TrackDao.Properties.isFinished.eq(0) );
        //clear all unfinished data in records
        waypointTempDao.deleteAll();
        List<Track> unfinishTrack = trackQB.list();
        if (unfinishTrack != null && unfinishTrack.size() > 0) {
            for (Track track : unfinishTrack) {
                if (track != null) {
                    trackDao.delete(track);
                    WaypointDao wpDao = daoSession.getWaypointDao();

                    // Waypoints are deleted with raw SQL by track id; for example, track id 42
                    // gives delete from WAYPOINT where <track id column> = 42. Locale.US keeps the
                    // digits from %d in ASCII.
                    String sql = String.format(Locale.US, "delete from %s where %s = %d", "WAYPOINT", WaypointDao.Properties.TrackId.columnName, track.getTrackId());
                    wpDao.getDatabase().execSQL(sql);
                }
            }
        }

    }

    /**
     * Clears the temporary points even for a null track, which returns false; otherwise it deletes
     * the track and returns true. Unlike doNewRecord, it runs no delete on the WAYPOINT table.
     */
    public boolean giveupTrack(Track readyToInsert) {
        waypointTempDao.deleteAll();
        boolean isOk = false;
        if (readyToInsert == null) return isOk;
        trackDao.delete(readyToInsert);
        isOk = true;
        return isOk;
    }

    /**
     * After this, the next getInstance builds a new manager that needs setDaoSession again.
     */
    public void closeSession() {
        if (daoSession != null) {
            daoSession.clear();
        }
        instance = null;
    }

    /**
     * Returns the single unfinished track, or null when there are none or more than one.
     */
    public Track getRecordingTrack() {
        Track currentTrack = null;
        QueryBuilder<Track> qb = trackDao.queryBuilder();
        qb.where(TrackDao.Properties.isFinished.eq(0));
        if (qb.count() == 0) {
        } else if (qb.count() == 1) {
            currentTrack = qb.unique();
        }
        return currentTrack;
    }

    /**
     * The path is the watermark folder, then the track id, then .watermark; for example, id 7
     * gives <folder>7.watermark. A null track gives null.
     */
    public static String getWatermarkName(Track mCurrentTrack) {
        String watermarkName = null;
        if(mCurrentTrack != null){
            watermarkName = PathUtils.getWatermarkForder(App.Instance())+
                    mCurrentTrack.getTrackId() + ".watermark";
        }

        return watermarkName;
    }

    /**
     * Counts all track rows for every user; any exception yields 0.
     */
    public static long getTrackCount(){
        long trackCount = 0;
        try {
            DaoSession d =  DatabaseManager.getDaoSessionInstance(App.Instance());
            TrackDao tDao = d.getTrackDao();

            trackCount = tDao.count();
        }catch (Exception e){

        }
        return trackCount;

    }

    /**
     * Returns the current user's highest positive sId, found by sorting descending with limit 1.
     * It returns 0 when there is none or on any error.
     */
    public static long getLastTrackSid(){
        long trackSid = 0;
        try {
            DaoSession d =  DatabaseManager.getDaoSessionInstance(App.Instance());
            TrackDao tDao = d.getTrackDao();
            QueryBuilder<Track> qb = tDao.queryBuilder();
            qb.where(TrackDao.Properties.sId.gt(0L), TrackDao.Properties.userId.eq(UserManager2.getUserId()));
            qb.orderDesc(TrackDao.Properties.sId);
            qb.limit(1);
            if(qb.count() == 0){
                trackSid = 0;
            }else{
                Track track = qb.list().get(0);
                if(track != null){
                    trackSid =  track.getSId();
                }
            }
        }catch (Exception e){

        }
        return trackSid;

    }

    /**
     * Same pattern as getLastTrackSid for pedometer records: the current user's latest positive
     * sync time, or 0. There is no try/catch here, so database errors reach the caller.
     */
    public static long getLastPedometeUploadTime(){
        long trackSid = 0;
            DaoSession d =  DatabaseManager.getDaoSessionInstance(App.Instance());
            PedometerRecordDao tDao = d.getPedometerRecordDao();

            QueryBuilder<PedometerRecord> qb = tDao.queryBuilder();
                qb.where(PedometerRecordDao.Properties.SyncServerTime.gt(0L), PedometerRecordDao.Properties.UserId.eq(UserManager2.getUserId()));
            qb.orderDesc(PedometerRecordDao.Properties.SyncServerTime);
            qb.limit(1);
            if(qb.count() == 0){
                trackSid = 0;
            }else{
                PedometerRecord pedometerRecord = qb.list().get(0);
                if(pedometerRecord != null){
                    trackSid =  pedometerRecord.getSyncServerTime();
                }
            }

        return trackSid;

    }

    //判断这个结果是上屏了哪个记录
    public static long isInPbTable(Long trackId, Long sid){
        DaoSession d =  DatabaseManager.getDaoSessionInstance(App.Instance().getApplicationContext());
        RunningTopRecordDao rDao = d.getRunningTopRecordDao();

        // Matches by track id and by sid are pooled into one list, so a record can appear twice;
        // duplicates do not change what findBestPbType returns.
        List<SportRecord> rList = new ArrayList<>();
        //check track first
        if(trackId != null && trackId > 0 ){
            QueryBuilder<SportRecord> qb = rDao.queryBuilder();
            // Both queries also filter on the current user id, so other users' records never
            // count.
            qb.where(RunningTopRecordDao.Properties.TrackId.gt(0L),
                    RunningTopRecordDao.Properties.TrackId.eq(trackId),
                    RunningTopRecordDao.Properties.UserId.eq(UserManager2.getUserId()));
            if( qb.count() > 0){
                rList.addAll(qb.list());
            }

        }
        //then check sid
        if(sid != null && sid >0){
            QueryBuilder<SportRecord> qb = rDao.queryBuilder();
            qb.where(RunningTopRecordDao.Properties.SId.gt(0L),
                    RunningTopRecordDao.Properties.SId.eq(sid),
                    RunningTopRecordDao.Properties.UserId.eq(UserManager2.getUserId()));
            if( qb.count() > 0){
                rList.addAll(qb.list());
            }

        }
        // When both ids are null or not positive, the list stays empty and PB_TYPE_NONE is
        // returned.
        long pbType = findBestPbType(rList);
        return pbType;
    }

    public static boolean isHonorScore(Track track, final String username){
        if(track == null)
            return false;
        long activityId = 0;
        long temp = 0;
        long temp2 = 0;
        // Long.valueOf throws on a null or non-numeric field. The catch then resets the activity
        // id and temp to 0, so the track fails the check below.
        try {
            activityId = Long.valueOf(track.getWeather());
            temp = Long.valueOf(track.getTemp());
             temp2 = track.getTemp2();
        }catch (Exception e){
            activityId = 0;
            temp = 0;
        }

        // The activity id comes from the weather field. A track qualifies when that id and temp
        // are positive and temp2 is not 10001; for example, weather "12", temp "3", temp2 0
        // returns true.
        if(activityId > 0 && temp > 0 && temp2 != 10001 ){
            //this is a honour record
            MarathonConfigRet marathonConfigRet = ConfigManager.getInstance().getMarathonConfig();
            if(marathonConfigRet != null && marathonConfigRet.getResponse() != null){
                List<MarathonConfigEntity> allConfig = marathonConfigRet.getResponse().getActivityConfig();
                for(MarathonConfigEntity config : allConfig){
                    if( config.getActivityId() == activityId){
                        String text = "此条记录是您的"+config.getActivityName()+"项目跑步成绩，确认删除吗？";

                        return true;
                    }

                }
                return true;
            }else{
                return true;
            }

        }else{
            return false;
        }

    }


    // returns the first pb type in priority order found in the list, or PB_TYPE_NONE
    private static long findBestPbType(List<SportRecord> rList){
        // The marathon ranks highest, then half marathon, distance, pace, 10K, 5K and time. A pb
        // type missing from this array is never returned.
        long[] order = {PbManager.PB_TYPE_MARATHON, PbManager.PB_TYPE_HALF_MARATHON, PbManager.PB_TYPE_DISTANCE,
                PbManager.PB_TYPE_PACE, PbManager.PB_TYPE_10K, PbManager.PB_TYPE_5K, PbManager.PB_TYPE_TIME};
        // Priorities form the outer loop, so a marathon record anywhere in the list wins over a 5K
        // record listed before it.
        for(long type : order){
            for(SportRecord r : rList){
                if(r.getPbType() == type){
                    return type;
                }

            }
        }


        return PbManager.PB_TYPE_NONE;
    }




}
