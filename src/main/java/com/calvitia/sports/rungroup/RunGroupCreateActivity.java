/*
 * Runs the screen for creating a running group or, when the boolean extra "run_group_info" is
 * true, editing the group held by RunGroupDataHolder. onCreate finds the views, sets up a static
 * map preview and fills the form for the chosen mode. The location picker and the icon picker
 * return through onActivityResult and set selectedLocation and iconUrl, which onCommit checks and
 * sends to ApiRequests as a create or an edit request. The verification-code button disables
 * itself and starts a countdown thread, and CreateCountdownHandler later updates and re-enables
 * the button on the main thread.
 */
package com.calvitia.sports.rungroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.request.CreateRunTeamReq;
import com.calvitia.sports.api.response.GetMyRunTeamDetailInfoRet;
import com.calvitia.sports.data.RunGroupLocation;
import com.calvitia.sports.dialog.DialogUtils;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.manager.GpsLocationManager;
import com.calvitia.sports.manager.UpYunUploadManager;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.GeoDistanceUtils;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.utils.UploadConfig;
import com.calvitia.sports.utils.WaypointConverter;
import com.calvitia.sports.views.CircleImageView;

import java.io.File;
import java.lang.ref.WeakReference;

public class RunGroupCreateActivity extends BaseActivity implements
		View.OnClickListener, View.OnTouchListener, AMap.OnMapLoadedListener {

	/**
	 * Request code for RunGroupLocationActivity, matched in onActivityResult.
	 */
	private static final int REQUEST_LOCATION = 1000;
	/**
	 * Message `what` value that CreateCountdownHandler acts on; it ignores every other value.
	 */
	private static final int MSG_COUNTDOWN = 1;

	/**
	 * Team being edited; initMap, initInfo, editTeam and quitOrg read it in edit mode.
	 */
	GetMyRunTeamDetailInfoRet.RunTeamDetailInfoEntity teamDetail;

	private EditText nameEdit;
	private EditText descEdit;
	private EditText phoneEdit;
	private EditText codeEdit;
	EditText orgEdit;

	private LinearLayout phoneLayout;
	private LinearLayout infoLayout;
	private Button commitButton;
	Button codeButton;
	Button quitOrgButton;

	private TextView teamIdView;
	private TextView memberCountView;
	private TextView totalDistanceView;
	private TextView weekDistanceView;
	private TextView locationView;
	
	private MapView mapView;
	CircleImageView iconView;
	
	AMap aMap;
	/**
	 * Location drawn by refreshMarker and handed to the location picker.
	 */
	RunGroupLocation location;
	/**
	 * Location that validateInput requires and that createTeam and editTeam send; it stays null in
	 * create mode until a fix or a picked location arrives.
	 */
	RunGroupLocation selectedLocation = null;
	
	/**
	 * Empty until an upload finishes or edit mode copies the team's current icon; sent unchanged
	 * by createTeam and editTeam.
	 */
	String iconUrl = "";
	
	boolean modifyMode = false;

	/**
	 * Passed to requestLocation only when no usable last-known fix exists.
	 */
	GpsLocationManager.GpsLocationListener locationListener = new CreateLocationListener(this);

	int countdown = 60;
	/**
	 * Built during construction on the main thread, so the no-arg Handler constructor binds it to
	 * the main looper and its messages may touch views.
	 */
	CreateCountdownHandler handler = new CreateCountdownHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rungroup_create);
		Intent intent = getIntent();
		teamDetail = RunGroupDataHolder.instance().getDetailInfoEntity();
		modifyMode = intent.getBooleanExtra("run_group_info", false);
		initViews();
		// Must come after initViews, which finds mapView, and before initMap, which calls
		// mapView.getMap().
		mapView.onCreate(savedInstanceState);
		initMap();
		initInfo();
	}

	private void initViews() {
		if (modifyMode) {
			this.initHeadBarRes(0, R.string.run_group_modify, 4);
		} else {
			this.initHeadBarRes(0, R.string.run_group_create, 4);
		}

		iconView = (CircleImageView) findViewById(R.id.run_group_rungroup_icon);
		iconView.setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.run_group_rungroup_name_et);
		descEdit = (EditText) findViewById(R.id.run_group_desc_et);
		descEdit.setOnTouchListener(this);
		phoneEdit = (EditText) findViewById(R.id.run_group_phone_et);
		codeEdit = (EditText) findViewById(R.id.run_group_code_et);
		orgEdit = (EditText) findViewById(R.id.run_group_organization_et);

		commitButton = (Button) findViewById(R.id.run_group_commit_btn);
		commitButton.setOnClickListener(this);

		codeButton = (Button) findViewById(R.id.run_group_code_btn);
		codeButton.setOnClickListener(this);

		quitOrgButton = (Button) findViewById(R.id.run_group_quit_org_btn);
		quitOrgButton.setOnClickListener(this);
		
		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
		
		mapView = (MapView) findViewById(R.id.map);
		
		phoneLayout = (LinearLayout) findViewById(R.id.phone_layout);
		infoLayout = (LinearLayout) findViewById(R.id.info_layout);
		
		teamIdView = (TextView)findViewById(R.id.rungroup_id_tv);
		memberCountView = (TextView)findViewById(R.id.rungroup_members_tv);
		totalDistanceView = (TextView)findViewById(R.id.rungroup_all_distances_tv);
		weekDistanceView = (TextView) findViewById(R.id.rungroup_week_distances_tv);
		locationView = (TextView) findViewById(R.id.tv_location);
	}

	private void initMap() {
		// The null guard makes the settings and listeners apply once; scroll and zoom gestures are
		// off, so the map is a fixed preview and taps go to MapClickListener.
		if (aMap == null) {
			aMap = mapView.getMap();
			UiSettings settings = aMap.getUiSettings();
			settings.setScaleControlsEnabled(false);
			settings.setZoomControlsEnabled(false);
			settings.setCompassEnabled(false);
			settings.setMyLocationButtonEnabled(false);
			settings.setScrollGesturesEnabled(false);
			settings.setZoomGesturesEnabled(false);

			aMap.setMyLocationEnabled(true);
			aMap.setOnMapClickListener(new MapClickListener(this));
			aMap.setOnMapLoadedListener(this);
		}

		if (!modifyMode) {
			AMapLocation amapLocation = GpsLocationManager.getInstance().getLastKnownLocation();
			location = WaypointConverter.constructRunGroupLocation(amapLocation);
			// A last-known fix is used only if it exists, has error code 0 and converts to a
			// RunGroupLocation; otherwise a fresh fix is requested and the label shows a prompt.
			if (amapLocation != null && amapLocation.getErrorCode() == 0 && location != null) {
				selectedLocation = location;
				refreshMarker();
				
			} else {
				GpsLocationManager.getInstance().requestLocation(locationListener);
				locationView.setText("选择位置");
			}
		} else {
			// Edit mode rebuilds the location from the saved team fields, so the map shows the
			// stored address without waiting for GPS.
			location = new RunGroupLocation();
			location.setLatitude(teamDetail.getLatitude());
			location.setLongitude(teamDetail.getLongtitude());
			location.setAddress(teamDetail.getAddress());
			location.setCity(teamDetail.getCity());
			
			selectedLocation = location;
			refreshMarker();
		}
	}

	private void initInfo() {
		if (modifyMode) {
			// Edit mode hides the phone and verification section, which validateInput then skips.
			phoneLayout.setVisibility(View.GONE);
			infoLayout.setVisibility(View.VISIBLE);
			
			// Load Icon
			DisplayImageOptions options = ImageOptions.getDefaultDisplayOption(R.drawable.icon_default_rungroup);
			ImageLoader.getInstance().displayImage(teamDetail.getHeadImageUrl(), iconView, options);
			
			nameEdit.setText(teamDetail.getName());
			descEdit.setText(teamDetail.getDesc());
			
			// A team already in an organization gets a read-only organization field and a visible
			// quit button.
			if (!TextUtils.isEmpty(teamDetail.getTopOrgName())) {
				orgEdit.setText(teamDetail.getTopOrgName());
				quitOrgButton.setVisibility(View.VISIBLE);
				orgEdit.setFocusable(false);
				orgEdit.setFocusableInTouchMode(false);
			}
			
			commitButton.setText("保存修改");
			// Keeps the keyboard closed even though the form opens prefilled.
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			
			teamIdView.setText("" + teamDetail.getTeamId());
			memberCountView.setText("" + teamDetail.getMemberNum());
			
			totalDistanceView.setText(TimeUtils.formatTotalDistance(teamDetail
					.getTotalRunDistance()) + "km");
			// Converts the team's total walk steps to a distance with GeoDistanceUtils and formats
			// it the same way as the total run distance.
			weekDistanceView.setText(""
					+ TimeUtils.formatTotalDistance(GeoDistanceUtils
							.getDistanceBySteps(teamDetail.getTotalWalkSteps()))
					+ "km");
			// Seeds iconUrl with the current icon so a save without a new upload keeps it.
			iconUrl = teamDetail.getHeadImageUrl();
		} else {
			phoneLayout.setVisibility(View.VISIBLE);
			infoLayout.setVisibility(View.GONE);
			commitButton.setText("提交审核");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.run_group_commit_btn:
			onCommit();
			break;
		case R.id.map_layout:
			pickLocation();
			break;
		case R.id.run_group_rungroup_icon:
			pickIcon();
			break;
		case R.id.run_group_code_btn:
			// An empty phone field makes the tap do nothing; there is no toast and no request.
			if (!TextUtils.isEmpty(phoneEdit.getText())) {
				ProgressDialogHelper.showProgress(this);
				requestCheckCode();
			}
			break;
		case R.id.run_group_quit_org_btn:
			// The confirmation dialog's listener receives this activity; quitOrg does the request.
			DialogUtils.showDialog(this, "提示", "确定退出该组织？", "确定", "取消", new RunGroupCreateDialogListener(this), null);
			break;
		default:
			break;
		}
	}
	
	final void quitOrg() {
		ProgressDialogHelper.showProgress(this);
		// Shows progress first; QuitOrgResponseHandler gets this activity for the reply.
		ApiRequests.quitOrg(teamDetail.getTeamId(), new QuitOrgResponseHandler(this));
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
		if (handler != null) {
			// Drops queued countdown messages so none is delivered after destruction.
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Forwards saved state to the map, which pairs with mapView.onCreate(savedInstanceState).
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picked location replaces both location fields and redraws the marker; a cancelled or
		// empty result leaves them unchanged.
		if (requestCode == REQUEST_LOCATION && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				location = (RunGroupLocation) data.getSerializableExtra("intent_rungroup_location");
				selectedLocation = location;
				refreshMarker();
			}
		} else if (requestCode == 121
				&& data != null) {
			String imagePath = data.getStringExtra("path");
			if (TextUtils.isEmpty(imagePath)) {
				App.Instance().showToast("Error, No Data Return");
			} else {
				uploadIcon(imagePath);
			}
		}
	}

	private void requestCheckCode() {
		// Sends the trimmed phone number; SendCodeResponseHandler handles the reply.
		ApiRequests.getCheckCode(phoneEdit.getText().toString().trim(), 0, 0, new SendCodeResponseHandler(this));
	}

	final void startCountdown() {
		// Disabling the button at once blocks repeat requests; only a countdown message with count
		// 0 or less turns it back on.
		codeButton.setEnabled(false);
		new Thread(new CreateCountdownRunnable(this)).start();
	}
	
	
	private void onCommit() {
		// Both modes run the same validation before sending; they differ only in the request
		// built.
		if (!modifyMode) {
			if (validateInput()) {
				createTeam();
			}
		} else {
			if (validateInput()) {
				editTeam();
			}
		}
	}

	/**
	 * Checks run in order and the first failure shows its toast and returns false.
	 */
	private boolean validateInput() {
		// The name must keep at least 2 characters after trimming; " a " trims to "a" and fails.
		if (nameEdit.getText().toString().trim().length() < 2) {
			App.Instance().showToast("跑团名称应该在2-9个字符");
			return false;
		}
		
		if (TextUtils.isEmpty(descEdit.getText().toString().trim())) {
			App.Instance().showToast("请输入跑团介绍");
			return false;
		}

		// Phone and code are required only when creating, because edit mode hides those fields.
		if (!modifyMode) {
			if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
				App.Instance().showToast("请输入手机号");
				return false;
			}

			if (TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
				App.Instance().showToast("请输入验证码");
				return false;
			}
		} 

		if (selectedLocation == null) {
			App.Instance().showToast("请先确定跑团位置");
			return false;
		}

		return true;
	}

	private void createTeam() {
		ProgressDialogHelper.showProgress(this);
		String name = nameEdit.getText().toString().trim();
		String iconUrl = this.iconUrl;
		String desc = descEdit.getText().toString().trim();
		// The business licence URL and number are always sent as empty strings from this screen.
		String bizLicenseUrl = "";
		String bizLicenseNum = "";
		String phone = phoneEdit.getText().toString().trim();
		String code = codeEdit.getText().toString().trim();
		// Organization name is trimmed and upper-cased, so " abc club " becomes "ABC CLUB";
		// editTeam does the same.
		String orgName = orgEdit.getText().toString().trim().toUpperCase();
		
		// Copies selectedLocation into the request type; the address goes into the request's
		// location field.
		CreateRunTeamReq.RunTeamLocation location = new CreateRunTeamReq.RunTeamLocation();
		location.setCity(selectedLocation.getCity());
		location.setLocation(selectedLocation.getAddress());
		location.setLatitude(selectedLocation.getLatitude());
		location.setLongtitude(selectedLocation.getLongitude());
		
		ApiRequests.createRunTeam(name, iconUrl, desc, bizLicenseUrl, bizLicenseNum, phone, code, orgName, location, 
				new CreateRunTeamResponseHandler(this));
	}

	private void editTeam() {
		ProgressDialogHelper.showProgress(this);
		String name = nameEdit.getText().toString().trim();
		String desc = descEdit.getText().toString().trim();
		String orgName = orgEdit.getText().toString().trim().toUpperCase();
		// The team's existing background image URL is sent back unchanged, and the response
		// handler gets the new name, description and organization name.
		ApiRequests.editRunTeamIntroduction(teamDetail.getTeamId(), name, desc,
				selectedLocation.getLongitude(), selectedLocation.getLatitude(), iconUrl, 
				teamDetail.getBackgroundImageUrl(), selectedLocation.getAddress(),
				selectedLocation.getCity(), orgName, new ModifyRunTeamResponseHandler(this, name, desc, orgName));
	}

	final void refreshMarker() {
		// Does nothing until both the map and a location exist; onMapLoaded calls it again once
		// the map is ready.
		if (aMap != null && location != null) {
			// Clearing first leaves exactly one marker on the map after each refresh.
			aMap.clear();
			LatLng latlng = new LatLng(location.getLatitude(),
					location.getLongitude());
			Marker marker = aMap.addMarker(new MarkerOptions());
			marker.setIcon(BitmapDescriptorFactory
					.fromResource(R.drawable.wh_customline_start));
			marker.setAnchor(0.5f, 0.5f);
			marker.setDraggable(false);
			marker.setPosition(latlng);
			marker.showInfoWindow();
			// Centers the fixed preview on the marker at zoom level 16.
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16));
			locationView.setText(location.getAddress());
		}
	}

	final void pickLocation() {
		Intent intent = new Intent(this, RunGroupLocationActivity.class);
		// The current location, if any, is passed under the same key that onActivityResult reads
		// back.
		if (location != null) {
			intent.putExtra("intent_rungroup_location", location);
		}
		intent.putExtra("intent_rungroup_location_from",
				modifyMode);
		startActivityForResult(intent, REQUEST_LOCATION);
	}

	private void pickIcon() {
		// Asks the image picker for a 320 by 320 cropped photo; the file path comes back as the
		// "path" extra under request code 121.
		Intent intent = new Intent("com.calvitia.sports.widget.ACTION_PICK");
		intent.putExtra("needCutPhoto", true);
		intent.putExtra("width", 320);
		intent.putExtra("height", 320);
		startActivityForResult(intent, 121);
	}

	private void uploadIcon(String imgPath) {
		File f = new File(imgPath);
		// A missing file only shows a toast, and no upload or progress dialog starts.
		if (!f.exists()) {
			App.Instance().showToast("操作失败，请联系我们");
		} else {
			ProgressDialogHelper.showProgress(this);
			// File name is the device id followed by the current milliseconds, e.g. id "abc" at
			// 12345 gives "abc12345".
			String fileName = String.format("%s%s",
					AppUtils.getDeviceId(this), String.valueOf(System.currentTimeMillis()));
			String imgDir = String.format("%s/%s", UploadConfig.getRunTeamDefaultDir(), fileName);
			// The public URL joins the run-team host and imgDir; ImageUploadCallback receives it.
			String imgUrl =  UploadConfig.getRunTeamDefaultHost() + File.separator + imgDir;
			UpYunUploadManager.INSTANCE.uploadRunGroup(imgPath, imgDir, null,
					new com.calvitia.sports.rungroup.ImageUploadCallback(this, imgUrl));
		}
	}

	@Override
	public void onMapLoaded() {
		refreshMarker();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
        // Disallow the parent to intercept touch events.
        v.getParent().requestDisallowInterceptTouchEvent(true);

        // Masking with ACTION_MASK drops the pointer index bits. Returning false lets the
        // description field still handle the touch, so it can scroll its own text.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_UP:
            // Allow the parent to intercept touch events once again.
            v.getParent().requestDisallowInterceptTouchEvent(false);

            break;
        }
        
		return false;
	}


	/**
	 * Holds the activity weakly, so a queued countdown message cannot keep a destroyed screen
	 * alive.
	 */
	static class CreateCountdownHandler extends Handler {

		private WeakReference<RunGroupCreateActivity> activityRef;

		public CreateCountdownHandler(RunGroupCreateActivity activity) {
			this.activityRef = new WeakReference<RunGroupCreateActivity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			RunGroupCreateActivity activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
				case MSG_COUNTDOWN:
					// msg.obj must be an Integer; a positive count shows the remaining count,
					// while 0 or less restores the label and re-enables the button.
					int count = (Integer) msg.obj;
					if (count > 0) {
						activity.codeButton.setText("重新获取(" + count + "秒)");
					} else {
						activity.codeButton.setText("重新获取");
						activity.codeButton.setEnabled(true);
					}
					break;
				default:
					break;
				}
			}
		}
	};
}
