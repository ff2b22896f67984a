/*
 * Confirmation dialog run as an activity. It reads from intent extras what should be downloaded.
 * Confirm starts either all downloads or one named city or province through
 * OfflineMapDownloadManager, cancel stops all downloads, and either button closes the dialog.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvitia.sports.R;
import com.calvitia.sports.manager.OfflineMapDownloadManager;

/**
 * 提示下载
 *
 */
public class OfflineMapDownWarningDlgActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iconView;
	private Button confirmButton, cancelButton;
	private TextView titleView, contentView;
	/**
	 * Overwritten in onCreate; a missing extra gives 0, which means download everything.
	 */
	private int offlineMapType = -1;//0 表示全部下载，否则下载指定的城市或省
	private boolean isProvince = false;
	private String cityName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.offline_map_tip_dialog);
		initViews();
		
		Intent intent = getIntent();
		offlineMapType = intent.getIntExtra("intent_offline_map_type", 0);
		isProvince = intent.getBooleanExtra("intent_offline_map_is_province", false);
		// Null when the extra is absent; it is used only when the type is not 0.
		cityName = intent.getStringExtra("intent_offline_map_cityname");
	}

	private void initViews(){
		iconView = (ImageView) findViewById(R.id.dialog_icon);
		titleView = (TextView) findViewById(R.id.dialog_title);
		contentView = (TextView) findViewById(R.id.dialog_content);
		confirmButton = (Button) findViewById(R.id.dialog_btn_confirm);
		confirmButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.dialog_btn_cancel);
		cancelButton.setOnClickListener(this);

		setIcon(R.drawable.gpsnettip);
		setTitle(R.string.offline_map_tip_phonedown_title);
		setContent(R.string.offline_map_tip_phonedown_content);
		setPositiveButton(R.string.offline_map_tip_phonedown_sure);
		setNegativeButton(R.string.offline_map_tip_phonedown_cancel);
	}

	

	public void setIcon(int resId) {
		if (iconView != null)
			iconView.setImageResource(resId);
	}

	public void setContent(int resId) {
		setContent(getResources().getString(resId));
	}

	public void setContent(String content) {
		if (contentView != null)
			contentView.setText(content);
	}

	/**
	 * Overrides the Activity window-title setter so that resource titles go into the dialog's own
	 * title view.
	 */
	@Override
	public void setTitle(int resId) {
		setTitle(getResources().getString(resId));
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setPositiveButton(int resId) {
		setPositiveButton(getResources().getString(resId));
	}

	public void setPositiveButton(String str) {
		confirmButton.setText(str);
	}

	public void setNegativeButton(int resId) {
		setNegativeButton(getResources().getString(resId));
	}

	public void setNegativeButton(String str) {
		if (cancelButton != null)
			cancelButton.setText(str);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_btn_cancel:
		//停止所有下载
			OfflineMapDownloadManager.getInstance().stopAll();
			break;

		case R.id.dialog_btn_confirm:
			// Type 0 starts every download. Any other value downloads cityName, and isProvince
			// says whether that name is a province.
			if(offlineMapType == 0){
				OfflineMapDownloadManager.getInstance().startAll();		
			} else {
				OfflineMapDownloadManager.getInstance().startDownload(isProvince, cityName);
			}
			
			break;
		}
		// Runs after either button, so one choice always closes the dialog.
		finish();
	}
}
