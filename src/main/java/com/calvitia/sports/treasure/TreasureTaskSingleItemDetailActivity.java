/*
 * Shows one treasure point: title, description, hint image and a non-interactive map with the
 * user's position, the target and a range circle. The item comes from an intent extra.
 * loadItemData runs it through an Rx pipeline whose last step runs on the main thread. The map
 * gets its fixes through this class as its LocationSource, and each good fix is posted to the UI
 * thread. The start button allows the hunt only near the target, after camera and storage
 * permissions. A RESULT_OK from the hunt marks the item found, shows the success panel with its
 * ticket and passes RESULT_OK back to the caller.
 */
package com.calvitia.sports.treasure;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.jakewharton.rxbinding.view.RxView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.response.GetLocationActivityMissionNowInfoRet;
import com.calvitia.sports.api.response.GetTreasureTaskDetailRet;
import com.calvitia.sports.ar.ARGpsActivity;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TreasureTaskSingleItemDetailActivity extends BaseActivity implements AMapLocationListener,
										LocationSource{
	/**
	 * Request code that onActivityResult checks, together with RESULT_OK, before marking the item
	 * found.
	 */
	public static final int REQUEST_TREASURE = 100;
	
	private MapView mapView;

	private TextView titleText;
	private TextView contentView;
	private ImageView imageView;
	private Button startButton;
	private LinearLayout passLayout;
	
	private AMap aMap = null;
	private Circle rangeCircle = null;
	
	private OnLocationChangedListener locationListener;
	private AMapLocationClient locationClient;
	private AMapLocationClientOption clientOption;
	/**
	 * The user's own position marker, created once by addStartMarker and shared with sensorHelper.
	 */
	Marker currentMarker = null;
	/**
	 * Built in onCreate from the item's latitude and longitude; it is the reference point for the
	 * range check and camera fitting.
	 */
	LatLng targetLocation = null;
	com.calvitia.sports.utils.SensorHelper sensorHelper;

	long activityId;
	ClipboardManager clipboard;
	/**
	 * The most recent scaling task, and the start time of its current cycle, which ScaleCircleTask
	 * reads and resets.
	 */
	private TimerTask scaleTask;
	private long lastScaleTime;
    private final Interpolator interpolator = new LinearInterpolator();
    private Timer timer = new Timer();
    private int index;
    /**
     * Distance threshold for both startTreasureHunt's range check and the close-up zoom in
     * fitCameraToPoints. It is public static, so a change affects every instance.
     */
    public static int inRangeDistance = 500;
    /**
     * Used only halved in fitCameraToPoints: integer division gives 80 / 2 = 40.
     */
    public static int circleRadius = 80; // 区域圈的半径
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		clipboard = (ClipboardManager) 
				getSystemService(Context.CLIPBOARD_SERVICE);
		item = (GetTreasureTaskDetailRet.TreasureTaskItemEntity)this.getIntent().getSerializableExtra("treasure_task_item_entity");
		// Missing extras fall back to 0 for both the displayed index and the activity id.
		index = this.getIntent().getIntExtra("index", 0);
		activityId = this.getIntent().getLongExtra("treasure_activity_id", 0);
		
		// The item must already be read, since the target point comes from its coordinates.
		targetLocation = new LatLng(item.latitude, item.longitude);
		initContentView(R.layout.activity_treasure_single_item_detail, false);
		initViews();
		
    	// The MapView must get onCreate with the saved state before initMap asks it for the AMap.
    	mapView.onCreate(savedInstanceState);
    	initMap();
    	
		loadItemData();
    }
    
	@Override
	public void onPause(){
		super.onPause();
		// The helper is unregistered, stripped of its marker and dropped, so onResume builds a
		// fresh one.
		if (sensorHelper != null) {
			sensorHelper.unRegisterSensorListener();
			sensorHelper.setCurrentMarker(null);
			sensorHelper = null;
		}
		if(mapView != null) mapView.onPause();
		deactivate();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		if(mapView != null){
			mapView.onResume();
		}
		// Refits the camera to the target and the last position when both are known, without
		// waiting for the next fix.
		if (currentMarker != null && targetLocation != null) {
			fitCameraToPoints(targetLocation, currentMarker.getPosition());
		}
		if (sensorHelper != null) {
			sensorHelper.registerSensorListener();
		} else {
			// After onPause the helper is null, so a new one is created, registered and given the
			// existing marker.
			sensorHelper = new com.calvitia.sports.utils.SensorHelper(this);
			if (sensorHelper != null) {
				sensorHelper.registerSensorListener();
				if (sensorHelper.getCurrentMarker() == null && currentMarker != null) {
					sensorHelper.setCurrentMarker(currentMarker);
				}
			}
		}
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		if(mapView != null) mapView.onDestroy();
		// The task is cancelled before the timer. A cancelled Timer cannot schedule again, which
		// is acceptable here because the activity is ending.
		if (scaleTask != null) {
			scaleTask.cancel();
			scaleTask = null;
		}
		try{
			timer.cancel();
		}catch(Throwable e){
			e.printStackTrace();
		}
		deactivate();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		if(mapView != null) mapView.onSaveInstanceState(outState);
	}
	
	private void initViews(){
		initHeadBar(View.VISIBLE,"寻宝活动详情", View.INVISIBLE);
		
		mapView = (MapView) findViewById(R.id.map);
		titleText = (TextView)this.findViewById(R.id.tv_title);
		contentView = (TextView)this.findViewById(R.id.tv_content);
		imageView = (ImageView)this.findViewById(R.id.iv_image);
		startButton = (Button)this.findViewById(R.id.btn_start);
		passLayout = (LinearLayout)this.findViewById(R.id.ll_pass);
	}
	
	/**
	 * Sets up the map only once. All gestures and built-in controls are off, so the map shows only
	 * what the code places and frames. With this class as LocationSource, the map calls activate
	 * and deactivate to run the location client.
	 */
	private void initMap(){
		if(aMap == null){
			aMap = mapView.getMap();
			aMap.setLocationSource(this);
			UiSettings settings = aMap.getUiSettings();
			settings.setScaleControlsEnabled(false);
			settings.setZoomControlsEnabled(false);
			
			settings.setCompassEnabled(false);
			settings.setMyLocationButtonEnabled(false);
			settings.setAllGesturesEnabled(false);
			
			// Enabling my-location with LOCATION_TYPE_LOCATE makes the map start locating through
			// activate.
			aMap.setMyLocationEnabled(true);
			aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
		}
	}
	
	private void loadItemData(){
		// The helper is created here as well as in onResume, so it is listening before the first
		// fix arrives.
		sensorHelper = new com.calvitia.sports.utils.SensorHelper(this);
		if (sensorHelper != null) {
			sensorHelper.registerSensorListener();
		}
		
		// The first map step runs on the main thread and the second on the io scheduler. The
		// success and error subscribers run back on the main thread, where views may be touched.
		rx.Observable.just(item)
			.map(new TaskItemPostProcessor(this))
			.subscribeOn(AndroidSchedulers.mainThread())
			.observeOn(Schedulers.io())
			.map(new TaskFileDownloader(this))
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new TaskIndexAction(this), new TaskDetailErrorHandler(this));
	}
	
	/**
	 * Downloads url into outputFilePath. Returns 0 on success, -2 on a SocketException and -3 once
	 * attempts run out. Any other exception retries recursively with max - 1, so with max 3 and
	 * only generic failures the calls go 3, 2, 1, 0, and the last returns -3. A max of zero or
	 * less returns -3 without connecting; each retry reopens and overwrites the file.
	 */
	public static int downloadFile(String url, String outputFilePath, int max) {
		int status = 0;
		try {
			if (max > 0) {
				URL u = new URL(url);
				URLConnection conn = u.openConnection();
				conn.setDoInput(true);
				
				conn.connect();
				InputStream in = conn.getInputStream();
				FileOutputStream out = null;
				try {
					out = new FileOutputStream(outputFilePath);
					
					// Copies in 1024-byte chunks until read returns -1. The nested finally closes
					// the output first, and closes the input even if that throws.
					byte[] b = new byte[1024];
					int count = 0;
					while ((count = in.read(b)) != -1) {
						out.write(b, 0, count);
					}
				} finally {
					try {
						if (out != null) out.close();
					} finally {
						in.close();
					}
				}
			} else {
				status = -3;
			}
		} catch(SocketException e) {
			status = -2;
		} catch(Exception e) {
			e.printStackTrace();
			status = downloadFile(url, outputFilePath, max - 1);
		}
		return status;
	}
	
	/**
	 * Does nothing when item is null. A finished item gets the pass panel. Otherwise the start
	 * button is enabled and its clicks are throttled to the first per 1000 ms, each handed with
	 * position to TaskResourceCheckCallback.
	 */
	final void bindItem(int position){
		if(item != null){
			// With index 2 and name A the title reads 藏宝点2：A.
			titleText.setText("藏宝点" + index + "：" + item.name);
			contentView.setText(item.desc);
			ImageLoader.getInstance().displayImage(item.tips_pic_url, this.imageView);
			
			if(item.is_me_finished){
				showPassResult(true, null);
			}else{
				startButton.setEnabled(true);
				startButton.setText("开始寻宝");
				RxView.clicks(startButton).throttleFirst(1000, TimeUnit.MILLISECONDS)
					.subscribe(new TaskResourceCheckCallback(TreasureTaskSingleItemDetailActivity.this, position));
			}
		}
	}
	
	
	/**
	 * Read from the "treasure_task_item_entity" extra; onActivityResult sets is_me_finished to
	 * true after a successful hunt.
	 */
	GetTreasureTaskDetailRet.TreasureTaskItemEntity item;
	
	/**
	 * Requires a known position within inRangeDistance of the target, then requests storage and
	 * camera permissions and passes the outcome to ArPermissionCallback. With no marker yet, the
	 * user gets the same toast as when out of range.
	 */
	final void startTreasureHunt() {
		if (currentMarker != null
				&& ARGpsActivity.isInCenterCircle(currentMarker.getPosition(), targetLocation, inRangeDistance)) {
			(new RxPermissions(this))
				.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.CAMERA)
				.subscribe(new ArPermissionCallback(this));
		} else {
			App.Instance().showToast("请先抵达寻宝区域");
		}
	}
	
	/**
	 * Appends a success or failure panel to passLayout; each call adds another one. On success the
	 * reward-time line is hidden and the ticket is bound. The button is locked only when the item
	 * is flagged finished, so a failure panel for an unfinished item leaves it enabled.
	 */
	private void showPassResult(boolean pass, GetLocationActivityMissionNowInfoRet.PrizeTicketInfoEntity realTimeTicketInfo){
		LinearLayout resultLayout;
		if(pass){
			resultLayout = (LinearLayout)View.inflate(getApplicationContext(), R.layout.layout_task_pass_success, null);
			resultLayout.findViewById(R.id.tv_reward_time).setVisibility(View.GONE);
			
			bindTicket((LinearLayout) resultLayout.findViewById(R.id.ll_ticket), realTimeTicketInfo);
		}else{
			resultLayout = (LinearLayout)View.inflate(getApplicationContext(), R.layout.layout_task_pass_fail, null);
		}
		
		passLayout.addView(resultLayout);

		if(item.is_me_finished){
			startButton.setEnabled(false);
			startButton.setText("已找到");
		}
	}
	
	/**
	 * Uses the real-time ticket when it exists and its first code is non-empty; otherwise it uses
	 * the item's description, code and exchange link. The ticket block is filled and shown only
	 * for a non-empty code; otherwise it keeps the visibility it was inflated with.
	 */
	private void bindTicket(LinearLayout ticketLayout, GetLocationActivityMissionNowInfoRet.PrizeTicketInfoEntity realTimeTicketInfo){
		final String ticketDesc;
		final String ticketCode;
		final String exchangeUrl;
		if (realTimeTicketInfo != null
				&& realTimeTicketInfo.getTicketCode().size() > 0
				&& !TextUtils.isEmpty(realTimeTicketInfo.getTicketCode().get(0))) {
			ticketDesc = realTimeTicketInfo.getTicketDesc();
			ticketCode = realTimeTicketInfo.getTicketCode().get(0);
			exchangeUrl = realTimeTicketInfo.getExchangeUrl();
		} else {
			ticketDesc = item.ticket_desc;
			ticketCode = item.code;
			exchangeUrl = item.exchangeUrl;
		}
		if(!TextUtils.isEmpty(ticketCode)){
			ticketLayout.setVisibility(View.VISIBLE);
			TextView descView = (TextView)ticketLayout.findViewById(R.id.tv_ticket_desc);
			descView.setText(ticketDesc);
			TextView ticketView = (TextView)ticketLayout.findViewById(R.id.tv_ticket);
			ticketView.setText(ticketCode);
			
			TextView exchangeView = (TextView)ticketLayout.findViewById(R.id.tv_exchange);
			exchangeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			exchangeView.setOnClickListener(new OpenWebUrlClickListener(this, exchangeUrl));
			
			View copyButton = ticketLayout.findViewById(R.id.btn_copy);
			copyButton.setOnClickListener(new CopyTextClickListener(this, ticketCode));
		}
	}
	
	/**
	 * Drops fixes once deactivate has cleared locationListener. Fixes with error code 0 go to the
	 * UI thread through TaskLocationUpdateRunnable; others are only logged with their code and
	 * message.
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
		if(locationListener == null || location == null){
			return;
		}
		
		if(location != null && location.getErrorCode() == 0){
			runOnUiThread(new TaskLocationUpdateRunnable(this, location));
		}else{
			String errorText = "定位失败," + location.getErrorCode() + ": " + location.getErrorInfo();
			Log.e("TreasureTaskDetail", errorText);
		}
	}

	/**
	 * Called by the map to start locating. A missing client is built for continuous high-accuracy
	 * fixes every 10000 ms; an existing one is only restarted.
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		locationListener = listener;
		
		if(locationClient == null){
			locationClient = new AMapLocationClient(this);
			clientOption = new AMapLocationClientOption();
        	locationClient.setLocationListener(this);
        	//设置为高精度定位模式
        	clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        	clientOption.setOnceLocation(false);
        	clientOption.setInterval(10000);
        	locationClient.setLocationOption(clientOption);
        	
        	locationClient.startLocation();
		}else{
			locationClient.startLocation();
		}
	}

	/**
	 * Stops, destroys and nulls the client, so the next activate builds a new one. onPause and
	 * onDestroy both call it; a second call only clears the listener again.
	 */
	@Override
	public void deactivate() {
		locationListener = null;
    	if(locationClient != null){
    		locationClient.stopLocation();
    		locationClient.onDestroy();
    	}
    	locationClient = null;
	}
	
	/**
	 * Adds the user's marker only once, anchored at its icon's center; later moves have to change
	 * currentMarker's position.
	 */
	void addStartMarker(LatLng markLoc) {
		if (currentMarker == null) {
			BitmapDescriptor mVectorMapIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.navi_map_gps_locked));
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.icon(mVectorMapIcon);
			markerOptions.anchor(0.5f, 0.5f); // 将图片中心点设置为marker的位置点
			markerOptions.position(markLoc);
			currentMarker = aMap.addMarker(markerOptions);
		}
	}
	
	/**
	 * Draws the target circle with radius r and a marker at its center. It does this only the
	 * first time, for a non-null center and positive r; later calls are ignored while rangeCircle
	 * is set.
	 */
	void addRangeCircle(LatLng center, long r) {
		if (rangeCircle == null && center != null && r > 0) {
			CircleOptions circleOptions = new CircleOptions();
			circleOptions.strokeWidth(1f);
			circleOptions.fillColor(ARGpsActivity.FILL_COLOR);
			circleOptions.strokeColor(ARGpsActivity.STROKE_COLOR);
			circleOptions.center(center);
			circleOptions.radius(r);
			rangeCircle = aMap.addCircle(circleOptions);
			// add end marker
			BitmapDescriptor mVectorMapIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.wh_customline_start));
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.icon(mVectorMapIcon);
			markerOptions.anchor(0.5f, 0.5f); // 将图片中心点设置为marker的位置点
			markerOptions.position(center);
			aMap.addMarker(markerOptions);
		}
	}
	
    /**
     * Starts a pulse on circle. The task runs at once and then every 30 ms on the timer's thread,
     * with progress measured over a 1000 ms period.
     */
    public void Scalecircle(Circle circle) {
        lastScaleTime = SystemClock.uptimeMillis();
        scaleTask = new ScaleCircleTask(circle, 1000);
        timer.schedule(scaleTask, 0, 30);
    }

    
    private class ScaleCircleTask extends TimerTask {

        private Circle circle;
        /**
         * The radius read at construction stays the base, so each tick scales from it and growth
         * does not compound.
         */
        private double radius;
        private long period = 1000;

        public ScaleCircleTask(Circle circle, long duration) {
            this.circle = circle;
            this.radius = circle.getRadius();

            if (duration > 0)
                this.period = duration;
        }

		@Override
		public void run() {
            // Progress is elapsed / period, and the linear interpolator returns it unchanged, so
            // the radius is base × (1 + progress). With base 80 and 500 ms elapsed that gives 120;
            // it nears 240 at 2000 ms and restarts near 80 once progress passes 2. Throwables are
            // caught because an uncaught one would end the Timer thread and every later tick.
            try {
                float input = (float) (SystemClock.uptimeMillis() - lastScaleTime) / period;
                double radiusOffset = interpolator.getInterpolation(input) + 1;
                radiusOffset *= radius;
                circle.setRadius(radiusOffset);

                if (input > 2) {
                    lastScaleTime = SystemClock.uptimeMillis();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
		}
    }
    
    /**
     * Frames the target and current points. If both are known and at most inRangeDistance apart,
     * it sets rangeCircle to circleRadius / 2 and zooms on their midpoint at the level from
     * zoomForDistance. Otherwise it fits the bounds of the included points with 30 px padding.
     */
    void fitCameraToPoints(LatLng start, LatLng current) {
		if (aMap == null || mapView == null) {
			return;
		}
		LatLngBounds.Builder builder = LatLngBounds.builder();
		if (start != null) {
			builder.include(start);
		}
		if (current != null) {
			builder.include(current);
		}

		if (start != null && current != null) {
			double diat = com.calvitia.sports.utils.GeoDistanceUtils.LantitudeLongitudeDist(start.longitude, start.latitude,
					current.longitude, current.latitude);
			if (diat <= inRangeDistance) {
				if (rangeCircle != null) {
					rangeCircle.setRadius(circleRadius / 2);
				}
				int zoom = zoomForDistance(diat);
				CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(
						(start.latitude + current.latitude) / 2, (start.longitude + current.longitude) / 2), zoom);
				aMap.moveCamera(update);
				return;
			}
		}

		// The explicit size comes from the view's current width and height, so this relies on
		// mapView having been laid out.
		CameraUpdate update = CameraUpdateFactory.newLatLngBounds(builder.build(), mapView.getWidth(), mapView.getHeight(), 30);
		aMap.moveCamera(update);
	}
    
    /**
     * 400 or more gives 15; 300 up to 400 gives 16; 100 up to 300 gives 17; under 100 gives 18.
     * For example, 250 returns 17.
     */
    private int zoomForDistance(double distance){
    	int zoom = 18;
    	if(distance >= 400){
    		zoom = 15;
    	}else if(distance >= 300){
    		zoom = 16;
    	}else if(distance >= 100){
    		zoom = 17;
    	}
    	return zoom;
    }

	/**
	 * data is read without a null check, so a RESULT_OK reply must carry an intent. setResult
	 * passes the success on to the screen that opened this one.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (REQUEST_TREASURE == requestCode && Activity.RESULT_OK == resultCode) {
			GetLocationActivityMissionNowInfoRet.PrizeTicketInfoEntity realTimeTicketInfo =
					(GetLocationActivityMissionNowInfoRet.PrizeTicketInfoEntity) data.getSerializableExtra("treasure_sync_result");
			item.is_me_finished = true; // 如果以前失败了，也需要改成成功
			showPassResult(true, realTimeTicketInfo);
			setResult(Activity.RESULT_OK);
		}
	}
}
