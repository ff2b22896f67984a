/*
 * Shows one run-group or organisation activity: its name, sign-up and event periods, address,
 * photos, a fixed map marker, and either the user's submitted sign-up details or a sign-up button.
 * onCreate reads the org code and activity id from the intent and the team from
 * RunGroupDataHolder, builds the views and map, and then calls loadDetail. bindDetail renders
 * activityDetail, which must already be set when it runs; both are package-visible so the handler
 * given to loadDetail can reach them. The activity lifecycle callbacks are passed on to the
 * MapView. onResume reloads once whenever the holder flags that sign-up data has changed.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.jcodecraeer.xrecyclerview.f;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.response.GetActivitySignupALLConfInfoRet;
import com.calvitia.sports.api.response.GetMyRunTeamDetailInfoRet;
import com.calvitia.sports.api.response.GetRunTeamActivityDetailRet;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.views.PhotoGridLayout;
import com.calvitia.sports.views.PhotoGridLayout.PhotoGridListener;

import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class RunGroupActiveDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * An empty or null value means team mode; a non-empty value switches the header, the request
	 * flag and the left-button action to organisation mode.
	 */
	private String orgCode;
	/**
	 * May be null, in which case loadDetail sends team id 0L and the admin check in initViews
	 * fails.
	 */
	private GetMyRunTeamDetailInfoRet.RunTeamDetailInfoEntity teamDetail;
	private TextView nameText;
	private TextView signupTimeText;
	private TextView timeText;
	private TextView locationText;
	private TextView contentText;
	private AMap aMap;
	private MapView mapView;
	private LinearLayout photoLayout;
	private PhotoGridLayout photoBanner;
	private GridLayout signupInfoGrid;
	PhotoGridListener photoListener = new ActivePhotoClickListener(this);
	GetRunTeamActivityDetailRet.RunTeamActivityDetailRes activityDetail;
	private Button signupButton;
	 
	/**
	 * From the "activity_id" extra, and 0 when the extra is absent.
	 */
	private int activityId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rungroup_active_detail);
		orgCode = getIntent().getStringExtra("org_code");
		teamDetail = RunGroupDataHolder.instance().getDetailInfoEntity();
		activityId = getIntent().getIntExtra("activity_id", 0);
		initViews();
		
		// Must come after initViews, which assigns mapView, and before initMap reads the map from
		// it.
		mapView.onCreate(savedInstanceState);
		initMap();
		loadDetail();
	}
	@Override
	public void onResume() {
		super.onResume();
		if(mapView != null){
			mapView.onResume();
		}
		// The flag is cleared right after the reload, so each change triggers only one extra
		// request.
		if (RunGroupDataHolder.instance().isModifyActiveSignUp()) {
			loadDetail();
			RunGroupDataHolder.instance().setModifyActiveSignUp(false);
		}
	}
	private void initViews() {
		if (TextUtils.isEmpty(orgCode)) {
			// Only admin type 1 gets a visible right-hand "管理" button. Every other case, including
			// a null team, hides it.
			if(teamDetail != null && teamDetail.getAdminType() == 1){
				initHeadBarRes(0,0, 0);
				setRightBtnText("管理");
			}else{
				initHeadBarRes(0,0, View.GONE);
			}
		}else {
			// Organisation mode uses a fixed title and hides the right button.
			initHeadBar(0,"组织活动", View.GONE);
		}
		signupButton = (Button) findViewById(R.id.btn_signup);
		signupButton.setOnClickListener(this);
		signupInfoGrid = (GridLayout) findViewById(R.id.gl_active_signup_info);
		photoLayout = (LinearLayout) findViewById(R.id.ll_active_photo);
		mapView = (MapView) findViewById(R.id.map);
		nameText = (TextView) findViewById(R.id.tv_active_name);
		signupTimeText = (TextView) findViewById(R.id.tv_active_signup_time);
		timeText = (TextView) findViewById(R.id.tv_active_time);
		locationText = (TextView) findViewById(R.id.tv_active_location);
		contentText = (TextView) findViewById(R.id.tv_active_content);

	}
	
	// 如果地图未初始化，需要初始化地图
	private void initMap() {
		// The null check makes repeat calls keep the same map and settings.
		if (aMap == null) {
			aMap = mapView.getMap();
			UiSettings uiSettings = aMap.getUiSettings();
			uiSettings.setScaleControlsEnabled(false);
			uiSettings.setZoomControlsEnabled(false);
			uiSettings.setCompassEnabled(false);
			uiSettings.setMyLocationButtonEnabled(false);
			// Every control and gesture is turned off, so the map acts as a static preview of the
			// location.
			uiSettings.setScrollGesturesEnabled(false);
			uiSettings.setZoomGesturesEnabled(false);
			aMap.setMyLocationEnabled(true);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			if(mapView != null){
				mapView.onPause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		if(mapView != null){
			mapView.onLowMemory();
		}
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		if(mapView != null){
			mapView.onDestroy();
		}
		// Nulling the field makes the null checks in the other lifecycle callbacks skip the
		// destroyed view.
		mapView = null;
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	private void loadDetail(){
		// The boolean is true exactly when orgCode is non-empty, matching the mode chosen in
		// initViews; with no team, 0L is sent as the team id.
		ApiRequests.getRunTeamActivityDetail(teamDetail != null ? teamDetail.getTeamId() : 0L, activityId, orgCode, !TextUtils.isEmpty(orgCode), new RunGroupActiveDetailHandler(this));
	}
	/**
	 * Fills every text view from activityDetail, rebuilds the photo strip, places the map marker,
	 * and then chooses between the sign-up details card and the sign-up button.
	 */
	final void bindDetail() {
		setTitle3(activityDetail.getName());
		nameText.setText(activityDetail.getName());
		signupTimeText.setText(activityDetail.getSignupStartDatetime()+" - "+activityDetail.getSignupEndDatetime());
		timeText.setText(activityDetail.getStartDatetime()+" - " +activityDetail.getEndDatetime());
		locationText.setText(activityDetail.getAddress());
		contentText.setText(activityDetail.getContent());
		// A new PhotoGridLayout is built on every bind and sized to the photo container's measured
		// width.
		photoBanner = new PhotoGridLayout(this, photoListener, false, photoLayout.getMeasuredWidth());
		List<String> imagUrl = activityDetail.getImagUrl();
		if (imagUrl.size() > 0) {
			// The old banner is removed first, so a reload shows one set of photos instead of two
			// stacked ones.
			photoLayout.removeAllViews();
			for(String url:imagUrl){
				// Each address gets "!activity" appended, so "a.jpg" is requested as
				// "a.jpg!activity".
				photoBanner.addImage(url+"!activity");
			}
			photoLayout.addView(photoBanner);
			photoLayout.setVisibility(View.VISIBLE);
		}else {
			photoLayout.setVisibility(View.GONE);
		}
		
		showLocation(activityDetail);
		// isSignup 1 shows the grid's grandparent CardView and hides the button. Otherwise the
		// card is hidden and the button is shown, disabled when doSignup is 0 and enabled for any
		// other value.
		if (activityDetail.getIsSignup()==1) {
			((CardView)signupInfoGrid.getParent().getParent()).setVisibility(View.VISIBLE);
			signupButton.setVisibility(View.GONE);
			fillSignupInfo();
		}else {
			((CardView)signupInfoGrid.getParent().getParent()).setVisibility(View.GONE);
			signupButton.setVisibility(View.VISIBLE);
			if (activityDetail.getDoSignup()==0) {
				signupButton.setEnabled(false);
			} else {
				signupButton.setEnabled(true);
			}
		}
	}
	/**
	 * Grid cells 0 and 1 are fixed layout rows for user id and nickname. Every cell after them is
	 * rebuilt from the response's required and optional maps each time this runs.
	 */
	private void fillSignupInfo() {
		TextView signupIdText = (TextView) ((LinearLayout)signupInfoGrid.getChildAt(0)).getChildAt(1);
		TextView nickNameText = (TextView) ((LinearLayout)signupInfoGrid.getChildAt(1)).getChildAt(1);
		signupIdText.setText(String.valueOf(UserManager2.getUserId()));
		// Falls back to the current user's screen name when the response carries no nickname.
		if (!TextUtils.isEmpty(activityDetail.getNickName())) {
			nickNameText.setText(activityDetail.getNickName());
		}else {
			nickNameText.setText(UserManager2.getInstance().getCurrentUser().getScreenName());
		}
		TreeMap<Integer, String> requiredMap = activityDetail.getRequiredMap();
		TreeMap<Integer, String> optionalMap = activityDetail.getOptionalMap();
		if (signupInfoGrid.getChildCount() > 2) {
			// Removes from the end downwards so each removal leaves the lower indexes still
			// unvisited where they were. With 5 children it removes 4, 3 and 2 and keeps 0 and 1.
			for (int i = signupInfoGrid.getChildCount() - 1; i >= 0; i--) {
				if (i==0 || i==1) {
					continue;
				}else {
					signupInfoGrid.removeViewAt(i);
				}
			}
		}
		// Required entries come first and then optional ones, each in ascending key order because
		// both are TreeMaps. Only positive keys with non-empty values produce a cell.
		Iterator<Integer> requiredKey = requiredMap.keySet().iterator();
		while (requiredKey.hasNext()) {
			Integer key = requiredKey.next();
			if (key > 0 && !TextUtils.isEmpty(requiredMap.get(key))) {
				LinearLayout itemLayout = createInfoItem(String.valueOf(key), requiredMap.get(key));
				// createInfoItem returns null when no common sign-up items are loaded, and then
				// the entry is skipped.
				if (itemLayout != null) {
					signupInfoGrid.addView(itemLayout);
				}
			}
		}
		Iterator<Integer> optionalKey = optionalMap.keySet().iterator();
		while (optionalKey.hasNext()) {
			Integer key = optionalKey.next();
			if (key > 0 && !TextUtils.isEmpty(optionalMap.get(key))) {
				LinearLayout itemLayout = createInfoItem(String.valueOf(key), optionalMap.get(key));
				if (itemLayout != null) {
					signupInfoGrid.addView(itemLayout);
				}
			}
		}
	}

	/**
	 * Builds one vertical label and value cell. The label is the name of the holder's common
	 * sign-up item whose index equals the key. If no item matches, the label stays empty while the
	 * value is still shown.
	 */
	private LinearLayout createInfoItem(String key, String value){
		LinearLayout itemLayout = new LinearLayout(this);
		GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
		itemLayout.setOrientation(LinearLayout.VERTICAL);
		layoutParams.topMargin = f.dip2px(this, 15);
		itemLayout.setLayoutParams(layoutParams);
		
		TextView textAttr = new TextView(this);
		textAttr.setTextColor(RunGroupActiveDetailActivity.this.getResources().getColor(R.color.gray_4c323232));
		textAttr.setTextSize(14);
		// Requires the holder to hold at least one common item; without any, the method returns
		// null and fillSignupInfo adds nothing.
		if (RunGroupDataHolder.instance().getSignupInfoCommItems() != null && RunGroupDataHolder.instance().getSignupInfoCommItems().size() > 0) {
			for (GetActivitySignupALLConfInfoRet.SignupInfoCommItem info: RunGroupDataHolder.instance().getSignupInfoCommItems()) {
				// The key always parses here, because fillSignupInfo builds it with String.valueOf
				// on an Integer.
				if (Integer.parseInt(key) == info.getIndex()) {
					textAttr.setText(info.getName());
					break;
				}
			}
	
			TextView textContent = new TextView(this);
			textContent.setTextColor(RunGroupActiveDetailActivity.this.getResources().getColor(R.color.gray_323232));
			textContent.setTextSize(14);
			textContent.setPadding(0, f.dip2px(this, 4), 0, 0);
			textContent.setText(value);
			
			itemLayout.addView(textAttr);
			itemLayout.addView(textContent);
			return itemLayout;
		} else {
			return null;
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_signup:
			openSignup();
			break;
		default:
			break;
		}
	}
	
	private void openSignup() {
		Intent intent = new Intent(this, RunGroupActiveSignupActivity.class);
		// The whole detail entity is passed on, so the sign-up screen works from the same data
		// shown here.
		intent.putExtra("active_entity", activityDetail);
		intent.putExtra("org_code", orgCode);
		startActivity(intent);
	}
	@Override
	protected void onLeftBtnClick() {
		// Only team mode opens RungroupManagerActiveActivity. In organisation mode the click does
		// nothing here.
		if(TextUtils.isEmpty(orgCode)){
			startActivity(new Intent(this, RungroupManagerActiveActivity.class));
		}
	}
	private void showLocation(GetRunTeamActivityDetailRet.RunTeamActivityDetailRes mRunTeamActivity){
		// Draws nothing when the map is not set up or no detail is given.
		if (aMap == null || mRunTeamActivity == null) {
			return;
		}
		// Clearing first means a reload leaves a single marker instead of adding one per load.
		aMap.clear();
		// A location counts as missing only when both coordinates are 0; the map is then hidden.
		if (Math.abs(mRunTeamActivity.getLatitude()) <= 0 && Math.abs(mRunTeamActivity.getLongtitude()) <= 0) {
			mapView.setVisibility(View.GONE);
		}else {
			mapView.setVisibility(View.VISIBLE);
			LatLng sportStartLngLat = new LatLng(mRunTeamActivity.getLatitude(), mRunTeamActivity.getLongtitude());
			Marker marker = aMap.addMarker(new MarkerOptions());
			marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.wh_customline_start));
			// An anchor of (0.5, 0.5) centres the icon on the coordinate.
			marker.setAnchor(0.5f, 0.5f);
			marker.setDraggable(false);
			marker.setPosition(sportStartLngLat);
			marker.showInfoWindow();
			// Centres the camera on the marker at zoom level 15.
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sportStartLngLat, 15f));
		}
	}
}
