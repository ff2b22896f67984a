/*
 * Loads one track's stored waypoints into Location objects on a single background thread and draws
 * them over an AMap map. The constructor starts the load and analysis at once;
 * moveCameraOverTrack, drawLineOnMask and the watermark methods then read the filled list, so they
 * return early or draw nothing until that load has ended. drawLineOnMask first writes a speed
 * color into each location's extras, then hands the list to a custom line view placed in the mask
 * layout. Watermark images come from line views whose draw-finish callback renders them to a
 * bitmap file.
 */
package com.calvitia.sports.overlays;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.GroundOverlay;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.calvitia.sports.Waypoint;
import com.calvitia.sports.WaypointDao;
import com.calvitia.sports.utils.BitmapUtils;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.utils.IWaypointAnalysis;
import com.calvitia.sports.utils.LogUtils;
import com.calvitia.sports.utils.PathUtils;
import com.calvitia.sports.utils.SimpleThreadFactory;
import com.calvitia.sports.utils.WaypointAnalysis;
import com.calvitia.sports.views.CustomColorLineView;
import com.calvitia.sports.views.CustomLineView;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TrackOverlay {
    
	private WaypointDao mWaypointDao;
	private MapView aMapView;
	private MarkerOptions markerOption;
	private List<Location> mLocations;
	private WaypointAnalysis mWaypointAnalysis;
	private long mTrackId;
	/**
	 * Single worker thread, so the initial load and every reload run one after another, never in
	 * parallel.
	 */
	protected ExecutorService mThreadExecutor = Executors.newSingleThreadExecutor(new SimpleThreadFactory("TrackDetail"));
	private Location mLasLocation;
 
	/**
	 * Set after a load and analysis complete; TrackThread skips its work while it is true, and
	 * reLoadWaypoints clears it to force another pass.
	 */
	private boolean mThreadRunned = false;
	private GroundOverlay groundoverlay;
	private Context mContext;
	private AMap aMap;
	private CustomColorLineView mCustomLineView;
	private TrackThread mTrackThread;
	private boolean isAnalysisTrackStarted = false;
	private boolean hasDrawedMark = false;
	private boolean isDrawMaskFinish = true;
	private RelativeLayout mMaskView;
	
	/**
	 * The trackId selects which waypoints loadWaypoints reads. The list is a CopyOnWriteArrayList
	 * so UI-thread readers can iterate it while the worker replaces its contents, and the same
	 * list object is handed to WaypointAnalysis.
	 */
	public TrackOverlay(Context ctx, AMap aMap, MapView aMapView, IWaypointAnalysis iWaypointAnalysis, long trackId ){
		 
	    this.mTrackId = trackId;
	    this.aMap = aMap;
	    this.mContext = ctx;
	    this.aMapView = aMapView;
	    mLocations = new CopyOnWriteArrayList<Location>();
	    mWaypointDao = DatabaseManager.getDaoSessionInstance(ctx).getWaypointDao();
	    mWaypointAnalysis = new WaypointAnalysis(mLocations,iWaypointAnalysis);
	   
	    
	    markerOption = new MarkerOptions();
	    aMap.addMarker(markerOption);
	    mTrackThread = new TrackThread();
        // Work starts here, off the caller's thread; the executor uses the TrackThread object only
        // as a Runnable.
        mThreadExecutor.execute(mTrackThread);
	}
	
	public void setTotalTime(long totalSeconds){
		if(mWaypointAnalysis!=null){
			mWaypointAnalysis.setTotalTime(totalSeconds);
		}
	}
 
	

	public void setMaskView(RelativeLayout rlView){
		this.mMaskView=rlView;
	}
	
	/**
	 * Clears the done flag and queues the same runnable again; if a load is already running, the
	 * new pass runs after it.
	 */
	public void reLoadWaypoints(){
		mThreadRunned = false;
        mThreadExecutor.execute(mTrackThread);
	}
	
	public WaypointAnalysis getWaypointAnalysis(){
		return this.mWaypointAnalysis;
	}
	
	/**
	 * With one or two points the camera centers on the last point at zoom 18. With more, it fits
	 * the bounding box the analysis reports, with zero padding, and returns early if either corner
	 * is still null. In both cases it then makes sure the white watermark file exists.
	 */
	public synchronized void moveCameraOverTrack(AMap.CancelableCallback callback){
		if(aMap==null || mLocations==null || mLocations.size()==0){
		    return;
		}

		if(mLocations.size()<=2){
			Location location = mLocations.get(mLocations.size()-1);
			LatLng mLatLng = new LatLng( location.getLatitude(), location.getLongitude());
			aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(mLatLng,18,0,30)));
		}else{
			LatLng nortEast = mWaypointAnalysis.getNorthEast();
		    LatLng southWest = mWaypointAnalysis.getSouthWest();
		    if(nortEast==null || southWest==null) return;
		    
	        LatLngBounds.Builder builder = LatLngBounds.builder();
	        
	        builder.include(southWest);
            builder.include(nortEast);
	        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds( builder.build(), 0);
		    aMap.moveCamera( cu);
		}
		
		if(mLocations!=null && !mLocations.isEmpty()){
			checkWaterMark();
		}
		
	}
	
 
     private class  TrackThread extends Thread{
       
		@Override
		public void run() {
			super.run();
			 
			// Skips the whole pass when a previous run already completed and no reload has reset
			// the flag.
			if(mThreadRunned) return;
			 
			loadWaypoints();
		    
		    mWaypointAnalysis.calculationWaypointsNormal();
		    
		    // set flag, avoid reload
		    mThreadRunned = true;
		}
    	
		
    	
    }
   
	/**
	 * Reads this track's waypoints ordered by time ascending and copies position, speed, altitude,
	 * time and accuracy into Location objects; a null accuracy becomes 0.
	 */
	private void loadWaypoints(){
		 QueryBuilder<Waypoint> queryBuilder = mWaypointDao.queryBuilder();		
		 queryBuilder.where(WaypointDao.Properties.TrackId.eq(mTrackId));
		 queryBuilder.orderAsc(WaypointDao.Properties.Time);
		 List<Waypoint>  mWaypoints = queryBuilder.list();
		 List<Location> locations = new ArrayList<Location>();
		 
		 
		 for(Waypoint mWaypoint:mWaypoints){
			    Location location = new Location("GPS");
				location.setLatitude(mWaypoint.getLatitude());
				location.setLongitude(mWaypoint.getLongitude());
				location.setSpeed(mWaypoint.getSpeed());
				location.setAltitude(mWaypoint.getAltitude());
				location.setTime(mWaypoint.getTime());
				location.setAccuracy(mWaypoint.getAccuracy() == null?0:mWaypoint.getAccuracy());
				locations.add(location);
		 }
		 // The new points are built in a local list first and swapped in under the object lock, so
		 // the synchronized methods never see the list between clear and addAll.
		 synchronized (this) {
		 	if(mLocations!=null){
		 		mLocations.clear();
		 	}
		 	mLocations.addAll(locations);
		 }
		 
	}
	
	 
	
	public void drawGroundOverly(){
	}
	
	/**
	 * Does nothing on an empty list. The line view is created and added to the mask layout only on
	 * the first call, so setMaskView must have been called before then; later calls just reset and
	 * redraw the same view, which holds the list itself.
	 */
	public synchronized void drawLineOnMask(){ 
		    if(mLocations==null || mLocations.size()==0) return;
		    
		    processSpeedColorForLine();
		    
			if(mCustomLineView==null){
				mCustomLineView = new CustomColorLineView(this.mContext,this.aMap,this.aMapView);
				mCustomLineView.setmLocations(this.mLocations);
				mCustomLineView.setDrawKilometer(true);
				mCustomLineView.setDrawStartEndMarker(true);
				mMaskView.addView(mCustomLineView);
			}
			
			mCustomLineView.reset();
			mCustomLineView.invalidate();
	}
    

	
	
	public void clearMask(){
		if(mCustomLineView!=null){
			mCustomLineView.clear();
			mCustomLineView.invalidate();
		}
	}
 

 
    /** save the watermark once per color; white and black get a suffix on the path */
    public void saveWathermarket(final String path){
    	
    	// Green is written to the path unchanged and white to the path plus .white, giving one
    	// file per color in this array.
    	int colors[] = new int[]{Color.parseColor("#00C300"),Color.WHITE};
    	for(int color:colors){
    		if(color==Color.WHITE){
    			saveWathermarketWithColor( path+".white",color );
    		}else if(color==Color.BLACK){
    			saveWathermarketWithColor( path+".black",color );
    		}else{
    			saveWathermarketWithColor( path,color );
    		}
    	}
   
    }
    /**
     * save Watermark with with color config
     * @param path
     * @param color
     */
    private  synchronized void saveWathermarketWithColor(final String path,final int color){
     
			// Builds a 5-pixel line view of the given color over the current locations; when the
			// view reports that drawing has finished, the callback renders it at the map view's
			// size and writes the bitmap to path.
			final CustomLineView mLineView = new CustomLineView(mContext,this.aMap,this.aMapView);
			
			mLineView.setLineWidth(5);
			mLineView.setLineColor(color);
			mLineView.setmLocations(this.mLocations);
			 
			mLineView.setOndrawFinishCallback(new CustomLineView.IDrawFinishCallback() {
				
				//after draw call callback
				@Override
				public void onDrawFinish(int width,int height) {
					Bitmap bitmap = BitmapUtils.convertViewToBitmap(mLineView, aMapView.getWidth(), aMapView.getHeight());
					BitmapUtils.saveBitmapToFile(bitmap, path);
				}
			});
    }
    
    
    /**
     * Has no effect until drawLineOnMask has created the colored line view.
     */
    public void displayKilometer(boolean display){

		 if(mCustomLineView!=null){
			 mCustomLineView.setDrawKilometer(display);
			 mCustomLineView.invalidate();
		 }
    }
     
   
    
	/**
	 * Stores a color for each point under the extras key color. The index is the point's speed
	 * divided by the analysis's maximum speed, times ten, truncated and clamped to the last of the
	 * eleven entries: with a maximum of 8 m/s, a point at 2 m/s gives 0.25 and index 2, and a
	 * point at 8 m/s gives index 10.
	 */
	private void processSpeedColorForLine(){
		if(aMap==null || mLocations==null || mLocations.size()==0) return;
		int speedColor[] = new int[]{
			Color.parseColor("#06c840"),
			Color.parseColor("#2cd036"),
			Color.parseColor("#75df24"),
			Color.parseColor("#99e71b"),
			Color.parseColor("#8bed14"),
			Color.parseColor("#eef906"),
			Color.parseColor("#fee508"),
			Color.parseColor("#febb14"),
			Color.parseColor("#ffa819"),
			Color.parseColor("#ff8423"),
			Color.parseColor("#ff6d29")
		};
    	
    	float maxSpeed = mWaypointAnalysis.getMaxSpeed();
    	
    	int size=mLocations.size();
        
        for(int i=0;i<size;i++){
			
        	Location mLocation  = mLocations.get(i);
        	// The next point, or the point itself when i is the last index; for example, with 5
        	// points, i=4 gives index 4.
        	Location mNextLocation = mLocations.get( (i+1 >= mLocations.size()-1)?mLocations.size()-1: i+1 );
        	float percentColor =  mLocation.getSpeed()/maxSpeed;
        	int n = (int)Math.abs(percentColor*10);
			if(n>=speedColor.length){
				n = speedColor.length-1;
			}
			
		    int color = speedColor[n];
		   
		    Bundle bundle;
		    
			// A point with accuracy -1110 (logged as a pause) gives its following point color 0,
			// which is fully transparent; the identity check skips this for the last point, whose
			// next is itself.
			if(mLocation.getAccuracy() == -1110 && mLocation != mNextLocation){
				 LogUtils.d("", "add new pause");
				 color= 0;
				 bundle = mNextLocation.getExtras();
				 if(bundle==null){
					 bundle = new Bundle();
				 }
				 bundle.putInt("color", color);
				 mNextLocation.setExtras(bundle);
			}
        	
			
			// Repeats that rule for the current point, because the extras write below would
			// otherwise overwrite the 0 set in the previous iteration.
			if(i>0 && mLocations.get(i-1).getAccuracy() == -1110){
				color = 0;
			}
			
			bundle = mLocation.getExtras();
			if(bundle==null) {
				bundle = new Bundle();
			}
			bundle.putInt("color", color);
		    mLocation.setExtras(bundle);
        }
	}
	
	//check by name if file exits 
	private void checkWaterMark(){
    	
		// The white watermark file name is built from the track id; a line view is set up only
		// when that file is missing, so an existing file is left as it is.
		final String path = PathUtils.getWatermarkForder()+String.valueOf(mTrackId)+".watermark.white";
		File mFile = new File( path );
        if(!mFile.exists()){
        	final CustomLineView mLineView = new CustomLineView(mContext,this.aMap,this.aMapView);
    		mLineView.setLineWidth(5);
    		mLineView.setLineColor(Color.WHITE);
    	    mLineView.setmLocations(this.mLocations);
    		
    	    
    	    
	    	mLineView.setOndrawFinishCallback(new CustomLineView.IDrawFinishCallback() {
	    		
	    		@Override
	    		public void onDrawFinish(int width,int height) {
	    			Bitmap bitmap = BitmapUtils.convertViewToBitmap(mLineView, aMapView.getWidth(), aMapView.getHeight());
	    			BitmapUtils.saveBitmapToFile(bitmap, path); 
	    		}
	    	 });
        }
    }
	
	
   
   
    
    
}
