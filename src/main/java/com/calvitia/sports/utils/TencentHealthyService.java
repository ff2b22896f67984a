/*
 * Reports a signed-in QQ user's recent finished, unreported tracks to the Tencent health running
 * endpoint, one summed entry per local day. onStartCommand reads the first stored passport for the
 * QQ token and openid, loads up to 14 of the newest matching tracks, and groups them by day. For
 * each new day it runs an SQL sum over all matching rows for that day. It then passes the list to
 * reportTrack, which posts entry zero and hands a TrackReportCallback the list, the index, the
 * credentials and the DAO. Every exit path that finds nothing to send calls stopSelf.
 */
package com.calvitia.sports.utils;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.calvitia.sports.PassportInfo;
import com.calvitia.sports.PassportInfoDao;
import com.calvitia.sports.Track;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.session.PaopaoSession;
import com.calvitia.sports.data.GlobalExtraTrack;
import com.calvitia.sports.enums.PassportType;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.net.api.ApiService;

import de.greenrobot.dao.query.QueryBuilder;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TencentHealthyService extends IntentService {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	public TencentHealthyService() {
        super("TencentHealthyService");
    }

	@Override
	protected void onHandleIntent(Intent intent) {
		
	}
	
	@Override
	public void onDestroy()
    {
        super.onDestroy();
    }
	
	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
		
		// Only the first stored passport is checked. If the list is empty, both credentials stay
		// null and the emptiness check below stops the service.
		Logger.d("","TencentHealthyService!!! " + 0);
		//判断是不是QQ登录
		PassportInfoDao passportInfoDao = DatabaseManager.getDaoSessionInstance(this).getPassportInfoDao();
		List<PassportInfo> passportList = passportInfoDao.loadAll();
		String accessToken = null;
		String openId = null;
		if(passportList!=null){
			if(passportList.size()>0){
				PassportInfo passport = passportList.get(0);
				String passportType = passport.getPassportType();
				// A passport of any other type stops the service at once.
				if(passportType.equals( PassportType.PPPassportTypeQQ.name())){
					accessToken = passport.getAccessToken();
					openId = passport.getOpenId();
					
				}else{
					stopServiceNow();
					return 0;
				}
				
			}
		}
		Logger.d("","TencentHealthyService!!! " + 2);
		
		if(TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(openId)){
			stopServiceNow();
			return 0;
		}
	
		long userId = PaopaoSession.getUserId();

		final TrackDao trackDao = DatabaseManager.getDaoSessionInstance(this).getTrackDao();
		
        QueryBuilder<Track> qb = trackDao.queryBuilder();
        // These static greenDAO flags turn on logging of generated SQL and bound values for every
        // QueryBuilder in the process, not just this one.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        // Selects this user's finished tracks that have no report flag yet.
        qb.where(TrackDao.Properties.IsFinished.eq(1), TrackDao.Properties.ReportFlag.isNull(), TrackDao.Properties.UserId.eq(userId));
        
        // Newest-first order keeps tracks from the same day next to each other, which the day
        // grouping loop below relies on.
        qb.orderDesc(TrackDao.Properties.StartTime);
        qb.limit(14);
        
        final List<Track> trackList = qb.list();
 
        Logger.d("","TencentHealthyService!!! " + 3);
		
		if (trackList == null || trackList.size() == 0) {
			stopServiceNow();
			return 0;
		}
		Logger.d("","TencentHealthyService!!! trackList size=" + trackList.size());
		 SQLiteDatabase tDb = trackDao.getDatabase();
		 
		// START_TIME is in milliseconds, so it is divided by 1000 for 'unixepoch'. The '%s' is
		// replaced by a yyyy-MM-dd day, and the sums cover this user's finished, unreported track
		// rows whose local start falls on that day.
		String sql = "SELECT sum(distance) as total_distance,sum(total_time) as total_time,"
				+ "sum(total_up) as total_up,sum(total_down) as total_down,"
				+ "sum(min_avg_speed) as total_min_avg_speed,sum(max_avg_speed) as total_max_avg_speed,"
				+ "sum(calories) as total_calories,"
		        +"  strftime('%Y-%m-%d', datetime(START_TIME/1000, 'unixepoch', 'localtime')) as format_start_time,"
				+ " max(start_time) as max_start_time "
		        + "FROM track where format_start_time = '%s'"
		        + " and " + TrackDao.Properties.IsFinished.columnName + " = 1"
		        + " and " + TrackDao.Properties.ReportFlag.columnName + " is null"
		        + " and " + TrackDao.Properties.UserId.columnName + " = ?"
		        + " group by format_start_time ";
		// String.replace swaps every literal "%s" in the SQL. The strftime pattern uses %Y, %m and
		// %d, so only the day placeholder matches.
		String sp = "%s";
		String lastGroupString = null;//按照天统计
		
		final List<GlobalExtraTrack> sumDayTrack = new ArrayList<GlobalExtraTrack>();
		
        // For example, start days A, A, B give two queries: A is queried at the first track, the
        // second A matches lastGroupString and is skipped, then B is queried. Because the SQL
        // filters by day and not by the 14 loaded rows, a day's sums may include older rows beyond
        // the limit.
        for (Track at : trackList) {

            // SimpleDateFormat uses the device's default time zone, which lines up with the
            // 'localtime' modifier in the SQL day key.
            SimpleDateFormat fmt1 = new SimpleDateFormat("yyyy-MM-dd");
            String startTime = fmt1.format(new Date(at.getStartTime().longValue()));

            if ((TextUtils.isEmpty(lastGroupString)) || (!lastGroupString.equals(startTime))) {

                String daySql = sql.replace(sp, startTime);
                // The user id binds to the single "?" in the day query.
                Cursor cursor = tDb.rawQuery(daySql, new String[]{String.valueOf(userId)});

                // Grouping by one day yields at most one row. If no row comes back, that day gets
                // no entry.
                if (cursor.moveToFirst()) {
                    Track trackTmp = new Track();

                    long total_calories = cursor.getLong(cursor.getColumnIndex("total_calories"));
                    trackTmp.setCalories(total_calories);
                    long total_time = cursor.getLong(cursor.getColumnIndex("total_time"));
                    trackTmp.setTotalTime(total_time);
                    float total_distance = cursor.getFloat(cursor.getColumnIndex("total_distance"));
                    trackTmp.setDistance(total_distance);
                    double total_up = cursor.getDouble(cursor.getColumnIndex("total_up"));
                    trackTmp.setTotalUp(total_up);
                    double total_down = cursor.getDouble(cursor.getColumnIndex("total_down"));
                    trackTmp.setTotalDown(total_down);

                    float total_min_avg_speed = cursor.getFloat(cursor.getColumnIndex("total_min_avg_speed"));
                    trackTmp.setMinAvgSpeed(total_min_avg_speed);
                    float total_max_avg_speed = cursor.getFloat(cursor.getColumnIndex("total_max_avg_speed"));
                    trackTmp.setMaxAvgSpeed(total_max_avg_speed);

                    // The stored start time is the latest start of that day's tracks. reportTrack
                    // sends it as the report time.
                    long totalStartDateTime = cursor.getLong(cursor.getColumnIndex("max_start_time"));
                    trackTmp.setStartTime(totalStartDateTime);
                    
                    GlobalExtraTrack globarTrackTmp = new GlobalExtraTrack(trackTmp);
                    // The yyyy-MM-dd day key is kept on the entry next to its sums.
                    globarTrackTmp.setEndTimeForHistory(startTime);
                    
                    sumDayTrack.add(globarTrackTmp);
                   
                }
                if (!(cursor.isClosed())) {
                    cursor.close();
                }

                lastGroupString = startTime;
            }
        }
        
        Logger.d("","TencentHealthyService!!! sumDayTrack size=" + sumDayTrack.size());
        
        if(sumDayTrack.size()>0){
        	
        	// Posting starts at index 0. Any later entries depend on the callback, which receives
        	// the list and the current index.
        	reportTrack(sumDayTrack,accessToken,openId,trackDao,0);
        }else{
        	stopServiceNow();
        }

        
		return super.onStartCommand(intent, flags, startId);
    }
	
	final void stopServiceNow(){
		stopSelf();
	}
	
	/**
	 * Builds the form parameters for the entry at requestIndex and posts them asynchronously.
	 * requestIndex must be a valid index into localTrackList.
	 */
	final void reportTrack(final List<GlobalExtraTrack> localTrackList, final String accessToken, final String openId, final TrackDao trackDao, final  int requestIndex ) {
		final GlobalExtraTrack track = localTrackList.get(requestIndex);
		
	       RequestParams params = new RequestParams();
	        params.add("access_token", accessToken);
	        params.add("oauth_consumer_key", "YOUR_QQ_APP_ID");
	        params.add("openid", openId);
	        
	        // Start time is stored in milliseconds and sent in seconds.
	        params.add("time", String.valueOf(track.getStartTime()/1000));
	        params.add("distance", String.valueOf(track.getDistance()));
	        // Steps are estimated as distance times 1.5, for example 4000 gives 6000.0.
	        params.add("steps", String.valueOf(track.getDistance() * 1.5));
	        params.add("duration", String.valueOf(track.getTotalTime()));
	        params.add("calories", String.valueOf(track.getCalories()));
	        params.add("pf", "qzone");
	        
	        float maxSpeed = track.getMaxAvgSpeed();
	        float minSpeed = track.getMinAvgSpeed();
	        // The two summed speeds are averaged: max 6.0 and min 4.0 give 5.0, which is formatted
	        // below as "5.00".
	        float avgSpeed = (maxSpeed + minSpeed) / 2;
	        

	        params.add("speed", new DecimalFormat("#0.00").format(avgSpeed));


		    Logger.d("","responseString!!! " + "params =" + params);
	        ApiService.tencentHealthyPost("https://openmobile.qq.com/v3/health/report_running", params, new TrackReportCallback(this,trackDao,track,requestIndex,localTrackList,accessToken,openId));

	}

}
