/*
 * Shows the offline map download state for the located city and a grouped list of all cities, and
 * lets the user switch offline maps on or off and start, pause or delete a download. The activity
 * registers with the shared OfflineMapDownloadManager as a status listener. Download, removal and
 * geocode callbacks never touch views directly; they post messages to MapHandler, which refreshes
 * the list adapter, looks up the current city again or redraws the status row. currentCity is the
 * shared state: it is set from the located address and decides both what the status button does
 * and which progress text appears. The listener and any pending messages are cleared in onDestroy.
 */
package com.calvitia.sports.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.MapView;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.calvitia.sports.R;
import com.calvitia.sports.adapter.OfflineMapAdapter;
import com.calvitia.sports.event.AnalyticsTracker;
import com.calvitia.sports.manager.OfflineMapDownloadManager;
import com.calvitia.sports.utils.NetworkUtils;
import com.calvitia.sports.utils.PrefUtils;
import com.zcw.togglebutton.ToggleButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 离线地图
 */
public class OfflineMapActivity extends BaseActivity implements View.OnClickListener, OfflineMapDownloadManager.OfflineMapStatusListener {
	private TextView myCityText, progressStatusText;
	private ExpandableListView cityListView;
	private ImageView statusImage;
	private ToggleButton configToggle;
	private OfflineMapAdapter adapter;

	private static final int MSG_NOTIFY_DATA = 0;
	private static final int MSG_LOCATION = 1;
	private static final int MSG_UPDATE_STATUS = 3;
	
	private OfflineMapManager offlineMapManager = null;
	private List<OfflineMapProvince> provinceList = new ArrayList<OfflineMapProvince>();
	private OfflineMapCity currentCity;
	MapView mapView;

	/**
	 * Created while the activity is being constructed, so it is bound to that thread's looper and
	 * every message it handles runs there.
	 */
	private MapHandler mHandler = new MapHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offline_map);
		initViews();
		initData();
	}

	private void initViews() {
		initHeadBarRes(View.VISIBLE, R.string.title_offline, View.VISIBLE);
		setRightBtnText(R.string.menu_delete_offline_map);
		
		configToggle = (ToggleButton) findViewById(R.id.iv_offline_map_config);
		configToggle.setOnToggleChanged(new OfflineMapToggleListener(this));

		RelativeLayout relocateBtn = (RelativeLayout) findViewById(R.id.offline_map_relocate);
		relocateBtn.setOnClickListener(this);

		myCityText = (TextView) findViewById(R.id.tv_mycity);
		progressStatusText = (TextView) findViewById(R.id.download_progress_status);
		statusImage = (ImageView) findViewById(R.id.download_status_image);
		statusImage.setOnClickListener(this);
		cityListView = (ExpandableListView) findViewById(R.id.allcity_list);

	}

	private void initData() {

		// Not added to any layout here; its only other use is the onDestroy call.
		mapView = new MapView(this);
		// Registration comes before any state is read, so a callback that arrives during the rest
		// of setup is not lost.
		OfflineMapDownloadManager.getInstance().addOfflineMapDownloadListener(this);
		offlineMapManager = OfflineMapDownloadManager.getInstance().getOfflineMapManager();

		// 初始化上次开关的状态
		if (PrefUtils.isOfflineMapHasOpen(this)) {
			configToggle.toggleOn();
		} else {
			configToggle.toggleOff();
		}

		// This placeholder remains only when no address is cached; otherwise the cached city
		// replaces it just below.
		myCityText.setText(R.string.cannot_locate_mylocation);// 无法获取当前位置
		// 初始化我的城市名字和控件状态
		AMapLocation regeocodeAddress = OfflineMapDownloadManager.getInstance().getRegeocodeAddress();
		if (regeocodeAddress != null) {
			myCityText.setText(regeocodeAddress.getCity());
			statusImage.setVisibility(View.VISIBLE);
		} else {
			statusImage.setVisibility(View.INVISIBLE);
		}

		// The lookup is posted rather than called directly, so updateCityForLocation runs on a
		// later pass of the message loop, after initAllCityList below has built the list.
		Message message = new Message();
		message.what = MSG_LOCATION;
		message.obj = regeocodeAddress;
		mHandler.sendMessage(message);

		initAllCityList();
	}

	/**
	 * 根据定位到的城市查询到OfflineMapCity
	 */
	private void updateCityForLocation(AMapLocation addr) {
		// Reset first so that a null address or an unmatched city leaves no stale city for the
		// download button or the status updates.
		currentCity = null;
		if (addr == null) {
			return;// 定位出错
		}
		List<OfflineMapCity> cityList = OfflineMapDownloadManager.getInstance().getOfflineMapCityList();
		if (cityList != null && cityList.size() > 0) {
			for (OfflineMapCity city : cityList) {
				// Names are compared case-insensitively, and the first match wins.
				if (addr.getCity().equalsIgnoreCase(city.getCity())) {
					currentCity = city;
					break;
				}
			}

			if (currentCity != null) {
				myCityText.setText(currentCity.getCity());
				// The size is converted from bytes to megabytes and truncated to two decimals. For
				// example, 1,500,000 bytes is 1.4305 MB; times 100 gives 143.05, the cast gives
				// 143, and dividing by 100.0 gives "1.43 M".
				double mcitysize = currentCity.getSize();

				// 显示城区包大小
				String sizestr = String.valueOf(((int) (mcitysize / 1024.0 / 1024.0 * 100)) / 100.0) + " M";

				progressStatusText.setText(sizestr);
				// Runs after the size text is set, so a handled state overwrites it with status
				// text; an unhandled state code leaves the size visible.
				updateStatusByState();
				//更新所有开始下载
				if(PrefUtils.isOfflineMapHasOpen(this)){
					// With the switch on, the download starts automatically only on Wi-Fi, and
					// nothing happens off Wi-Fi. With the switch off, all downloads stop.
					if(NetworkUtils.isWIFi(this)){
						OfflineMapDownloadManager.getInstance().autoDownloadMyCityOfflineMap();
					}
				} else {
					OfflineMapDownloadManager.getInstance().stopAll();
				}
			}

		}
	}

	/**
	 * The adapter gets the rebuilt groups and the SDK manager, and it also receives expand and
	 * collapse events; the default group arrow is hidden.
	 */
	public void initAllCityList() {
		buildProvinceList();
		adapter = new OfflineMapAdapter(provinceList, offlineMapManager, this);
		cityListView.setAdapter(adapter);
		cityListView.setOnGroupCollapseListener(adapter);
		cityListView.setOnGroupExpandListener(adapter);
		cityListView.setGroupIndicator(null);

	}

	/**
	 * 重新构建省页表，将概要图、直辖市、港澳地区放在省级位置
	 */
	private void buildProvinceList() {
		List<OfflineMapProvince> provinceListOrigin = offlineMapManager.getOfflineMapProvinceList();
		// Three placeholders reserve indexes 0 to 2, so the synthetic groups come first even
		// though they are filled only after the loop.
		provinceList.add(null);
		provinceList.add(null);
		provinceList.add(null);

		ArrayList<OfflineMapCity> zhixiashi = new ArrayList<OfflineMapCity>();
		ArrayList<OfflineMapCity> gangao = new ArrayList<OfflineMapCity>();
		ArrayList<OfflineMapCity> qita = new ArrayList<OfflineMapCity>();
		for (int i = 0; i < provinceListOrigin.size(); i++) {
			OfflineMapProvince province = provinceListOrigin.get(i);
			// Provinces with more than one city keep their own group, after the three slots.
			// Single-city entries are merged into the three synthetic groups.
			if (province.getCityList().size() != 1) {
				provinceList.add(province);
			} else {
				// Single-city entries are sorted by name: names containing 香港 or 澳门 go to "港澳",
				// the national overview goes to "概要图", and every other one goes to "直辖市".
				String name = province.getProvinceName();
				if (name.contains("香港")) {
					gangao.addAll(province.getCityList());
				} else if (name.contains("澳门")) {
					gangao.addAll(province.getCityList());
				} else if (name.contains("全国概要图")) {
					qita.addAll(province.getCityList());
				} else {
					zhixiashi.addAll(province.getCityList());
				}
			}
		}
		// Each placeholder is replaced by a new province that holds the collected cities; a group
		// whose list collected nothing still appears, with an empty city list.
		OfflineMapProvince temp = new OfflineMapProvince();
		temp.setProvinceName("概要图");
		temp.setCityList(qita);
		provinceList.set(0, temp);
		temp = new OfflineMapProvince();
		temp.setProvinceName("直辖市");
		temp.setCityList(zhixiashi);
		provinceList.set(1, temp);
		temp = new OfflineMapProvince();
		temp.setProvinceName("港澳");
		temp.setCityList(gangao);
		provinceList.set(2, temp);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mapView != null) {
			mapView.onDestroy();
		}
		// Unregistering stops the manager from calling back into a destroyed activity, and
		// clearing the handler drops queued messages that would update its views.
		OfflineMapDownloadManager.getInstance().removeOfflineMapDownloadListener(this);
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.offline_map_relocate:
			relocateMyCity();
			break;
		case R.id.download_status_image:
			onDownloadButtonClick();		
			break;
		}
	}

	private void onDownloadButtonClick(){
		// Does nothing until the located address has been matched to a city.
		if( currentCity != null){
			int state = currentCity.getState();
			// State 0 pauses and state 4 deletes the map; state 1 is ignored. Any other state
			// requests a download: off Wi-Fi the manager's warning dialog is shown first, and on
			// Wi-Fi the download is requested directly.
			switch ( state ){
			case 0:{
				//下载中，暂停
				OfflineMapDownloadManager.getInstance().pauseDownload();
				break;
			}
			case 1:{
				//解压中，不处理
				break;
			}
			case 4:{
				//删除地图
				offlineMapManager.remove(currentCity.getCity());
				break;
			}
			default:{
				//如果网络不是wifi，询问用户
				if(!NetworkUtils.isWIFi(this)){
					OfflineMapDownloadManager.getInstance().showOfflineMapDownloadWaringDialog();
				} else {
					OfflineMapDownloadManager.getInstance().forceDownloadMyCityOfflineMap();
				}
				break;
			}
			}
		}
	}

	// 开关离线地图
	void toggleOfflineMap(boolean enabled) {
		// Logs the click and saves the choice that initData and updateCityForLocation read later.
		// Turning the switch on starts the automatic download on Wi-Fi and otherwise stops all
		// downloads; turning it off always stops them.
		if (enabled) {				
			AnalyticsTracker.OfflineMapOpenClicked();
			PrefUtils.setOfflineMapHasOpen(this, true);
			if (NetworkUtils.isWIFi(this)) {
				OfflineMapDownloadManager.getInstance().autoDownloadMyCityOfflineMap();
			} else {
				OfflineMapDownloadManager.getInstance().stopAll();
			}
		} else {
			AnalyticsTracker.OfflineMapCloseClicked();
			PrefUtils.setOfflineMapHasOpen(this, false);
			//关闭所有下载
			OfflineMapDownloadManager.getInstance().stopAll();
		}
	}

	// 重新定位
	private void relocateMyCity() {
		AnalyticsTracker.OfflineMapRelocationClicked();
		// Replaces the city name with interim text before asking the manager for a new location.
		myCityText.setText(R.string.offline_map_mylocation_init);
		OfflineMapDownloadManager.getInstance().requestLocation();
	}

	@Override
	protected void onLeftBtnClick() {
		// Only asks for confirmation; the positive button hands the deletion to
		// OfflineMapDeleteListener, and cancel just closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("确定要删除吗？");
		builder.setPositiveButton("确定", new OfflineMapDeleteListener(this));
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	@Override
	public void onDownload(int status, int completeCode, String city) {
		// Most branches only log. Code 101 also shows a toast and pauses every task through the
		// SDK manager.
		switch (status) {
		case -1:
			Log.e("amap-download", "download:  ERROR " + city);
			break;
		case 0:
			Log.d("amap-download", "download: " + completeCode + "%," + city);
			break;
		case 1:
			Log.d("amap-unzip", "unzip: " + completeCode + "%," + city);
			break;
		case 2:
			Log.d("amap-waiting", "WAITING: " + completeCode + "%," + city);
			break;
		case 3:
			Log.d("amap-pause", "pause: " + completeCode + "%," + city);
			break;
		case 101:
			Log.e("amap-download", "download:  EXCEPTION_NETWORK_LOADING " + city);
			Toast.makeText(OfflineMapActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			offlineMapManager.pause();// 暂停所有下载任务
			break;
		case 102:
			Log.e("amap-download", "download:  EXCEPTION_AMAP " + city);
			break;
		case 103:
			Log.e("amap-download", "download:  EXCEPTION_SDCARD " + city);
			break;
		default:
			break;
		}
		// Every callback refreshes the whole list, but the status row is redrawn only when the
		// callback's city matches currentCity, compared case-insensitively.
		mHandler.sendEmptyMessage(MSG_NOTIFY_DATA);

		if (currentCity != null) {
			if (city.equalsIgnoreCase(currentCity.getCity())) {
				mHandler.sendEmptyMessage(MSG_UPDATE_STATUS);
			}
		}
	}

	@Override
	public void onRemove(boolean success, String state, String cityCode) {
		if (currentCity != null) {
			if (state.equalsIgnoreCase(currentCity.getCity())) {
				mHandler.sendEmptyMessage(MSG_UPDATE_STATUS);
			}
		}
	}

	@Override
	public void onRegeocodeSearched(AMapLocation location) {
		// 初始化我的城市名字和控件状态
		AMapLocation regeocodeAddress = OfflineMapDownloadManager.getInstance().getRegeocodeAddress();
		if (regeocodeAddress != null) {
			myCityText.setText(regeocodeAddress.getCity());
			statusImage.setVisibility(View.VISIBLE);
		} else {
			statusImage.setVisibility(View.INVISIBLE);
		}
		Message message = new Message();
		message.what = MSG_LOCATION;
		message.obj = regeocodeAddress;
		mHandler.sendMessage(message);
	}

	/**
	 * Maps the city's SDK state to a display method. completeCode is shown with a percent sign
	 * while downloading, unzipping or paused. Codes 101 to 103 are shown the same way as -1, and
	 * any unlisted state changes nothing.
	 */
	private void updateStatusByState() {
		if (currentCity != null) {
			int state = currentCity.getState();
			int completeCode = currentCity.getcompleteCode();
			switch (state) {
			case -1:
				showErrorStatus();
				break;
			case 0:
				showDownloadingStatus(completeCode);
				break;
			case 1:
				showUnzippingStatus(completeCode);
				break;
			case 2:
				showWaitingStatus(completeCode);
				break;
			case 3:
				showPausedStatus(completeCode);
				break;
			case 4:
				showInstalledStatus();
				break;
			case 6:
				showDownloadedStatus();
				break;
			case 101:
			case 102:
			case 103:
				showErrorStatus();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Uses the same truncated megabyte format as updateCityForLocation and sets no text colour, so
	 * the colour from the previous state stays.
	 */
	private void showDownloadedStatus() {
		progressStatusText.setVisibility(View.VISIBLE);
		statusImage.setVisibility(View.VISIBLE);
		statusImage.setImageResource(R.drawable.icon_download);
		if (currentCity != null) {
			double mcitysize = currentCity.getSize();
			String sizenow = String.valueOf(((int) (mcitysize / 1024.0 / 1024.0 * 100)) / 100.0) + " M";
			progressStatusText.setText(sizenow);
		}

	}

	private void showUpdateAvailableStatus() {
		progressStatusText.setVisibility(View.VISIBLE);
		statusImage.setVisibility(View.VISIBLE);
		statusImage.setImageResource(R.drawable.icon_download);
		progressStatusText.setText("已下载-有更新");
	}

	private void showWaitingStatus(int completeCode) {
		progressStatusText.setVisibility(View.VISIBLE);
		statusImage.setVisibility(View.VISIBLE);
		statusImage.setImageResource(R.drawable.icon_download_disable);
		progressStatusText.setTextColor(Color.GREEN);
		progressStatusText.setText("等待中");
	}

	private void showErrorStatus() {
		progressStatusText.setVisibility(View.VISIBLE);
		statusImage.setVisibility(View.VISIBLE);
		statusImage.setImageResource(R.drawable.icon_download_disable);
		progressStatusText.setTextColor(Color.RED);
		String error = "下载出现异常";
		progressStatusText.setText(error);
	}

	private void showPausedStatus(int completeCode) {
		progressStatusText.setVisibility(View.VISIBLE);
		statusImage.setVisibility(View.VISIBLE);
		statusImage.setImageResource(R.drawable.icon_download);
		progressStatusText.setTextColor(Color.RED);
		progressStatusText.setText("暂停中:" + completeCode + "%");
	}

	private void showInstalledStatus() {
		progressStatusText.setVisibility(View.VISIBLE);
		statusImage.setVisibility(View.VISIBLE);
		statusImage.setImageResource(R.drawable.icon_offlinedelete);
		progressStatusText.setText("安装成功");
		progressStatusText.setTextColor(this.getResources().getColor(R.color.gary));
	}

	private void showUnzippingStatus(int completeCode) {
		progressStatusText.setVisibility(View.VISIBLE);
		statusImage.setVisibility(View.VISIBLE);
		statusImage.setImageResource(R.drawable.icon_download_disable);
		progressStatusText.setText("正在解压: " + completeCode + "%");
		progressStatusText.setTextColor(this.getResources().getColor(R.color.gary));
	}

	private void showDownloadingStatus(int completeCode) {
		progressStatusText.setVisibility(View.VISIBLE);
		progressStatusText.setText(completeCode + "%");
		statusImage.setVisibility(View.VISIBLE);
		statusImage.setImageResource(R.drawable.icon_downloadpause);
		progressStatusText.setTextColor(Color.BLUE);
	}
	
	/**
	 * Static, holding only a weak reference, so queued messages do not keep the activity alive;
	 * once the activity is collected, messages are ignored.
	 */
	static class MapHandler extends Handler{
		private WeakReference<OfflineMapActivity> activityRef;
		
		public MapHandler(OfflineMapActivity activity){
			activityRef = new WeakReference<OfflineMapActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			OfflineMapActivity activity = activityRef.get();
			if(activity == null){
				return;
			}
			switch (msg.what) {
			case MSG_NOTIFY_DATA: {
				activity.adapter.notifyDataSetChanged();
				break;
			}
			case MSG_UPDATE_STATUS: {
				activity.updateStatusByState();
				break;
			}
			case MSG_LOCATION: {
				// obj is null when no address was cached, and updateCityForLocation treats that as
				// a failed location.
				AMapLocation addr = (AMapLocation) msg.obj;
				activity.updateCityForLocation(addr);
				break;
			}
			}
		}
	}
}
