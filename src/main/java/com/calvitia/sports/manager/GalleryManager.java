/*
 * Holds, in one process-wide instance, the data for sharing a finished run: a run id, distance,
 * elapsed seconds, a track, watermark parameters and watermark distance text, and an ordered list
 * of gallery pictures. Callers fill the fields through the setters before a share screen reads
 * them back through the getters, and resetShareData clears part of it between shares. The picture
 * list is handed out directly, so changes made through getPictureList act on the shared list
 * itself.
 */
package com.calvitia.sports.manager;

import com.calvitia.sports.Track;
import com.calvitia.sports.activity.TrackDetailSherlockActivity;
import com.calvitia.sports.widget.CustomGallery;

import java.util.ArrayList;
import java.util.List;

public class GalleryManager {

	private String runningId;
	private float distance;
	private long elapsedTime;
	private ArrayList<CustomGallery> pictureList = new ArrayList<CustomGallery>();
	private static GalleryManager instance;
	private Track track;
	private TrackDetailSherlockActivity.ShareImageParams waterMakeParam;
	private String waterMakerDistance;
	
	/**
	 * Creates the instance on the first call, and every later call returns that same object.
	 */
	public static GalleryManager getInstance(){
		
		if(instance == null){
			synchronized (GalleryManager.class) {
				instance = new GalleryManager();
			}
		}
		
		return instance;
	}
	
	
	private GalleryManager(){}
	
	/**
	 * Sets the id to an empty string rather than null. Elapsed time, track and the watermark
	 * fields keep their values.
	 */
	public void resetShareData(){
		this.runningId = "";
		this.distance = 0;
		this.pictureList.clear();
	}
	
	public void setRunningId(String id){
		this.runningId = id;
	}
	
	public String getRunningId(){
		return this.runningId;
	}
	
	public void setDistance(float distance){
		this.distance = distance;
	}
	
	public float getDistance(){
		return this.distance;
	}


	/**
	 * The value is stored as given, and the parameter name says seconds.
	 */
	public void setElaseTime(long seconds){
		this.elapsedTime = seconds;
	}
	
	public long getElaseTime(){
		return this.elapsedTime;
	}
	
	public ArrayList<CustomGallery> getPictureList(){
		return pictureList;
	}
	
	/**
	 * Replaces the whole list. It is cleared first, so a null or empty argument leaves the list
	 * empty.
	 */
	public void addAll(List<CustomGallery> list){
		pictureList.clear();
		if(list != null && list.size() > 0){
			pictureList.addAll(list);
		}
	}
	
	/**
	 * Null items are ignored. The position must be within 0..size, or ArrayList throws
	 * IndexOutOfBoundsException.
	 */
	public void addCustomGallery(int pos, CustomGallery item){
		if(item != null)
			pictureList.add(pos, item);
	}
	
	public void addCustomGallery(CustomGallery item){
		if(item != null)
			pictureList.add(item);
	}
	
	public void setWaterMakeParam(TrackDetailSherlockActivity.ShareImageParams param) {
		waterMakeParam = param;
	}


	public TrackDetailSherlockActivity.ShareImageParams getWaterMakeParam() {
		return waterMakeParam;
	}
    
    
    public void setWaterMakerDistance(String theWaterMarkerDistance){
        this.waterMakerDistance = theWaterMarkerDistance;
    }
    
    public String getWaterMakerDistance(){
        return this.waterMakerDistance;
    }


    public void setTrack(Track track) {
        this.track = track;
    }


    public Track getTrack() {
        return track;
    }
    
    

}
