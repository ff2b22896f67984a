/*
 * Gathers map markers into one cluster marker. Markers are added with AddMarker; the cluster
 * center is either fixed to the first marker or recomputed as the mean of all of them. refreshIcon
 * renders a layout chosen by cluster type into the marker's icon, showing the count and the first
 * marker's image. The type also sets draw order through zIndex. Only the center, the marker
 * options and the type go into a Parcel; the marker list does not.
 */
package com.calvitia.sports.overlays;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.FindNearbyWithMapActivity;
import com.calvitia.sports.api.response.NearByInfoRet;
import com.calvitia.sports.utils.ImageOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ClusterMarker implements android.os.Parcelable {
	/**
	 * Used by the platform to rebuild instances from a Parcel; assigned in the static block below.
	 */
	public static final Parcelable.Creator<ClusterMarker> CREATOR;
	/**
	 * Null until the first AddMarker call sets it.
	 */
	private LatLng center;
	/**
	 * Built in the public constructor with the cluster position; refreshIcon later sets its icon.
	 */
	private MarkerOptions markerOptions;
	/**
	 * Member markers in insertion order; index 0 supplies the image in every marker view.
	 */
	private List<FindNearbyWithMapActivity.MarkerData> markers;
	private long clusterType;                                   //聚合类型：1表示跑步者Cluster，2表示跑团Cluster，3表示活动Cluster

	static {
		CREATOR = new ClusterMarkerCreator();
	}

	/**
	 * Reads in the same order writeToParcel writes: center, options, then type; changing one order
	 * without the other misreads the fields.
	 */
	protected ClusterMarker(Parcel in) {
		center = (LatLng) in.readParcelable(LatLng.class.getClassLoader());
		markerOptions = (MarkerOptions) in.readParcelable(MarkerOptions.class.getClassLoader());
		clusterType = in.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, int flags) {
		dest.writeParcelable(center, flags);
		dest.writeParcelable(markerOptions, flags);
		dest.writeLong(clusterType);
	}

	public long getClusterType() {
		return clusterType;
	}

	public MarkerOptions getMarkerOptions() {
		return markerOptions;
	}

	/**
	 * Higher types draw on top: zIndex 1, 10 and 100 for types 1, 2 and 3, so a type 3 cluster
	 * covers a type 2 one at the same spot; other types keep the default.
	 */
	public ClusterMarker(LatLng latLng, long clusterType) {
		markers = new ArrayList<FindNearbyWithMapActivity.MarkerData>();
		// Anchor (0.5, 0.5) puts the icon's center on the position.
		markerOptions = new MarkerOptions().position(latLng).anchor(0.5f, 0.5f);
		this.clusterType = clusterType;

		if (this.clusterType == 1) {
			markerOptions.zIndex(1.0f);
		} else if (this.clusterType == 2) {
			markerOptions.zIndex(10.0f);
		} else if (this.clusterType == 3) {
			markerOptions.zIndex(100.0f);
		}
	}

	/**
	 * Arithmetic mean of the member positions; e.g. markers at latitudes 30.0 and 30.2 give a
	 * center latitude of 30.1, and longitudes are averaged the same way.
	 */
	private LatLng calcAverageCenter() {
		double x = 0, y = 0;// 将经纬度存放在XY
		int length = markers.size() == 0 ? 1 : markers.size();

		Log.e("calAverageCenter:", "calAverageCenter：------>" + length);

		for (int i = 0; i < length; i++) {
			y += markers.get(i).markerOptions.getPosition().latitude;
			x += markers.get(i).markerOptions.getPosition().longitude;
		}
		LatLng average = new LatLng(y / length, x / length);// 取得平均值
		return average;
	}

	/**
	 * With average false the center is set once, from the earliest marker, and later additions
	 * never move it. With average true it is recomputed over the whole list on each call, so
	 * adding n markers this way costs about n²/2 position reads.
	 */
	public void AddMarker(FindNearbyWithMapActivity.MarkerData markerData, Boolean average) {
		markers.add(markerData);

		//中心位置第一个，或者中心定位
		if (!average) {
			if (center == null) {
				center = markers.get(0).markerOptions.getPosition();
			}
		} else {
			center = calcAverageCenter();
		}
	}

	public LatLng getCenter() {
		return center;
	}

	/**
	 * Full at 100 or more markers: 99 is not full, 100 is, the same point where the label switches
	 * to 99+.
	 */
	public boolean isClusterMarkerFull() {
		if (markers.size() > 99) {
			return true;
		}

		return false;
	}

	public List<FindNearbyWithMapActivity.MarkerData> getMarkers() {
		return markers;
	}

	/**
	 * Renders from the current marker list, so call it after adding markers for the icon to show
	 * the final count and image; types other than 1, 2 or 3 leave the icon unset.
	 */
	public void refreshIcon() {
		if (clusterType == 1) {
			markerOptions.icon(BitmapDescriptorFactory.fromView(buildPeopleMarkerView()));
		} else if (clusterType == 2) {
			markerOptions.icon(BitmapDescriptorFactory.fromView(buildRunGroupMarkerView()));
		} else if (clusterType == 3) {
			markerOptions.icon(BitmapDescriptorFactory.fromView(buildActiveMarkerView()));
		}
	}

	/**
	 * Inflates the people cluster layout with a count label, the first marker's avatar, and a
	 * badge chosen by that marker's client index.
	 */
	protected View buildPeopleMarkerView() {
		LayoutInflater inflater = LayoutInflater.from(App.Instance().getApplicationContext());
		View view = inflater.inflate(R.layout.marker_cluster_nearby_people, null);
		TextView clusterTextView = (TextView) view.findViewById(R.id.textView1);
		ImageView clusterImageView = (ImageView) view.findViewById(R.id.iv_avatar);
		ImageView clientIndexImageView = (ImageView) view.findViewById(R.id.imageView2);

		// The badge starts hidden and is shown only for client index 1, 2 or 3.
		clientIndexImageView.setVisibility(View.INVISIBLE);

		int markerSize = this.getMarkers().size();
		// More than 99 shows 99+, 2 to 99 shows the number, and a single marker hides the label;
		// e.g. 150 markers read 99+ and 12 read 12.
		if (markerSize > 99) {
			clusterTextView.setText("99+");
		} else if (markerSize > 1) {
			clusterTextView.setText(markerSize + "");
		} else {
			clusterTextView.setVisibility(View.INVISIBLE);
		}

		List<FindNearbyWithMapActivity.MarkerData> markerDataList = this.getMarkers();
		if (markerDataList != null && markerDataList.size() > 0) {
			// The cast needs the first marker of a type 1 cluster to hold a NearbyUserEntity,
			// since getClientIndex is read from it below.
			NearByInfoRet.NearbyUserEntity findEntity = (NearByInfoRet.NearbyUserEntity) markerDataList.get(0).entity;
			if (findEntity != null) {
				if (!TextUtils.isEmpty(findEntity.getImageUrl())) {
					// A disk-cached image is decoded at once, so it is in the view when fromView
					// draws it to a bitmap; otherwise ImageLoader loads asynchronously, and the
					// icon may show only the default drawable.
					File cacheFile = ImageLoader.getInstance().getDiskCache().get(findEntity.getImageUrl());
					if (cacheFile != null && cacheFile.exists()) {
						Drawable drawable = Drawable.createFromPath(cacheFile.getAbsolutePath());
						clusterImageView.setImageDrawable(drawable);
					} else {
						DisplayImageOptions options = ImageOptions.getDefaultDisplayOption(findEntity.getDefaultDrawableId());
						ImageLoader.getInstance().displayImage(findEntity.getImageUrl(), clusterImageView, options);
					}
				}
			}

			if (findEntity != null) {
				// Client index 1, 2 and 3 select icon_marker_gold, icon_marker_sliver and
				// icon_marker_coper; any other value hides the badge.
				switch (findEntity.getClientIndex()) {
					case 1:
						clientIndexImageView.setVisibility(View.VISIBLE);
						clientIndexImageView.setImageResource(R.drawable.icon_marker_gold);
						break;
					case 2:
						clientIndexImageView.setVisibility(View.VISIBLE);
						clientIndexImageView.setImageResource(R.drawable.icon_marker_sliver);
						break;
					case 3:
						clientIndexImageView.setVisibility(View.VISIBLE);
						clientIndexImageView.setImageResource(R.drawable.icon_marker_coper);
						break;
					default:
						clientIndexImageView.setVisibility(View.INVISIBLE);
						break;
				}
			}
		}

		return view;
	}

	/**
	 * Same count label and cached-or-loaded image as the people view, using the run-group layout
	 * and no badge.
	 */
	private View buildRunGroupMarkerView() {
		LayoutInflater inflater = LayoutInflater.from(App.Instance().getApplicationContext());
		View view = inflater.inflate(R.layout.marker_cluster_nearby_rungroup, null);
		TextView clusterTextView = (TextView) view.findViewById(R.id.textView1);
		ImageView clusterImageView = (ImageView) view.findViewById(R.id.iv_avatar);

		int markerSize = this.getMarkers().size();
		if (markerSize > 99) {
			clusterTextView.setText("99+");
		} else if (markerSize > 1) {
			clusterTextView.setText(markerSize + "");
		} else {
			clusterTextView.setVisibility(View.INVISIBLE);
		}

		List<FindNearbyWithMapActivity.MarkerData> markerDataList = this.getMarkers();
		if (markerDataList != null && markerDataList.size() > 0) {
			NearByInfoRet.NearbyBaseEntity findEntity = markerDataList.get(0).entity;
			if (findEntity != null) {
				if (!TextUtils.isEmpty(findEntity.getImageUrl())) {
					File cacheFile = ImageLoader.getInstance().getDiskCache().get(findEntity.getImageUrl());
					if (cacheFile != null && cacheFile.exists()) {
						Drawable drawable = Drawable.createFromPath(cacheFile.getAbsolutePath());
						clusterImageView.setImageDrawable(drawable);
					} else {
						DisplayImageOptions options = ImageOptions.getDefaultDisplayOption(findEntity.getDefaultDrawableId());
						ImageLoader.getInstance().displayImage(findEntity.getImageUrl(), clusterImageView, options);
					}
				}
			}
		}

		return view;
	}

	/**
	 * Same as the run-group view, but inflating the marker_cluster_nearby_active layout.
	 */
	private View buildActiveMarkerView() {
		LayoutInflater inflater = LayoutInflater.from(App.Instance().getApplicationContext());
		View view = inflater.inflate(R.layout.marker_cluster_nearby_active, null);
		TextView clusterTextView = (TextView) view.findViewById(R.id.textView1);
		ImageView clusterImageView = (ImageView) view.findViewById(R.id.iv_avatar);

		int markerSize = this.getMarkers().size();
		if (markerSize > 99) {
			clusterTextView.setText("99+");
		} else if (markerSize > 1) {
			clusterTextView.setText(markerSize + "");
		} else {
			clusterTextView.setVisibility(View.INVISIBLE);
		}

		List<FindNearbyWithMapActivity.MarkerData> markerDataList = this.getMarkers();
		if (markerDataList != null && markerDataList.size() > 0) {
			NearByInfoRet.NearbyBaseEntity findEntity = markerDataList.get(0).entity;
			if (findEntity != null) {
				if (!TextUtils.isEmpty(findEntity.getImageUrl())) {
					File cacheFile = ImageLoader.getInstance().getDiskCache().get(findEntity.getImageUrl());
					if (cacheFile != null && cacheFile.exists()) {
						Drawable drawable = Drawable.createFromPath(cacheFile.getAbsolutePath());
						clusterImageView.setImageDrawable(drawable);
					} else {
						DisplayImageOptions options = ImageOptions.getDefaultDisplayOption(findEntity.getDefaultDrawableId());
						ImageLoader.getInstance().displayImage(findEntity.getImageUrl(), clusterImageView, options);
					}
				}
			}
		}

		return view;
	}
}
