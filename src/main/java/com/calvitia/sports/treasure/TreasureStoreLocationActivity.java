/*
 * Lets the user pick a location on an AMap map and returns it as a RunGroupLocation. The incoming
 * location from the intent is centered and marked with a marker pinned to a screen pixel, so
 * panning the map changes the point under it. When a camera move ends, the camera target is
 * reverse-geocoded, unless it is close to the last query or the device is offline.
 * onRegeocodeSearched then writes coordinates, address, city and province into the shared
 * runGroupLocation. onLeftBtnClick returns that object as the activity result. Without an incoming
 * location nothing is marked, geocoded or returned.
 */
package com.calvitia.sports.treasure;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.data.RunGroupLocation;
import com.calvitia.sports.enums.RunningModes;
import com.calvitia.sports.manager.GpsLocationManager;
import com.calvitia.sports.rungroup.RunGroupCreateActivity;
import com.calvitia.sports.utils.NetworkUtils;

public class TreasureStoreLocationActivity extends BaseActivity implements
      View.OnClickListener, AMap.OnCameraChangeListener, AMap.OnMapLoadedListener, GeocodeSearch.OnGeocodeSearchListener {

	/**
	 * Created once in initMap from mapView; the null check there keeps a second call from
	 * re-reading it.
	 */
	AMap aMap;
	private MapView mapView;
    /**
     * Holds the location being edited; null unless the intent supplied one, and it is updated in
     * place by each reverse-geocode result.
     */
    private RunGroupLocation runGroupLocation;
    private Marker rungroupMarker;
    private GeocodeSearch geocodeSearch;
    private Marker startMarker;
    /**
     * Pixel the map was centered on when the location marker was added; null until then, which
     * onCameraChangeFinish treats as "marker not placed yet".
     */
    private Point screenPoint = null;
    /**
     * Camera target of the last reverse-geocode request, used to skip requests for tiny camera
     * moves.
     */
    private LatLng lastQueryLatLng = null;
    private TextView addressText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_treasure_store_map);
		// A local variable shadows the field, so the field is assigned only when the extra is
		// present and otherwise keeps its null default.
		RunGroupLocation runGroupLocation = (RunGroupLocation)getIntent().getSerializableExtra("intent_rungroup_location");
		initViews();
		// The MapView's own onCreate runs after initViews has found it and before initMap calls
		// getMap, passing the saved state to the map.
		mapView.onCreate(savedInstanceState);
		initMap();
		geocodeSearch = new GeocodeSearch(App.Instance().getApplicationContext());
		geocodeSearch.setOnGeocodeSearchListener(this);
		if(runGroupLocation!=null) {
            this.runGroupLocation = runGroupLocation;
            addressText.setText(this.runGroupLocation.getAddress());
        }
		// Starts a one-off GPS request; the listener is built with this activity.
		GpsLocationManager.getInstance().requestLocation(locationListener);
	}
	
	private void initViews() {		
        initHeadBarRes(0, R.string.run_group_location, 0);
 		setRightBtnText(R.string.save);
 		mapView = (MapView) findViewById(R.id.map);
        addressText = (TextView)findViewById(R.id.editText1);

        RelativeLayout my_location_layout = (RelativeLayout) findViewById(R.id.iv_mylocation);
        my_location_layout.setOnClickListener(new LocationRetryClickListener(this));
        // The my-location control is laid out and given a click listener but hidden from the
        // start.
        my_location_layout.setVisibility(View.INVISIBLE);

	}
	
	/**
	 * 初始化AMap对象
	 */
	private void initMap() {
		if (aMap == null) {
			aMap = mapView.getMap();
			UiSettings uiSettings=aMap.getUiSettings();
            uiSettings.setScaleControlsEnabled(false);
            uiSettings.setZoomControlsEnabled(true);
            uiSettings.setCompassEnabled(false);
            uiSettings.setMyLocationButtonEnabled(false);
            // Shows the SDK's own location layer while its default button is turned off.
            aMap.setMyLocationEnabled(true);
            aMap.setOnMapLoadedListener(this);
            aMap.setOnCameraChangeListener(this);

		}

	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onPause() {
		super.onPause();
		if(mapView!=null) {
			mapView.onPause();
		}
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(mapView!=null) {
			mapView.onResume();

		}
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(mapView!=null) {
			mapView.onDestroy();
		}
	}

	
	/**
	 * 方法必须重写
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Called without a null check, unlike the other forwarded lifecycle methods, since mapView
		// is set in onCreate before any state save.
		mapView.onSaveInstanceState(outState);
	}

    /**
     * Marks the current GPS fix; a no-op until both the map and currentLocation exist. Any earlier
     * start marker is removed first, so repeated calls leave one marker.
     */
    final void addStartMarker(){
        if(null!=aMap&&null!=currentLocation){
            if(null!=startMarker){
                startMarker.remove();
                startMarker = null;
            }
            LatLng startLatlng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            startMarker = aMap.addMarker(new MarkerOptions()
                    .setFlat(true));
            startMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.wh_customline_start));
            startMarker.setAnchor(0.5f, 0.5f);
            startMarker.setDraggable(false);
            startMarker.setPosition(startLatlng);
            startMarker.hideInfoWindow();
            // Z-index 0 keeps this marker below the location marker, which uses 100.
            startMarker.setZIndex(0);

        }
    }

    /**
     * Runs only once per activity (guarded by rungroupMarker) and only when an incoming location
     * exists.
     */
    private void addRungroupMarker() {
        if(null == rungroupMarker&&null!=runGroupLocation){
            LatLng rungroupLatlng = new LatLng(runGroupLocation.getLatitude(), runGroupLocation.getLongitude());
            // The location's geographic position is turned into a screen pixel, and the map's
            // center point is set to that pixel.
            screenPoint = aMap.getProjection().toScreenLocation(rungroupLatlng);
            aMap.setPointToCenter(screenPoint.x, screenPoint.y);
            rungroupMarker = aMap.addMarker(new MarkerOptions());
            rungroupMarker.setZIndex(100);
            rungroupMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_rungroup_location_sel));
            rungroupMarker.setDraggable(true);
            // Positioning by pixels pins the marker to the screen point instead of a coordinate,
            // so the map's camera target under it is the location being picked.
            rungroupMarker.setPositionByPixels(screenPoint.x, screenPoint.y);
            rungroupMarker.showInfoWindow();

        }
    }

    @Override
    protected void onLeftBtnClick() {
        // Saves only when a location exists; a non-blank address typed in the text field overrides
        // the geocoded one, and a blank field keeps it.
        if(runGroupLocation!=null){
            if(!TextUtils.isEmpty(addressText.getText().toString().trim())){
                runGroupLocation.setAddress(addressText.getText().toString().trim());
            }
            Intent intent = new Intent(this, RunGroupCreateActivity.class);
            intent.putExtra("intent_rungroup_location", runGroupLocation);
            setResult(RESULT_OK, intent);
            finish();
        }else{
            // Without a location nothing is returned and the screen stays open, with a toast.
            App.Instance().showToast("请先定位");
        }

    }

    @Override
    public void onMapLoaded() {
        addStartMarker();
        if(runGroupLocation!=null){
            LatLng rungroupLatlng = new LatLng(runGroupLocation.getLatitude(), runGroupLocation.getLongitude());
            // Moves to zoom level 16 on the incoming location; when this camera move ends,
            // onCameraChangeFinish places the location marker.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(rungroupLatlng, 16));
        }

    }

    /**
     * Field initializers run before onCreate, so the listener exists when requestLocation is
     * called.
     */
    GpsLocationManager.GpsLocationListener locationListener = new LocationUpdateListener(this);

    /**
     * Last GPS fix used by addStartMarker; this class only reads it.
     */
    AMapLocation currentLocation = null;

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The first finished camera move, or any before the marker exists, only tries to place the
        // marker and issues no geocode query.
        if(aMap==null||screenPoint==null||rungroupMarker==null) {
            addRungroupMarker();
            return;
        }

        LatLng latlng = aMap.getCameraPosition().target;
        if(isNearLastQuery(latlng)){
            return;
        }
        // Offline or with a null target, no query is sent and lastQueryLatLng is left unchanged,
        // so the next camera stop retries the same area.
        if (latlng!=null&& NetworkUtils.isOnline(TreasureStoreLocationActivity.this)) {
            LatLonPoint llp = new LatLonPoint(latlng.latitude, latlng.longitude);
            // Radius 0 with the AMap coordinate system; the result arrives asynchronously in
            // onRegeocodeSearched.
            RegeocodeQuery query = new RegeocodeQuery(llp, 0, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
            lastQueryLatLng = latlng;
        }

    }

    /**
     * True when both latitude and longitude differ from the last query by at most
     * RunningModes.POSITION_THRESHOLD. For threshold t, a move of t/2 north and 0 east is skipped,
     * but a move of 2t in either axis is queried. With no earlier query it is always false.
     */
    private boolean isNearLastQuery(LatLng latlng) {
        if(latlng!=null&&lastQueryLatLng!=null) {
            double latDiff = Math.abs(latlng.latitude - lastQueryLatLng.latitude);
            double lngDiff = Math.abs(latlng.longitude-lastQueryLatLng.longitude);
            if(latDiff<=RunningModes.POSITION_THRESHOLD&&lngDiff<=RunningModes.POSITION_THRESHOLD){
                return true;
            }
        }
        return false;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // 1000 is the success code of the geocode search
        if (rCode == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                RegeocodeQuery query = regeocodeResult.getRegeocodeQuery();
                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                if (query!=null&&regeocodeAddress!=null&&runGroupLocation!=null){
                    // Coordinates come from the query point, the camera target that was sent,
                    // rather than from the returned address.
                    runGroupLocation.setLatitude(query.getPoint().getLatitude());
                    runGroupLocation.setLongitude(query.getPoint().getLongitude());
                    runGroupLocation.setAddress(regeocodeAddress.getFormatAddress());
                    addressText.setText(regeocodeAddress.getFormatAddress());
                    String cityName = regeocodeAddress.getCity();
                    // When the city is empty, the district is used if the province name contains
                    // 省, and otherwise the province name itself is used as the city.
                    if (TextUtils.isEmpty(cityName)){
                        String province = regeocodeAddress.getProvince();
                        if(province.contains("省")){
                            cityName = regeocodeAddress.getDistrict();
                        }else {
                            cityName = regeocodeAddress.getProvince();
                        }

                    }
                    runGroupLocation.setCity(cityName);
                    runGroupLocation.setProvince(regeocodeAddress.getProvince());

                }
            }

        }
    }

}
