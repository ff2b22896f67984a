/*
 * A CWAC CameraFragment that picks its lens from an argument and reports each captured bitmap to a
 * TakePhotoListener. newInstance stores the front-camera flag in the arguments, and onCreate
 * installs a CameraHostImpl that reads it back. The host's bitmap saveImage then forwards the
 * picture to whatever listener setTakePhoto supplied.
 */
package com.calvitia.sports.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;

import com.commonsware.cwac.camera.CameraFragment;
import com.commonsware.cwac.camera.CameraHost;
import com.commonsware.cwac.camera.PictureTransaction;
import com.commonsware.cwac.camera.SimpleCameraHost;
import com.calvitia.sports.App;

public class WatermarkCameraFragment extends CameraFragment {
	static WatermarkCameraFragment newInstance(boolean useFFC) {
		WatermarkCameraFragment f = new WatermarkCameraFragment();
		Bundle args = new Bundle();

		// Read back by CameraHostImpl.useFrontFacingCamera, so it must be in the arguments before
		// the host asks for it.
		args.putBoolean("com.commonsware.cwac.camera.demo.USE_FFC", useFFC);
		f.setArguments(args);

		return f;
	}

	private TakePhotoListener takePhotoListener;

	public void setTakePhoto(TakePhotoListener takePhoto) {
		this.takePhotoListener = takePhoto;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// getActivity is available here because onCreate runs after the fragment is attached.
		setHost(new CameraHostImpl(getActivity()));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	boolean isSingleShotPending() {
		return singleShotPending;
	}

	class CameraHostImpl extends SimpleCameraHost {
		public CameraHostImpl(Context _ctxt) {
			super(_ctxt);
		}

		WatermarkCameraFragment getFragment() {
			return WatermarkCameraFragment.this;
		}

		@Override
		public boolean useFrontFacingCamera() {
			return(getArguments().getBoolean("com.commonsware.cwac.camera.demo.USE_FFC"));
		}
		
		@Override
		public boolean useSingleShotMode() {
			return false;
		}

		@Override
		public void saveImage(PictureTransaction xact, Bitmap bitmap) {
			super.saveImage(xact, bitmap);
			// The listener gets the bitmap after the superclass has handled it; with no listener
			// set, nothing is reported.
			if (takePhotoListener != null) {
				takePhotoListener.takePhotoSuccess(bitmap);
			}
		}


		@Override
		public void saveImage(PictureTransaction xact, byte[] image) {
			// useSingleShotMode always returns false here, so every byte array goes to the
			// superclass.
			if (useSingleShotMode()) {
				singleShotPending = false;

				getActivity().runOnUiThread(new ResetRunnable(this));
			} else {
				super.saveImage(xact, image);
			}
		}


		@Override
		public void autoFocusAvailable() {
		}

		@Override
		public void autoFocusUnavailable() {
		}

		@Override
		public void onCameraFail(CameraHost.FailureReason reason) {
			super.onCameraFail(reason);
			App.Instance().showToast("Sorry, but you cannot use the camera now!");
		}

		@TargetApi(16)
		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			super.onAutoFocus(success, camera);
		}
	}

	/**
	 * Starts false and is only ever set to false here; isSingleShotPending exposes it to the
	 * activity's camera-key check.
	 */
	private boolean singleShotPending = false;
	
	public interface TakePhotoListener {
		public void takePhotoSuccess(Bitmap bitmap);
	}
}
