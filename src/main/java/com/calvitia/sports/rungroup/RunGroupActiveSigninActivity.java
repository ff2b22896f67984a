/*
 * Shows a QR code for signing in to the activity stored in RunGroupDataHolder, lets the user save
 * it to the gallery, and opens the list of people who signed in. initViews builds the sign-in
 * address from a fixed base plus the holder's activity id and team id, and renders it as a 190 by
 * 190 bitmap. The bitmap is kept for saving and recycled in onDestroy.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.utils.BitmapUtils;
import com.calvitia.sports.utils.FileLogger;

public class RunGroupActiveSigninActivity extends BaseActivity  implements View.OnClickListener{

	private Bitmap qrBitmap;
	private ImageView qrImageView;
	
	private static final String SIGNIN_URL = "http://signin.example/403.html?open_type=native";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rungroup_active_signin);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulling after recycling keeps any later path from handing out the freed bitmap.
		if (qrBitmap != null) {
			qrBitmap.recycle();
			qrBitmap = null;
		}
	}

	private void initViews(){
		initHeadBar(0, "活动签到", View.GONE);
		qrImageView = (ImageView) findViewById(R.id.iv_qr_code);
		// The code is drawn at 190 by 190, the size passed to the generator.
		qrBitmap = BitmapUtils.generateQRCode(this,buildSigninUrl(), 190, 190);
		qrImageView.setImageBitmap(qrBitmap);
		findViewById(R.id.btn_save_pic).setOnClickListener(this);
		findViewById(R.id.layout_signined_list).setOnClickListener(this);
	}

	/**
	 * Appends type=1, the holder's activity id and the team id as query parameters. The holder's
	 * detail entity must be set, because getTeamId is called on it directly.
	 */
	private String buildSigninUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append(SIGNIN_URL);
		sb.append("&open_type=native&");
		sb.append("type=1&");
		sb.append("activity_id="+RunGroupDataHolder.instance().getActivityId()+"&");
		sb.append("run_team_id="+RunGroupDataHolder.instance().getDetailInfoEntity().getTeamId());
		// Logs the final address before it is encoded.
		FileLogger.e(this, "TAG", "url: "+sb.toString());
		return sb.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save_pic:
			// Success needs both an existing bitmap and a non-null result from
			// MediaStore.insertImage. Any other outcome shows the failure toast.
			if(qrBitmap != null
					&& MediaStore.Images.Media.insertImage(RunGroupActiveSigninActivity.this.getContentResolver(), qrBitmap, "title", "description") != null){
				App.Instance().showToast("保存成功");
			}else {
				App.Instance().showToast("保存失败");
			}
			break;
		case R.id.layout_signined_list:
			openSigninList();
			break;
		default:
			break;
		}
	}
	
	private void openSigninList() {
		Intent intent = new Intent(this, RungroupActiveSigninedListActivity.class);
		startActivity(intent);
	}
	
}
