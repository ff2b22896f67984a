/*
 * Saves or discards a recorded run. The lookup all other methods share finds the one Track row
 * with IsFinished = 0. On save, WaypointAnalysis statistics are written into that row, it is
 * marked finished, each analysed location is copied into a Waypoint row under its track id, and
 * the temporary waypoint table is emptied. With no analysis or fewer than two locations, the
 * unfinished track is deleted instead. The save stores mCurrentTrack and mWaypointAnalysis, and
 * the watermark and waypoint-copy helpers read them, so the watermark name depends on a prior save
 * or remove.
 */
package com.calvitia.sports.utils;

import com.calvitia.sports.manager.DatabaseManager;
import android.content.Context;
import android.location.Location;

import com.calvitia.sports.DaoSession;
import com.calvitia.sports.R;
import com.calvitia.sports.Track;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.Waypoint;
import com.calvitia.sports.WaypointDao;
import com.calvitia.sports.WaypointTempDao;
import com.calvitia.sports.overlays.RecordingTrackOverlay;
import com.calvitia.sports.session.PaopaoSession;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class TrackManager {

	private Context mContext;

	private DaoSession mDaoSession;
	private TrackDao mTrackDao;
	private WaypointDao waypointDao;
	private WaypointTempDao waypointTempDao;

	public Track getCurrentTrack() {
		return mCurrentTrack;
	}

	private Track mCurrentTrack;
	private WaypointAnalysis mWaypointAnalysis;

	public TrackManager(Context ctx) {
		mContext = ctx;
		mDaoSession = DatabaseManager.getDaoSessionInstance(ctx);
		mTrackDao = mDaoSession.getTrackDao();
		waypointDao = mDaoSession.getWaypointDao();
		waypointTempDao = mDaoSession.getWaypointTempDao();
	}

	/**
	 * Save waypoints into database, named Tracks
	 * 
	 * @param waypointAnalysis
	 * @return string resource id of the result message
	 */
	public int saveWaypointToTrack(WaypointAnalysis waypointAnalysis) {
		// Stays the "too few waypoints" message unless the full save path runs, so both the null
		// and the short-list cases return it.
		int result = R.string.errorToLessWaypoint;

		if (waypointAnalysis == null) {
			removeTrack();
		} else {
			mWaypointAnalysis = waypointAnalysis;

			// A single fix cannot give a distance, so a run with 0 or 1 locations is dropped
			// rather than saved.
			if (mWaypointAnalysis.getLocations().size() < 2) {
				removeTrack();
			} else {
				// 计算里程
				mWaypointAnalysis.calculationWaypointsNormal();

				// 更新跑步记录，将数值
				mCurrentTrack = getRecordingTrack();
				mCurrentTrack.setAvgSpeed(mWaypointAnalysis.getAvgSpeed());
				// 卡路里
				mCurrentTrack.setCalories(mWaypointAnalysis.getCalorie());
				// 里程
				mCurrentTrack.setDistance(mWaypointAnalysis.getDistance());
				// 最高海拔
				mCurrentTrack.setHighAltitude(mWaypointAnalysis
						.getHighAltitude());
				// 最低海拔
				mCurrentTrack.setLowAltitude(mWaypointAnalysis.getLowAltitude());
				// 最大速度
				mCurrentTrack.setMaxAvgSpeed(mWaypointAnalysis.getMaxSpeed());
				// 累计爬升
				mCurrentTrack.setTotalUp(mWaypointAnalysis.getTotalUp());
				// 累计下降
				mCurrentTrack.setTotalDown(mWaypointAnalysis.getTotalDown());
				// 平均配速
				mCurrentTrack.setSpeedPace(mWaypointAnalysis.getSpeedPace());
				// 最大配速
				mCurrentTrack.setMinAvgSpeed(mWaypointAnalysis.getMinSpeed());
				// 最小配速
				mCurrentTrack.setMaxAvgSpeed(mWaypointAnalysis.getMaxSpeed());
				// 图片名称
				mCurrentTrack.setWatermarkLocalPath(getWatermarkName());
				// 结束时间
				mCurrentTrack.setEndTime(System.currentTimeMillis());
				// 跑步结束
				mCurrentTrack.setIsFinished(true);
				// The owning user is taken from the current session at save time, then update
				// writes every changed field back to the existing row.
				mCurrentTrack.setUserId(PaopaoSession.getUserId());
				mTrackDao.update(mCurrentTrack);

				// 将临时的点集移动到标准的位置
				moveTempWaypoints(mCurrentTrack.getTrackId());
				// 删除临时的
				deleteTempWaypoints();
				result = R.string.successSaved;
			}
		}
		return result;
	}

	private void removeTrack() {
		// Also sets mCurrentTrack, so a later watermark name refers to the deleted track, or is
		// null if the lookup found none.
		mCurrentTrack = getRecordingTrack();
		mTrackDao.delete(mCurrentTrack);
	}

	private String getWatermarkName() {
		// For track id 42 this yields the watermark folder followed by "42.watermark"; null when
		// no track has been set yet.
		return mCurrentTrack == null ? null
				: PathUtils.getWatermarkForder() + mCurrentTrack.getTrackId() + ".watermark";
	}

	/**
	 * 保存水印信息
	 * 
	 * @param overlay
	 */
	public void saveWatermark(RecordingTrackOverlay overlay) {
		// Uses the name of the track stored by the last save or remove, so call it after
		// saveWaypointToTrack.
		overlay.saveWathermarket(getWatermarkName());
	}

	/**
	 * Give up the track from database
	 */
	public boolean giveupTrack() {
		boolean result = true;

		// Returns false, and deletes nothing, when the lookup does not find exactly one unfinished
		// track.
		Track track = getRecordingTrack();

		if (track == null) {
			result = false;
		} else {
			mTrackDao.delete(track);
			// 丢弃的时候，将临时的点集合删除
			waypointTempDao.deleteAll();
		}
		return result;
	}

	/**
	 * Close database session
	 */
	public void closeSession() {
		if (mDaoSession != null) {
			// greenDAO's clear drops the session's cached entities, so later queries read rows
			// from the database again.
			mDaoSession.clear();
		}
	}

	public Track getRecordingTrack() {
		QueryBuilder<Track> query = mTrackDao.queryBuilder();
		// Unfinished tracks are stored with IsFinished = 0. A finished save sets it to true, which
		// removes the row from this query.
		query.where(TrackDao.Properties.IsFinished.eq(0));
		// Zero or several matches both end in null; the asserts only fire when assertions are
		// enabled at runtime.
		if (query.count() == 0) {
			assert (false);
		} else if (query.count() == 1) {
			return query.unique();
		} else {
			assert (false);
		}
		return null;
	}

	/**
	 * 将临时数据搬运一份到waypoint中
	 * 
	 * @param trackId
	 */
	private void moveTempWaypoints(long trackId) {
		if (null != mWaypointAnalysis) {
			List<Location> waypoints = mWaypointAnalysis.getLocations();

			if (null != waypoints && waypoints.size() > 0) {
				// All inserts run in one transaction, which commits only because
				// setTransactionSuccessful is called before endTransaction.
				waypointDao.getDatabase().beginTransaction();
				for (Location point : waypoints) {
					Waypoint waypoint = new Waypoint();
					// Copies position, speed, time and accuracy from each Location and tags every
					// row with the saved track's id.
					waypoint.setAltitude(point.getAltitude());
					waypoint.setLatitude(point.getLatitude());
					waypoint.setLongitude(point.getLongitude());

					waypoint.setSpeed(point.getSpeed());
					waypoint.setTime(point.getTime());
					waypoint.setAccuracy(point.getAccuracy());
					waypoint.setTrackId(trackId);

					waypointDao.insert(waypoint);
				}
				waypointDao.getDatabase().setTransactionSuccessful();
				waypointDao.getDatabase().endTransaction();
			}
		}
	}

	private void deleteTempWaypoints() {
		// Clears the whole temporary table, not only the rows of this track.
		waypointTempDao.deleteAll();
	}

}
