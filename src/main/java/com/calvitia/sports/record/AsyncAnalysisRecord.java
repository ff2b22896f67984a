/*
 * Loads every point from the temporary waypoint table into Location objects and runs
 * WaypointAnalysis over them on a single background thread. The constructor queues the first pass
 * and reLoadWaypoints queues another. Two flags govern TrackThread: one marks that a pass has
 * completed, the other that a pass is in progress.
 */
package com.calvitia.sports.record;

import android.content.Context;
import android.location.Location;

import com.calvitia.sports.TrackPoint;
import com.calvitia.sports.WaypointTempDao;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.utils.IWaypointAnalysis;
import com.calvitia.sports.utils.LogUtils;
import com.calvitia.sports.utils.SimpleThreadFactory;
import com.calvitia.sports.utils.WaypointAnalysis;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncAnalysisRecord {

	private List<Location> mLocations;
	private WaypointAnalysis mWaypointAnalysis;
	protected ExecutorService mThreadExecutor = Executors.newSingleThreadExecutor(new SimpleThreadFactory("AsyncAnalysisRecord"));
	private Location mLasLocation;
	private boolean mThreadRunned = false;
	private boolean isAnalysisTrackStarted = false;
	private Context mContext;
	private WaypointTempDao mWaypointTempDao;
	TrackThread mTrackThread;
	private boolean isRunning = false;
	private TrackAnalysisThread mTrackAnalysisThread;
	
	public AsyncAnalysisRecord(Context ctx, IWaypointAnalysis iWaypointAnalysis ){
		mContext = ctx;
		// A plain ArrayList, passed as the same object to WaypointAnalysis and refilled by
		// loadWaypoints on the worker thread.
		mLocations = new ArrayList<Location>();
		mWaypointTempDao = DatabaseManager.getDaoSessionInstance(ctx).getWaypointTempDao();
	    mWaypointAnalysis = new WaypointAnalysis(mLocations,iWaypointAnalysis);
	    this.mTrackAnalysisThread = new TrackAnalysisThread();
	    mTrackThread = new TrackThread();
        mThreadExecutor.execute(mTrackThread);
	}
	
	
	
	
	/**
	 * Clears the completed flag so the queued TrackThread does a full load and analysis again.
	 */
	public void reLoadWaypoints(){
		LogUtils.d("", "reLoadWaypoints");
		mThreadRunned = false;
        mThreadExecutor.execute(mTrackThread);
	}
	
     private class  TrackAnalysisThread extends Thread{
		@Override
		public void run() {
			super.run();
			if( isAnalysisTrackStarted || mLasLocation == null){
				return;
			}
			isAnalysisTrackStarted = true;
			mWaypointAnalysis.calculationWaypointsNormal();
			isAnalysisTrackStarted = false;
		}
		
	}
     
     private class  TrackThread extends Thread{
       
		@Override
		public void run() {
			super.run();
			LogUtils.d("", "reLoadWaypoints start");
			// Returns when a pass is already marked in progress; the finally block resets the flag
			// even if loading or analysis throws.
			if( isRunning) return;
			isRunning = true;
			try {
			if(!mThreadRunned){
				loadWaypoints();
				mWaypointAnalysis.calculationWaypointsNormal();
			    mThreadRunned = true;
			    isRunning = false;
			    LogUtils.d("", "reLoadWaypoints finish");
			}
			} finally {
				isRunning = false;
			}
			
			
		}
	 }
 
   
	/**
	 * Loads all rows of the temporary table with no filter or ordering in the query, clears the
	 * list and refills it in the order the rows come back.
	 */
	private void loadWaypoints(){
		
		 List<TrackPoint>  mWaypoints = mWaypointTempDao.loadAll();
		 if(mLocations!=null){
		 	mLocations.clear();
		 }
		 
		 
		 for(TrackPoint mWaypoint:mWaypoints){
			    Location location = new Location("GPS");
				location.setLatitude(mWaypoint.getLatitude());
				location.setLongitude(mWaypoint.getLongitude());
				location.setSpeed(mWaypoint.getSpeed());
				location.setAltitude(mWaypoint.getAltitude());
				location.setTime(mWaypoint.getTime());
				location.setAccuracy(mWaypoint.getAccuracy());
				mLocations.add(location);
		 }
		 
	}
	
	 
	
	
    
}
