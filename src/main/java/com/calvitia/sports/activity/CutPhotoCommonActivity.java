/*
 * Runs an image-crop screen: it reads the source and destination Uris and crop options from the
 * launching Intent, loads the image into the gesture crop view and returns the result to the
 * caller. initViews must run before readIntent, because readIntent uses the crop view and the
 * scale buttons it looks up. The two scale buttons hand a single selection back and forth,
 * switching between a 1:1 and a 3:4 frame. Tapping the finish button crops, writes a JPEG to the
 * output Uri and ends with RESULT_OK, while any failure ends with result code 96 carrying the
 * Throwable.
 */
package com.calvitia.sports.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.kevin.crop.view.GestureCropImageView;
import com.kevin.crop.view.OverlayView;
import com.kevin.crop.view.TransformImageView;
import com.kevin.crop.view.UCropView;
import com.calvitia.sports.R;
import com.calvitia.sports.utils.CalvitiaCropBuilder;

import java.io.OutputStream;

public class CutPhotoCommonActivity extends Activity implements View.OnClickListener {
	private static final String TAG = CutPhotoCommonActivity.class.getSimpleName();

	private Uri outputUri;
	UCropView cropView;
	GestureCropImageView cropImageView;

	private ImageButton cancelButton;
	private ImageButton scaleOneButton;
	private ImageButton scaleThreeButton;
	private ImageButton overButton;

	/**
	 * Created while fields initialise, holding this activity; it is only attached to the crop view
	 * in bindListeners.
	 */
	private TransformImageView.a transformListener = new CropImageListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_cut_photo_common);

		initViews();

		readIntent(this.getIntent());

		bindListeners();
	}

	private void initViews() {
		cropView = (UCropView) findViewById(R.id.weixin_act_ucrop);
		cancelButton = (ImageButton) findViewById(R.id.btn_cancel);
		scaleOneButton = (ImageButton) findViewById(R.id.btn_scale_one);
		scaleThreeButton = (ImageButton) findViewById(R.id.btn_scale_three);
		overButton = (ImageButton) findViewById(R.id.btn_over);

		cropImageView = cropView.getCropImageView();
		OverlayView overlayView = cropView.getOverlayView();

		cropImageView.setScaleEnabled(true);
		cropImageView.setRotateEnabled(false);

		overlayView.setDimmedColor(Color.parseColor("#72000000"));
		overlayView.setOvalDimmedLayer(false);
		overlayView.setShowCropFrame(true);
		overlayView.setShowCropGrid(true);
	}

	@SuppressWarnings("deprecation")
	private void readIntent(Intent intent) {
		Uri inputUri = intent.getParcelableExtra("com.kevin.crop.InputUri");
		outputUri = intent.getParcelableExtra("com.kevin.crop.OutputUri");

		// finish() does not return early, so after an error result the rest of readIntent and
		// bindListeners still run on the half-set-up screen.
		if (inputUri != null) {
			try {
				cropImageView.setImageUri(inputUri);
			} catch (Exception e) {
				setErrorResult(e);
				finish();
			}
		} else {
			setErrorResult(new NullPointerException("Both input and output Uri must be specified"));
			finish();
		}

		// A missing extra counts as ASPECT_RATIO_16: both buttons are shown, with "one" selected
		// and enabled and "three" disabled. Any other value hides both buttons, so the ratio
		// cannot be switched.
		int intExtra = intent.getIntExtra("KEY_CALVITIA_IN_ASPECT_RATIO", CalvitiaCropBuilder.ASPECT_RATIO_16);
		if(intExtra == CalvitiaCropBuilder.ASPECT_RATIO_16) {
			scaleOneButton.setSelected(true);
			scaleOneButton.setEnabled(true);
			scaleThreeButton.setEnabled(false);
			
			scaleOneButton.setVisibility(View.VISIBLE);
			scaleThreeButton.setVisibility(View.VISIBLE);
		} else {
			scaleOneButton.setVisibility(View.INVISIBLE);
			scaleThreeButton.setVisibility(View.INVISIBLE);
		}

		if (intent.getBooleanExtra("com.kevin.crop.AspectRatioSet", false)) {
			float ratioX = intent.getFloatExtra("com.kevin.crop.AspectRatioX", 0);
			float ratioY = intent.getFloatExtra("com.kevin.crop.AspectRatioY", 0);
			// Both parts must be positive. For example X=3 and Y=4 gives 0.75, while X=0 sends 0f
			// to the crop view.
			if (ratioX > 0 && ratioY > 0) {
				cropImageView.setTargetAspectRatio(ratioX / ratioY);
			} else {
				cropImageView.setTargetAspectRatio(0f);
			}
		}

		if (intent.getBooleanExtra("com.kevin.crop.MaxSizeSet", false)) {
			int maxX = intent.getIntExtra("com.kevin.crop.MaxSizeX", 0);
			int maxY = intent.getIntExtra("com.kevin.crop.MaxSizeY", 0);
			// If either size is not positive, only a warning is logged and no maximum is applied.
			if (maxX > 0 && maxY > 0) {
				cropImageView.setMaxResultImageSizeX(maxX);
				cropImageView.setMaxResultImageSizeY(maxY);
			} else {
				Log.w(TAG, "EXTRA_MAX_SIZE_X and EXTRA_MAX_SIZE_Y must be greater than 0");
			}
		}
	}

	private void bindListeners() {
		cropImageView.setTransformImageListener(transformListener);

		cancelButton.setOnClickListener(this);
		overButton.setOnClickListener(this);
		scaleOneButton.setOnClickListener(this);
		scaleThreeButton.setOnClickListener(this);
	}

	private void cropAndSave() {
		OutputStream outputStream = null;
		try {
			final Bitmap cropped = cropImageView.cropImage();
			// A null crop sets an error result but keeps the activity open, so the user can try
			// again.
			if (cropped != null) {
				if (outputUri != null) {
					outputStream = getContentResolver().openOutputStream(outputUri);
					// JPEG at quality 85. The bitmap is recycled right after writing. With a null
					// outputUri nothing is written, but RESULT_OK is still returned with a null
					// Uri.
					cropped.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);

					cropped.recycle();
				}
				setResultOk(cropped, outputUri, cropImageView.getTargetAspectRatio());
				finish();
			} else {
				setErrorResult(new NullPointerException("CropImageView.cropImage() returned null."));
			}
		} catch (Exception e) {
			setErrorResult(e);
			finish();
		} finally {
			// Runs on every path. outputStream is still null when no stream was opened.
			com.kevin.crop.util.BitmapLoadUtils.close(outputStream);
		}
	}

	/**
	 * The reply carries only the Uri and the crop view's current target ratio, not the bitmap.
	 */
	private void setResultOk(Bitmap bitmap, Uri imageUri, float resultAspectRatio) {
		setResult(RESULT_OK,
				new Intent()
						.putExtra("com.kevin.crop.OutputUri", imageUri)
						.putExtra("com.kevin.crop.CropAspectRatio", resultAspectRatio));
	}

	final void setErrorResult(Throwable throwable) {
		// 96 is the error result code; the caller reads the Throwable under the Error key.
		setResult(96, new Intent().putExtra("com.kevin.crop.Error", throwable));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_cancel:
				finish();
				break;
			case R.id.btn_over:
				cropAndSave();
				break;
			case R.id.btn_scale_one:
				this.selectScaleOne();
				break;
			case R.id.btn_scale_three:
				this.selectScaleThree();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Acts only while this button is selected. Starting from the default state, tapping "one" sets
	 * 1/1 = 1.0, then selects and enables "three" and disables "one".
	 */
	private void selectScaleOne() {
		if (scaleOneButton.isSelected()) {
			setAspectRatio(1f, 1f);
			scaleOneButton.setSelected(false);
			scaleThreeButton.setSelected(true);
			scaleOneButton.setEnabled(false);
			scaleThreeButton.setEnabled(true);
		}
	}
	
	/**
	 * The mirror of selectScaleOne: it sets 3/4 = 0.75 and hands the selection back to "one".
	 */
	private void selectScaleThree() {
		if (scaleThreeButton.isSelected()) {
			setAspectRatio(3f, 4f);
			scaleOneButton.setSelected(true);
			scaleThreeButton.setSelected(false);
			scaleOneButton.setEnabled(true);
			scaleThreeButton.setEnabled(false);
		}
	}

	private void setAspectRatio(float x, float y) {
		cropImageView.setTargetAspectRatio(x / y);
		// Refits the image inside the newly sized crop frame after the ratio changes.
		cropImageView.setImageToWrapCropBounds();
	}
}
