/*
 * Stand-in for the cwac-cam2 library's com.commonsware.cwac.cam2.CameraFragment (a camera device
 * library not served): shows the (black) preview and drives its controller: the camera opens when
 * the fragment starts and closes when it stops or is shut down.
 */
package com.commonsware.cwac.cam2;

import android.app.Fragment;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CameraFragment extends Fragment {

    private CameraController controller;

    public static CameraFragment newPictureInstance(Uri output, boolean updateMediaStore, int quality,
                                                    String zoomStyle, boolean facingExactMatch,
                                                    boolean skipOrientationNormalization) {
        return new CameraFragment();
    }

    public void setController(CameraController controller) {
        this.controller = controller;
    }

    public CameraController getController() {
        return controller;
    }

    public void setMirrorPreview(boolean mirror) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout preview = new FrameLayout(getActivity());
        preview.setBackgroundColor(Color.BLACK);
        return preview;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (controller != null && controller.getEngine() != null) {
            controller.start();
        }
    }

    @Override
    public void onStop() {
        if (controller != null && controller.getEngine() != null) {
            controller.stop();
        }
        super.onStop();
    }

    public void performCameraAction() {
        controller.takePicture();
    }

    public void shutdown() {
        if (controller != null && controller.getEngine() != null) {
            controller.stop();
        }
    }
}
