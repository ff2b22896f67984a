package com.calvitia.sports.overlays;

import android.app.Activity;
import android.location.Location;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.calvitia.sports.activity.FindNearbyWithMapActivity;
import com.calvitia.sports.api.response.NearByInfoRet;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups the nearby markers of one kind into clusters: each marker joins the first cluster whose
 * centre lies within the cluster distance (metres on the ground, one marker size at the current
 * zoom), otherwise it starts a new cluster. A marker that would join a full cluster is left out
 * and kept as redundant, so the map can forget it.
 */
public class MarkerClusterer {

	private final boolean averageCenter;
	private double distance;
	private final List<FindNearbyWithMapActivity.MarkerData> redundanceMarkers = new ArrayList<FindNearbyWithMapActivity.MarkerData>();

	/** gridSize is the marker size in pixels that the distance was worked out from. */
	public MarkerClusterer(Activity activity, MapView mapView, boolean averageCenter, int gridSize, double distance) {
		this.averageCenter = averageCenter;
		this.distance = distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	/** Markers left out of the last createCluster because their cluster was full. */
	public List<FindNearbyWithMapActivity.MarkerData> getRedundanceMarkers() {
		return redundanceMarkers;
	}

	public List<ClusterMarker> createCluster(ArrayList<FindNearbyWithMapActivity.MarkerData> markers) {
		redundanceMarkers.clear();
		List<ClusterMarker> clusters = new ArrayList<ClusterMarker>();
		if (markers == null) return clusters;
		for (FindNearbyWithMapActivity.MarkerData marker : markers) {
			if (marker == null || marker.markerOptions == null || marker.markerOptions.getPosition() == null) continue;
			LatLng position = marker.markerOptions.getPosition();
			ClusterMarker target = null;
			for (ClusterMarker cluster : clusters) {
				if (cluster.getCenter() != null && metersBetween(cluster.getCenter(), position) <= distance) {
					target = cluster;
					break;
				}
			}
			if (target == null) {
				target = new ClusterMarker(position, clusterTypeOf(marker.entity));
				clusters.add(target);
			} else if (target.isClusterMarkerFull()) {
				redundanceMarkers.add(marker);
				continue;
			}
			target.AddMarker(marker, averageCenter);
		}
		for (ClusterMarker cluster : clusters) {
			cluster.getMarkerOptions().position(cluster.getCenter());
		}
		return clusters;
	}

	/** 1 runners, 2 run groups, 3 activities, as ClusterMarker counts them. */
	private static long clusterTypeOf(NearByInfoRet.NearbyBaseEntity entity) {
		if (entity instanceof NearByInfoRet.NearbyRunteamEntity) return 2;
		if (entity instanceof NearByInfoRet.NearbyActivityEntity) return 3;
		return 1;
	}

	private static double metersBetween(LatLng a, LatLng b) {
		float[] result = new float[1];
		Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, result);
		return result[0];
	}
}
