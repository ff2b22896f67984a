/*
 * Stand-in for the cwac-camera library's com.commonsware.cwac.camera.CameraFragment (a camera
 * device library not served): a fragment holding a CameraView and passing the calls on to it.
 */
package com.commonsware.cwac.camera;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CameraFragment extends Fragment {

    private CameraView cameraView;
    private CameraHost host;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        cameraView = new CameraView(getActivity());
        cameraView.setHost(getCameraHost());
        return cameraView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraView != null) {
            cameraView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (cameraView != null) {
            cameraView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cameraView = null;
    }

    public CameraHost getCameraHost() {
        if (host == null) {
            host = new SimpleCameraHost(getActivity());
        }
        return host;
    }

    public void setCameraHost(CameraHost host) {
        this.host = host;
        if (cameraView != null) {
            cameraView.setHost(host);
        }
    }

    public void setHost(CameraHost host) {
        setCameraHost(host);
    }

    public CameraView getCameraView() {
        return cameraView;
    }

    public void takePicture(boolean needBitmap, boolean needByteArray) {
        cameraView.takePicture(needBitmap, needByteArray);
    }

    public void autoFocus() {
        cameraView.autoFocus();
    }

    public boolean isAutoFocusAvailable() {
        return cameraView != null;
    }

    public void setFlashMode(String mode) {
        cameraView.setFlashMode(mode);
    }

    public void restartPreview() {
        cameraView.restartPreview();
    }
}
