/*
 * Merges nearby map markers into one cluster marker built from the first marker it is given. The
 * constructor turns that marker's position into a square screen area 2×gridSize pixels wide, kept
 * as a LatLngBounds for callers to test other markers against; addMarker then appends the markers
 * that fall inside. setpositionAndIcon must run after the last addMarker, since it rebuilds
 * position, title, snippet and icon from the whole list.
 */
package com.calvitia.sports.overlays;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.entity.GetNearbyEntity;
import com.calvitia.sports.fragments.SafariFragment.MarkerOptionEX;
import com.calvitia.sports.utils.LogUtils;

import java.util.ArrayList;

public class MarkerCluster {

	private Activity activity;
	/**
	 * Starts as a copy of the first marker's title, position, icon and snippet with a centred
	 * anchor, and is overwritten by setpositionAndIcon or replaced through setOptions.
	 */
	private MarkerOptions options = new MarkerOptions();
	/**
	 * The constructor's marker is always element 0, and it alone supplies the cluster's title and
	 * avatar.
	 */
	private ArrayList<MarkerOptionEX> includeMarkers;

	public MarkerCluster(Activity activity, MarkerOptionEX firstMarkers, Projection proj, int gridSize) {
		this.activity = activity;
		// Screen y grows downward, so south-west takes the larger y: a point at (300,400) with
		// gridSize 50 gives south-west (250,450) and north-east (350,350).
		Point point = proj.toScreenLocation(firstMarkers.markerOptions.getPosition());
		Point southwestPoint = new Point(point.x - gridSize, point.y + gridSize);
		Point northeastPoint = new Point(point.x + gridSize, point.y - gridSize);
		bounds = new LatLngBounds(proj.fromScreenLocation(southwestPoint), proj.fromScreenLocation(northeastPoint));
		this.options.anchor(0.5f, 0.5f).title(firstMarkers.markerOptions.getTitle())
				.position(firstMarkers.markerOptions.getPosition()).icon(firstMarkers.markerOptions.getIcon()).snippet(firstMarkers.markerOptions.getSnippet());
		includeMarkers = new ArrayList<MarkerOptionEX>();
		includeMarkers.add(firstMarkers);
	}

	public void addMarker(MarkerOptionEX markerOptions) {
		includeMarkers.add(markerOptions);
	}

	public void setpositionAndIcon() {
		int size = includeMarkers.size();
		if (size == 0) {
			return;
		}
		// A lone marker keeps its own position (dividing by a size of 1 leaves it unchanged) and
		// puts its user id in the snippet.
		if (size == 1) {
			MarkerOptionEX mo = includeMarkers.get(0);
			double lat = 0;
			double lng = 0;
			lat = mo.markerOptions.getPosition().latitude / size;
			lng = mo.markerOptions.getPosition().longitude / size;
			options.position(new LatLng(lat, lng));
			options.title(mo.getNearbyEntity.getScreenName());
			options.snippet(mo.getNearbyEntity.getUserId() + "");

			options.icon(BitmapDescriptorFactory.fromView(getView(size, mo)));
		} else {
			double lat = 0;
			double lng = 0;
			// The cluster sits at the plain average of its members: latitudes 30.0 and 30.2 give
			// 30.1.
			for (MarkerOptionEX op : includeMarkers) {
				lat += op.markerOptions.getPosition().latitude;
				lng += op.markerOptions.getPosition().longitude;
			}
			MarkerOptionEX mo = includeMarkers.get(0);
			lat = lat / size;
			lng = lng / size;
			options.position(new LatLng(lat, lng));
			options.title(mo.getNearbyEntity.getScreenName());
			StringBuffer stringBuffer = new StringBuffer();
			long la = 0l;
			// Builds a comma-joined id list: ids 12 and 34 give "12,34"; an id equal to la, which
			// stays 0, is left out.
			for (int i = 0; i < includeMarkers.size(); i++) {
				long uid = includeMarkers.get(i).getNearbyEntity.getUserId();
				if (la != uid) {
					if (stringBuffer.length() > 0) {
						stringBuffer.append(",");
					}
					stringBuffer.append(uid);
				}
			}
			options.snippet(stringBuffer.toString());
			options.icon(BitmapDescriptorFactory.fromView(getView(size, mo)));
		}
	}

	/**
	 * Returns the first marker's entity, or null when the list is empty.
	 */
	public GetNearbyEntity getNearbyEntity() {
		int size = includeMarkers.size();
		if (size == 0) {
			return null;
		}
		MarkerOptionEX mo = includeMarkers.get(0);
		return mo.getNearbyEntity;
	}

	private LatLngBounds bounds;

	public LatLngBounds getBounds() {
		return bounds;
	}

	public MarkerOptions getOptions() {
		return options;
	}

	public void setOptions(MarkerOptions options) {
		this.options = options;
	}

	public View getView(int carNum, MarkerOptionEX markerOptionEX) {
		View view = activity.getLayoutInflater().inflate(R.layout.mask_people, null);
		TextView carNumTextView = (TextView) view.findViewById(R.id.tv_count);
		// The count badge shows only for real clusters; a single marker gets the avatar alone.
		if (carNum <= 1) {
			carNumTextView.setVisibility(View.GONE);
		} else {
			carNumTextView.setText(String.valueOf(carNum));
		}
		ImageView mIvAvatar = (ImageView) view.findViewById(R.id.iv_avatar);

		// avatar is taken from the image loader's disk cache
		if (!TextUtils.isEmpty(markerOptionEX.getNearbyEntity.getAvataUrl())) {
			// The cached file is read straight from disk, so an avatar that was never downloaded
			// by the image loader is not shown.
			String localPath = ImageLoader.getInstance().getDiskCache().get(markerOptionEX.getNearbyEntity.getAvataUrl()).getAbsolutePath();
			LogUtils.d("", "localPath====" + localPath);
			mIvAvatar.setImageDrawable(Drawable.createFromPath(localPath));
		}

		return view;
	}

}
