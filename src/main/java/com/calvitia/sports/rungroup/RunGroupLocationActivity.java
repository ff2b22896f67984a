/*
 * Lets the user pick a run group's location on a map and returns it as a RunGroupLocation in a
 * RESULT_OK intent. A location passed in the intent fills the address box. A GPS fix is requested
 * through GpsLocationManager when no location was passed, or in fixed-location mode. Once a centre
 * marker is pinned, each stop of the camera reverse-geocodes the map centre. That updates the
 * location's coordinates, address, city and province, and the address box. In fixed-location mode
 * the selected marker follows myLocation and the camera is only moved to the passed location when
 * the map loads.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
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
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.NetworkUtils;

public class RunGroupLocationActivity extends BaseActivity implements View.OnClickListener, AMap.OnCameraChangeListener, AMap.OnMapLoadedListener, GeocodeSearch.OnGeocodeSearchListener {

  private MapView mapView;
  AMap aMap;
  RunGroupLocation location;
  private Marker centerMarker;

  /**
   * Screen point where the centre marker was pinned. Being non-null, together with centerMarker,
   * is what enables reverse geocoding in onCameraChangeFinish.
   */
  private Point centerPoint = null;
  private GeocodeSearch geocodeSearch;
  /**
   * Incremented for each reverse-geocode query sent and decremented for each result received.
   */
  private int pendingGeocodeCount = 0;
  /**
   * Target of the last query sent, used by isNearLastQuery to skip repeat queries for nearly the
   * same point.
   */
  private LatLng lastQueryTarget = null;
  private Marker locationMarker;
  EditText addressEdit;
  boolean fixedLocation = false;// 直接传入了固定地址
  AMapLocation myLocation = null;
  GpsLocationManager.GpsLocationListener locationCallback = new RunGroupLocationListener(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_rungroup_map);
    Intent intent = getIntent();
    // Must be read before initViews, which uses it to hide the my-location control.
    fixedLocation = intent.getBooleanExtra("intent_rungroup_location_from", false);
    RunGroupLocation preLocation = (RunGroupLocation) intent.getSerializableExtra("intent_rungroup_location");
    initViews();
    // Forwards the activity's lifecycle to the map before initMap calls getMap.
    mapView.onCreate(savedInstanceState);
    initMap();
    // The geocoder holds the application context rather than this activity.
    geocodeSearch = new GeocodeSearch(App.Instance().getApplicationContext());
    geocodeSearch.setOnGeocodeSearchListener(this);
    if (preLocation != null) {
      location = preLocation;
      addressEdit.setText(location.getAddress());
      addressEdit.setSelection(addressEdit.getText().toString().length());
    }
    // In fixed mode a GPS fix is requested even when a location was passed, because
    // updateSelectedMarker then places its marker at myLocation.
    if (preLocation == null || fixedLocation) {
      GpsLocationManager.getInstance().requestLocation(locationCallback);
    }

  }

  private void initViews() {
    initHeadBarRes(0, R.string.run_group_location, 0);
    setRightBtnText(R.string.save);
    mapView = (MapView) findViewById(R.id.map);
    addressEdit = (EditText) findViewById(R.id.editText1);
    RelativeLayout iv_mylocation = (RelativeLayout) findViewById(R.id.iv_mylocation);
    iv_mylocation.setOnClickListener(new LocationRetryClickListener(this));
    if (fixedLocation) {
      iv_mylocation.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * 初始化Amap对象
   */
  private void initMap() {
    if (aMap == null) {
      aMap = mapView.getMap();
      UiSettings setting = aMap.getUiSettings();
      setting.setScaleControlsEnabled(false);
      // Unlike the introduction page's map, zoom controls and gestures stay enabled so the user
      // can move the map to pick a point.
      setting.setZoomControlsEnabled(true);
      setting.setCompassEnabled(false);
      setting.setMyLocationButtonEnabled(false);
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

  @Override
  public void onPause() {
    super.onPause();
    if (mapView != null) {
      mapView.onPause();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (mapView != null) {
      mapView.onResume();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mapView != null) {
      mapView.onDestroy();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    mapView.onSaveInstanceState(outState);
  }

  /**
   * Returns early when the map is missing, when there is no location outside fixed mode, or when
   * fixed mode has no GPS fix yet. Otherwise it replaces any previous marker, so at most one
   * selected marker exists.
   */
  final void updateSelectedMarker() {
    if (aMap == null)
      return;
    if (location == null && fixedLocation == false)
      return;
    if (fixedLocation && myLocation == null)
      return;
    if (locationMarker != null) {
      locationMarker.remove();
      locationMarker = null;
    }
    LatLng center = null;
    if (fixedLocation) {
      center = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
    } else {
      center = new LatLng(location.getLatitude(), location.getLongitude());
    }
    locationMarker = aMap.addMarker(new MarkerOptions().setFlat(true));
    locationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.wh_customline_start));
    locationMarker.setAnchor(0.5f, 0.5f);
    locationMarker.setDraggable(false);
    locationMarker.setPosition(center);
    locationMarker.hideInfoWindow();

    // Kept below the centre marker, whose z-index is 100.
    locationMarker.setZIndex(0);
    // In fixed mode the camera is left alone; onMapLoaded centres it on the passed location
    // instead.
    if (!fixedLocation) {
      CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(center, 16);
      aMap.moveCamera(cameraUpdate);
    }

  }

  /**
   * Runs once, when there is no centre marker and a location exists. It pins the map's centre to
   * the location's screen point and places a marker there by pixels, so the marker stays at that
   * screen spot while the map pans beneath it.
   */
  private void showCenterMarker() {
    if (centerMarker == null && location != null) {
      LatLng center = new LatLng(this.location.getLatitude(), this.location.getLongitude());
      centerPoint = aMap.getProjection().toScreenLocation(center);
      aMap.setPointToCenter(centerPoint.x, centerPoint.y);

      centerMarker = aMap.addMarker(new MarkerOptions());
      centerMarker.setZIndex(100);
      centerMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_rungroup_location_sel));
      centerMarker.setDraggable(true);
      centerMarker.setPositionByPixels(centerPoint.x, centerPoint.y);
      centerMarker.showInfoWindow();
    }
  }

  @Override
  protected void onLeftBtnClick() {
    // Without a location nothing is returned and a toast asks the user to locate first. Non-empty
    // edited text overrides the geocoded address before the location is returned.
    if (location != null) {
      if (!TextUtils.isEmpty(addressEdit.getText().toString().trim())) {
        this.location.setAddress(addressEdit.getText().toString().trim());
      }
      Intent intent = new Intent(RunGroupLocationActivity.this, RunGroupCreateActivity.class);
      intent.putExtra("intent_rungroup_location", location);
      setResult(RESULT_OK, intent);
      finish();
      // Hides the keyboard for the address box after finishing.
      AppUtils.hideSoftInputFromWindow(this, addressEdit);
    } else {
      App.Instance().showToast("请先定位");
    }
  }

  @Override
  public void onMapLoaded() {
    updateSelectedMarker();
    // Needed because updateSelectedMarker does not move the camera in fixed mode. Zoom 16 matches
    // the non-fixed case.
    if (fixedLocation && location != null) {
      LatLng center = new LatLng(location.getLatitude(), location.getLongitude());
      CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(center, 16);
      aMap.moveCamera(cameraUpdate);
    }
  }

  @Override
  public void onCameraChange(CameraPosition arg0) {
  }

  @Override
  public void onCameraChangeFinish(CameraPosition cameraPosition) {
    // Until the centre marker exists, a camera stop only tries to create it and no address lookup
    // is made.
    if (aMap != null && centerPoint != null && centerMarker != null) {
      LatLng target = aMap.getCameraPosition().target;
      if (isNearLastQuery(target))
        return;
      if (target != null) {
        // When offline no query is sent and lastQueryTarget is not updated, so the next camera
        // stop at the same point can still query.
        if (NetworkUtils.isOnline(this)) {
          LatLonPoint latLonPoint = new LatLonPoint(target.latitude, target.longitude);
          // Radius 0 and the "autonavi" coordinate type. The search runs asynchronously and
          // reports to onRegeocodeSearched.
          RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 0, "autonavi");
          geocodeSearch.getFromLocationAsyn(query);
          lastQueryTarget = target;
          pendingGeocodeCount++;
        }
      }
    } else {
      showCenterMarker();
    }
  }

  /**
   * Near means both the latitude and the longitude differ by at most LOCATION_OFFSET. A move
   * beyond it on either axis counts as a new point. With no previous query the result is always
   * false.
   */
  private boolean isNearLastQuery(LatLng target) {
    if (target == null || lastQueryTarget == null)
      return false;
    final double SAFE_OFFSET = RunningModes.LOCATION_OFFSET;
    double offsetLat = Math.abs(target.latitude - lastQueryTarget.latitude);
    double offsetLon = Math.abs(target.longitude - lastQueryTarget.longitude);
    if (offsetLat <= SAFE_OFFSET && offsetLon <= SAFE_OFFSET) {
      return true;
    }
    return false;
  }

  @Override
  public void onGeocodeSearched(GeocodeResult arg0, int arg1) {

  }

  @Override
  public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
    pendingGeocodeCount--;
    // 1000 is the search API's success code. Failed or empty results leave the location and
    // address box unchanged, but pendingGeocodeCount has already been decremented.
    if (rCode != 1000 || result == null || result.getRegeocodeAddress() == null || result.getRegeocodeAddress().getFormatAddress() == null)
      return;
    RegeocodeQuery regeocodeQuery = result.getRegeocodeQuery();
    RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
    if (regeocodeQuery == null || regeocodeAddress == null)
      return;
    // With no location object, results are dropped, since nothing here creates one.
    if (this.location == null)
      return;
    // Coordinates come from the query point, which is the camera target that was searched, so the
    // saved point matches the address text.
    location.setLatitude(regeocodeQuery.getPoint().getLatitude());
    location.setLongitude(regeocodeQuery.getPoint().getLongitude());
    location.setAddress(regeocodeAddress.getFormatAddress());
    addressEdit.setText(regeocodeAddress.getFormatAddress());
    addressEdit.setSelection(addressEdit.getText().toString().length());
    String city = regeocodeAddress.getCity();
    // When the city is empty, a province containing "省" falls back to the district, and any other
    // province name is used as the city itself. For example, a province of "北京市" has no "省", so
    // the city becomes "北京市".
    if (TextUtils.isEmpty(city)) {
      if (regeocodeAddress.getProvince().contains("省")) {
        location.setCity(regeocodeAddress.getDistrict());
      } else {
        location.setCity(regeocodeAddress.getProvince());
      }
    } else {
      location.setCity(city);
    }
    location.setProvince(regeocodeAddress.getProvince());
  }

}
