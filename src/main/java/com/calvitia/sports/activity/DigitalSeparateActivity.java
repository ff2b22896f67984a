/*
 * Splash screen that shows a locally stored image full size, loads a second image whose address
 * comes from the server, and after three seconds routes the user on. onCreate reads the screen
 * size first because the local image is decoded down to it, then starts the request and the
 * delayed routing. The routing reads login and recording state when the timer fires, not at
 * startup. onDestroy cancels the pending timer and recycles the decoded bitmap.
 */
package com.calvitia.sports.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.request.WelComeReq;
import com.calvitia.sports.api.response.WelComeRet;
import com.calvitia.sports.domain.user.UserServices;
import com.calvitia.sports.utils.DisplayOptionGenerator;
import com.calvitia.sports.utils.EasySharedPreference;

import org.json.JSONException;
import org.json.JSONObject;

public class DigitalSeparateActivity extends Activity {

	private ImageView imageViewMax;
	private ImageView imageViewMin;
	private String localPath;
	private Handler handler;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Kept so that onDestroy can recycle it.
	 */
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_digtalsparater);

		imageViewMax = (ImageView) findViewById(R.id.showpicturemax);
		imageViewMin = (ImageView) findViewById(R.id.showpicturemin);
		
		// Must run before decoding, since screenWidth and screenHeight stay zero until it does.
		getScreenResolution();
		
	    localPath = getIntent().getStringExtra("image_local_path");
		// Without an image_local_path extra, the large view is left empty.
		if (!TextUtils.isEmpty(localPath)) {		
			bitmap = decodeSampledBitmapFromFile(localPath,screenWidth,screenHeight);
			imageViewMax.setImageBitmap(bitmap);
		}

		httpSplashDatas();

		onEndFinish();
	}

	private void getScreenResolution() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}
	
	 /**
	  * Computes a downsampling factor from the bounds in options, using only the smaller image
	  * side. For a 4000x3000 image with reqHeight 1920, 3000/1920 rounds to 2, so each side is
	  * halved. Rounding to nearest can give 0, for example 700 against 1920, and BitmapFactory
	  * treats any value up to 1 as no reduction.
	  */
	 public static int calculateInSampleSize(BitmapFactory.Options options, int reqHeight, int reqWidth) {
	        // Raw height and width of image
	        final int height = options.outHeight;
	        final int width = options.outWidth;
	        int inSampleSize = 1;

	        if (height > reqHeight || width > reqWidth) {

	            if (width > height) {
	                inSampleSize = Math.round((float) height / (float) reqHeight);
	            } else {
	                inSampleSize = Math.round((float) width / (float) reqWidth);
	            }
	        }
	        return inSampleSize;
	    }
	    /**
	     * Decodes in two passes: the first only fills outWidth and outHeight without allocating
	     * pixels, and the second decodes with the computed inSampleSize. If the file can't be
	     * decoded the result is null, and the view then shows nothing.
	     */
	    public static  Bitmap decodeSampledBitmapFromFile(String filename,
	            int reqWidth, int reqHeight) {

	        // First decode with inJustDecodeBounds=true to check dimensions
	        final BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inJustDecodeBounds = true;
	        BitmapFactory.decodeFile(filename,options);

	        options.inSampleSize = calculateInSampleSize(options, reqHeight, reqWidth);

	        options.inJustDecodeBounds = false;
	        return BitmapFactory.decodeFile(filename, options);
	    }
	    
	    @Override
	    protected void onDestroy() {
	    	super.onDestroy();
	    	if (handler != null) {
	    		// Cancels the pending routing so a destroyed splash cannot start the next screen.
	    		handler.removeCallbacksAndMessages(null);
	    	}
	    	if (bitmap != null) {
	    		// Releases the pixel memory of the full-size image.
	    		bitmap.recycle();
	    	}
	    }

	/**
	 * Either flag being set sends a logged-in user straight to RecordingSherlockActivity.
	 */
	private boolean isStartedService() {
		return EasySharedPreference.getPrefInstance(this).getBoolean(
				"record_state_is_start", false);
	}

	private boolean isPausedService() {
		return EasySharedPreference.getPrefInstance(this).getBoolean(
				"record_state_is_pause", false);
	}

	public void onEndFinish() {
		handler = new Handler();
		// Checks run after 3000 ms in this order: login, then recording state, then
		// isCompleteProfile, then newVersion17 (true when unset), and finally
		// MainFragmentActivity.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (UserServices.checkLogin(DigitalSeparateActivity.this)) {
					if (isStartedService() || isPausedService()) {
						startActivity(new Intent(DigitalSeparateActivity.this,
								RecordingSherlockActivity.class));
						finish();
					} else {
						boolean isComplete = EasySharedPreference.getPrefInstance(DigitalSeparateActivity.this).getBoolean("isCompleteProfile", false);
						if (isComplete) {
							startActivity(new Intent(DigitalSeparateActivity.this, CompleteMyProfile.class));
						} else if (EasySharedPreference.getPrefInstance(
								DigitalSeparateActivity.this)
								.getBoolean("newVersion17", true)) {
							startActivity(new Intent(
									DigitalSeparateActivity.this,
									V17UpdateActivity.class));
						} else {
							startActivity(new Intent(
									DigitalSeparateActivity.this,
									MainFragmentActivity.class));
						}

						finish();
					}
				} else {
					startActivity(new Intent(DigitalSeparateActivity.this,
							GuideActivity.class));
					finish();
				}

				// Runs after every branch and applies the fade transition to whichever screen was
				// started.
				overridePendingTransition(R.anim.start_fade_in,
						R.anim.start_fade_out);
				finish();
			}
		}, 3000);
	}

	private void httpSplashDatas() {
		WelComeRet welComeRet = new WelComeRet();
		WelComeReq welComeReq = new WelComeReq();
		// The image loads into imageViewMin only after parsing succeeds. A JSON error leaves that
		// view empty, and routing goes ahead regardless.
		PaopaoAPI.getInstance().get(welComeReq, WelComeRet.class,
				new PaopaoResponseHandler() {
			String ImageUrl = null;

					@Override
					public void onSuccess(BaseResponseInfo response) {
						String responseString = response.getResponseString();
						try {
							JSONObject jsonObject = new JSONObject(
									responseString);
							ImageUrl = jsonObject.getJSONObject("response")
									.getString("imageUrl");
							ImageLoader.getInstance().displayImage(ImageUrl,
									imageViewMin,
									DisplayOptionGenerator
											.getDefaultDisplayOption());

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onError(BaseResponseInfo response) {

					}
				}, 3);
	}

}
