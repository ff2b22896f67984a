/*
 * Collects the first step of publishing a run-group event: name, signup and event start/end times,
 * a location, content text and cover images, and stores them in the shared RunGroupDataHolder
 * entity that later steps read. Each time field opens one PickerDialogs dialog; onClick first
 * points selectedCalendar and selectedTitle at that field's Calendar, and those fields are read
 * through dateSetListener. The location comes back from RunGroupLocationActivity and is drawn on a
 * small map with gestures turned off. Images come from GalleryManager after the gallery returns.
 * The MapView gets every lifecycle call forwarded, and mapView must be created before initMap
 * reads its map.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.activity.CustomGalleryActivity;
import com.calvitia.sports.data.RunGroupLocation;
import com.calvitia.sports.dialog.PickerDialogs;
import com.calvitia.sports.entity.RunTeamActiveCreateInputEntity;
import com.calvitia.sports.manager.GalleryManager;
import com.calvitia.sports.manager.GpsLocationManager;
import com.calvitia.sports.utils.BitmapUtils;
import com.calvitia.sports.views.PhotoGridLayout;
import com.calvitia.sports.widget.CustomGallery;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 发起活动页面
 * 第一步，输入文本信息
 */
public class RungroupActiveAddActivity extends BaseActivity implements View.OnClickListener, AMap.OnMapLoadedListener {

    /**
     * Request code matched in onActivityResult to accept the location returned by
     * RunGroupLocationActivity.
     */
    private static final int REQUEST_LOCATION = 1000;

    LinearLayout photoLayout;
    PhotoGridLayout imageGrid;
    private MapView mapView;
    AMap aMap;
    private EditText nameEdit;
    TextView signupStartView;
    TextView signupEndView;
    TextView startTimeView;
    TextView endTimeView;
    private EditText locationEdit;
    private EditText contentEdit;

    /**
     * Last location chosen in the picker; sent back to the picker to pre-fill it and drawn by
     * showLocationOnMap.
     */
    RunGroupLocation location;
    RunGroupLocation pickedLocation = null;
    
    
    /**
     * Original file paths of the picked images, in gallery order; loadPickedImages rebuilds it and
     * validateInput copies it into the entity.
     */
    private List<String> imagePaths = new ArrayList<String>();
    
    /**
     * One Calendar per time field; onClick hands one of them to the picker dialog as
     * selectedCalendar.
     */
    private Calendar signupStartCalendar = Calendar.getInstance();
    private Calendar signupEndCalendar = Calendar.getInstance();
    private Calendar startCalendar = Calendar.getInstance();
    private Calendar endCalendar = Calendar.getInstance();
    
    /**
     * Aliases whichever of the four field Calendars was clicked last (the same object, not a
     * copy), so the date listener can tell which field it is setting.
     */
    Calendar selectedCalendar = Calendar.getInstance();
    String selectedTitle = "";
    
    
    PickerDialogs.OnDateTimeSetListener dateSetListener = new ActiveDateSetListener(this);
	
	GpsLocationManager.GpsLocationListener changeListener = new GpsLocationListener2(this);
    PhotoGridLayout.PhotoGridListener imageGridListener = new CoverPhotoListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rungroup_active_add);
        
        // Clears the GalleryManager shared data that loadPickedImages reads, so earlier picks are
        // not shown on this screen.
        GalleryManager.getInstance().resetShareData();
        initViews();

        // Must run after initViews has assigned mapView and before initMap calls getMap.
        mapView.onCreate(savedInstanceState);
        
        
        
        initMap();
    }

    
    private void initViews() {

        initHeadBarRes(0, R.string.run_group_active_publish, 0);

        setRightBtnText("下一步");
        
        photoLayout = (LinearLayout) findViewById(R.id.ll_photo);
        
        // Adding the cover view is deferred 100 ms through the layout's message queue instead of
        // running inside onCreate.
        photoLayout.postDelayed(new AddCoverViewRunnable(this), 100);
        
        mapView = (MapView) findViewById(R.id.map);
        locationEdit = (EditText) findViewById(R.id.et_location);
        nameEdit = (EditText) findViewById(R.id.et_active_name);
        signupStartView = (TextView) findViewById(R.id.et_active_signup_start_time);
        
        signupEndView = (TextView) findViewById(R.id.et_active_signup_end_time);
        
        startTimeView = (TextView) findViewById(R.id.et_active_start_time);
        endTimeView = (TextView) findViewById(R.id.et_active_end_time);
        
        contentEdit = (EditText) findViewById(R.id.et_active_content);
        
        // The whole row holding each time view is clickable through its own listener, and the text
        // views also route to onClick below.
        StartSignUpClickListener startSignUpListener = new StartSignUpClickListener(this);
        ((LinearLayout)signupStartView.getParent()).setOnClickListener(startSignUpListener);

        EndSignUpClickListener endSignUpListener = new EndSignUpClickListener(this);
        ((LinearLayout)signupEndView.getParent()).setOnClickListener(endSignUpListener);
        
        StartActivityClickListener startActiveListener = new StartActivityClickListener(this); 
        ((LinearLayout)startTimeView.getParent()).setOnClickListener(startActiveListener);

        EndActivityClickListener endActiveListener = new EndActivityClickListener(this);
        ((LinearLayout)endTimeView.getParent()).setOnClickListener(endActiveListener);
        
        
        signupStartView.setOnClickListener(this);
        signupEndView.setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        
        //初始化位置布局
        ((Button) findViewById(R.id.btn_location)).setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Null check also covers calls after onDestroy, which sets mapView to null.
            if (mapView != null) {
                mapView.onPause();
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (mapView != null) {
                mapView.onResume();
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mapView != null) {
                mapView.onDestroy();
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        // Later lifecycle forwards see null and skip the MapView.
        mapView = null;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the screen is left so gallery picks do not carry over to the next use of the
        // gallery.
        GalleryManager.getInstance().resetShareData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            if (mapView != null) {
                mapView.onSaveInstanceState(outState);
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
    
	@Override
    public void onClick(View v) {
        // The four time views only set the target field and fall through to the shared dialog
        // call; the location button returns early so no date dialog opens.
        switch (v.getId()) {
        case R.id.et_active_signup_start_time:
        	selectedTitle = "报名开始时间";
            selectedCalendar = signupStartCalendar;
        	break;
        case R.id.et_active_signup_end_time:
        	selectedTitle = "报名结束时间";
            selectedCalendar = signupEndCalendar;
            break;
        case R.id.et_active_start_time:
        	selectedTitle = "活动开始时间";
            selectedCalendar = startCalendar;
            break;
        case R.id.et_active_end_time:
        	selectedTitle = "活动结束时间";
            selectedCalendar = endCalendar;
            break;
        case R.id.btn_location:
            openLocationPicker();
            return;
        }

        // Opens the date-time picker on the Calendar chosen above; if a view with an unmatched id
        // reaches here, the Calendar and title from the previous click are reused.
        PickerDialogs.showDialog(this, selectedCalendar, dateSetListener);
    }

    final void openLocationPicker() {
        Intent intent = new Intent(this, RunGroupLocationActivity.class);
        
        // Passes the current location so the picker starts from it; with none picked yet the extra
        // is omitted.
        if (location != null) {
            intent.putExtra("intent_rungroup_location", location);
        }
        
        intent.putExtra("intent_rungroup_location_from", false);
        startActivityForResult(intent, REQUEST_LOCATION);
    }
    
    
    
    /**
     * 显示第一个坐标点，同时设置地址
     */
    final void showLocationOnMap() {
        if (aMap != null && location != null) {
            // Removes the previous marker so repeated picks leave exactly one marker on the map.
            aMap.clear();// 清理地图，防止重复累加
            LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
            Marker marker = aMap.addMarker(new MarkerOptions());
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.wh_customline_start));
            marker.setAnchor(.5f, .5f);
            marker.setDraggable(false);
            marker.setPosition(latlng);
            marker.showInfoWindow();
            
            // Centres on the point at zoom 16 without animation.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16));
            
            // An empty address from the picker leaves whatever the user typed in the location
            // field.
            if (!TextUtils.isEmpty(location.getAddress())) {
                locationEdit.setText(location.getAddress());
            }
        }
    }
	
	@Override
	protected void onLeftBtnClick() {
		super.onLeftBtnClick();

		// Step two opens only when every check passes; otherwise validateInput has already shown a
		// toast for the first failing field.
		if (validateInput()) {
		    startActivity(new Intent(this, RungroupActiveAddStepTwoActivity.class));
		}
	}
    
    /**
     * 验证输入合法性
     */
	private boolean validateInput() {
	    boolean result = false;
	    
	    String name = nameEdit.getText().toString().trim();

	    // Length is measured after trimming: "  Run  " becomes "Run", 3 characters, and is
	    // rejected.
	    if (name.length() < 5) {
	        App.Instance().showToast("活动名称应该在5-20个字符");
	    } else {
	        String signupStart = signupStartView.getText().toString().trim();
	        if (TextUtils.isEmpty(signupStart)) {
	            App.Instance().showToast("请选择报名开始时间");
	        } else {
	            String signupEnd = signupEndView.getText().toString().trim();
	            if (TextUtils.isEmpty(signupEnd)) {
	                App.Instance().showToast("请选择报名结束时间");
	            } else if (((Date)signupStartView.getTag()).getTime() >= ((Date)signupEndView.getTag()).getTime()) {
	                App.Instance().showToast("报名结束时间需要大于报名开始时间,请重新选择");
	            } else {
	                String start = startTimeView.getText().toString().trim();
                    if (TextUtils.isEmpty(start)) {
                        App.Instance().showToast("请选择活动开始时间");
                    } else {
                        String end = endTimeView.getText().toString().trim();
                        if (TextUtils.isEmpty(end)) {
                            App.Instance().showToast("请选择活动结束时间");
                        } else if (((Date)startTimeView.getTag()).getTime() >= ((Date)endTimeView.getTag()).getTime()) {
                            App.Instance().showToast("活动结束时间需要大于活动开始时间,请重新选择");
                        } else {
                            // Accepts any non-empty address text, whether picked on the map or
                            // typed by hand.
                            if (TextUtils.isEmpty(locationEdit.getText())) {
                                App.Instance().showToast("请先确定活动位置");
                            } else {
                                String content = contentEdit.getText().toString().trim();
                                if (TextUtils.isEmpty(content)) {
                                    App.Instance().showToast("活动内容不能为空");
                                }
                                else {
                                    //验证都通过
                                    //记录到单例类中
                                    RunTeamActiveCreateInputEntity entity = RunGroupDataHolder.instance().getActiveCreateInputEntity();
                                    entity.setName(name);

                                    // The displayed text of each time view is stored, not its Date
                                    // tag.
                                    entity.setSignup_start_datetime(signupStart);
                                    entity.setSignup_end_datetime(signupEnd);
                                    entity.setStart_datetime(start);
                                    entity.setEnd_datetime(end);
                                    entity.setContent(content);
                                    entity.setAddress(locationEdit.getText().toString().trim());
                                    
                                    // With only a typed address and no picked location, the
                                    // entity's coordinates are not set here.
                                    if (location != null) {
                                        entity.setLatitude(location.getLatitude());
                                        entity.setLongtitude(location.getLongitude());
                                    }
                                    // Stores the list object itself, so a later loadPickedImages
                                    // on this screen changes what the entity holds.
                                    entity.setLocal_imag_url(imagePaths);
                                    
                                    result = true;
                                }
                            }
                        }
                    }
	            }
	        }
            
	    }

	    return result;
	}
	
	
	private void initMap() {
		
		// The null check makes repeat calls do nothing once the map has been set up.
		if (aMap == null) {
		    aMap = mapView.getMap();
	        UiSettings uiSet = aMap.getUiSettings();
	        uiSet.setScaleControlsEnabled(false);
	        uiSet.setZoomControlsEnabled(false); //缩放
	        uiSet.setCompassEnabled(false);
	        uiSet.setMyLocationButtonEnabled(false);
	        // Scroll and zoom gestures are off, so the map only shows the picked point and cannot
	        // be panned.
	        uiSet.setScrollGesturesEnabled(false);//拖动
	        uiSet.setZoomGesturesEnabled(false);//缩放

	        aMap.setMyLocationEnabled(true);// 设置可触发定位监听
	        aMap.setOnMapClickListener(new MapClickListener2(this));
	        // The map may load after a location is already known, so onMapLoaded redraws it.
	        aMap.setOnMapLoadedListener(this);

		}
        
        
	}

	
	 /**
     * 打开相册，在相册中选择照片图片
     */
    final void openGallery() {
        Intent intent = new Intent("com.calvitia.sports.widget.ACTION_MULTIPLE_PICK");
        intent.putExtra("intent_has_maker_photo", false);
        // Sets the shared static limit of 8 before launching; request code 121 is matched in
        // onActivityResult.
        CustomGalleryActivity.maxSelectCount = 8;
        startActivityForResult(intent, 121);
    }	
	
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Images are reloaded for gallery code 121 with RESULT_OK, and also for request 97 with
        // result 98.
        if ((requestCode == 121 && resultCode == RESULT_OK)
                || (97 == requestCode && resultCode == 98)) {
            loadPickedImages();
        } else if (requestCode == REQUEST_LOCATION && resultCode == RESULT_OK) {
            if (data != null) {
                // Both location fields get the same returned object; the map is made visible
                // before drawing so the marker is not drawn into a hidden view.
                location = pickedLocation = (RunGroupLocation) data.getSerializableExtra("intent_rungroup_location");
                mapView.setVisibility(android.view.View.VISIBLE);
                showLocationOnMap();
            }
        }
    }

    /**
     * 地图加载完成回调
     */
	@Override
	public void onMapLoaded() {
	    // Covers the case where a location arrived before the map finished loading and the first
	    // draw had no map to use.
	    showLocationOnMap();		
	}
	

    private void loadPickedImages() {
        
        // imagePaths is cleared and refilled on each return, so it always matches the
        // GalleryManager list rather than growing with every pick.
        imageGrid.addAddImg();
        imagePaths.clear();
        
        for(CustomGallery g : GalleryManager.getInstance().getPictureList()) {
            // Each image is decoded at 600 by 400 only for the on-screen grid, while imagePaths
            // keeps the original path for later compression and upload.
            imageGrid.addImage(new BitmapDrawable(BitmapUtils.decodeFile(g.imagePath, 600, 400)));
            imagePaths.add(g.imagePath);
        }
    }


    

}
