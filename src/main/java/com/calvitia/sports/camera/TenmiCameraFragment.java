/*
 * Hosts an inner camera preview fragment and gives callers one set of controls for flash, focus,
 * capture, lens switching and shutdown. On API 21 and up it tries the cwac cam2 fragment driven by
 * a CameraController, and falls back to a pair of legacy cwac camera fragments if that throws.
 * cameraType records the path taken, and each control method branches on it before casting
 * activeFragment. Readiness reaches cameraReady from the legacy host callbacks or from cam2
 * EventBus events, and captured bitmaps go to the TakePhotoListener.
 */
package com.calvitia.sports.camera;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.commonsware.cwac.cam2.CameraController;
import com.commonsware.cwac.cam2.CameraEngine;
import com.commonsware.cwac.cam2.CameraSelectionCriteria;
import com.commonsware.cwac.cam2.Facing;
import com.commonsware.cwac.camera.CameraFragment;
import com.commonsware.cwac.camera.CameraHost;
import com.commonsware.cwac.camera.PictureTransaction;
import com.commonsware.cwac.camera.SimpleCameraHost;
import com.calvitia.sports.App;
import com.calvitia.sports.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class TenmiCameraFragment extends Fragment {

    /**
     * The same tag finds a surviving inner fragment in initCameraFragment and names a new one in
     * onCreateView.
     */
    protected final static String FRAGMENT_TAG = TenmiCameraFragment.class
            .getCanonicalName();

    /**
     * Its concrete class must match cameraType, because every cast below relies on that pairing.
     */
    private Fragment activeFragment;
    /**
     * Both legacy fragments are kept so changeCamera can swap between them without rebuilding
     * either.
     */
    private CameraFragment frontCameraFragment;
    private CameraFragment backCameraFragment;
    private boolean frontCamera = false;
    /**
     * Set only when initCameraFragment had to create the inner fragment, so onCreateView adds it
     * exactly once.
     */
    private boolean needAddFragment = false;
    private boolean flashOn = false;
    /**
     * Gates takePicture and changeCamera; the legacy host callbacks and the cam2 event handler
     * both write it.
     */
    private boolean cameraReady = false;
    private static final String FRONT_CAMERA_KEY = "KEY_FRONT_CAMERA";

    private TakePhotoListener takePhotoListener;

    private FragmentManager childFragmentManager;

    /**
     * Only createCameraFragment changes this, so it stays CameraTypeNone when an inner fragment is
     * found by tag.
     */
    private CameraType cameraType = CameraType.CameraTypeNone;

    /**
     * The facing flag goes into the arguments so that onCreate can read it back after the fragment
     * is recreated.
     */
    public static TenmiCameraFragment newInstance(boolean front) {
        TenmiCameraFragment fragment = new TenmiCameraFragment();
        Bundle args = new Bundle();
        args.putBoolean(FRONT_CAMERA_KEY, front);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        frontCamera = this.getArguments().getBoolean(FRONT_CAMERA_KEY, false);
        // Runs before any view exists, so the inner fragment and cameraType are settled before
        // onCreateView decides whether to add it.
        initCameraFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragement_camera, null);

        // A fragment found by tag is already held by the fragment manager, so only a freshly
        // created one is added.
        if (needAddFragment) {
            getCalvitiaFragManager().beginTransaction()
                    .add(R.id.content, activeFragment, FRAGMENT_TAG).commit();
        }
        return v;
    }

    /**
     * Prefers the child fragment manager and falls back to the activity's manager if that call
     * throws anything, including an Error; the first result is cached and used for every later
     * transaction.
     */
    public FragmentManager getCalvitiaFragManager() {
        if (childFragmentManager == null) {
            try {
                childFragmentManager = getChildFragmentManager();
            } catch (Throwable e) {
                childFragmentManager = getActivity().getFragmentManager();
            }
        }
        return childFragmentManager;
    }

    private void initCameraFragment() {
        // find the active fragment
        activeFragment = getCalvitiaFragManager().findFragmentByTag(FRAGMENT_TAG);
        if (activeFragment == null) {
            activeFragment = createCameraFragment(getActivity());
            needAddFragment = true;
        }
    }

    /**
     * Example: on API 23, if cam2 setup throws, cameraType ends as CameraType1 and a legacy
     * fragment is returned; on API 19 the legacy path runs directly.
     */
    private Fragment createCameraFragment(Context context) {
        Fragment tempfragment = null;
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            // 尝试加载2.0的SDK，如果有crash，则使用1.0的SDK
            cameraType = CameraType.CameraType2;
            try {
                tempfragment = createCamera2Fragment(context);
            } catch (Throwable t) {
                // Resetting the type here makes later calls cast to the legacy class;
                // createLegacyCameraFragment overwrites any cam2 fragment already assigned to
                // activeFragment.
                cameraType = CameraType.CameraType1;
                tempfragment = createLegacyCameraFragment(context);
            }
        } else {
            cameraType = CameraType.CameraType1;
            tempfragment = createLegacyCameraFragment(context);
        }
        return tempfragment;
    }

    /**
     * Builds each legacy fragment at most once, each with its own host fixed to one facing, then
     * picks one of them by frontCamera.
     */
    private Fragment createLegacyCameraFragment(Context context) {
        if (frontCameraFragment == null) {
            frontCameraFragment = new CameraFragment();
            frontCameraFragment.setCameraHost(new FragmentCameraHost(true,
                    context));
        }

        if (backCameraFragment == null) {
            backCameraFragment = new CameraFragment();
            backCameraFragment.setCameraHost(new FragmentCameraHost(false,
                    context));
        }

        if (frontCamera) {
            activeFragment = frontCameraFragment;
        } else {
            activeFragment = backCameraFragment;
        }

        return activeFragment;
    }

    private Fragment createCamera2Fragment(Context context) {
        if (activeFragment == null) {
            activeFragment = com.commonsware.cwac.cam2.CameraFragment
                    .newPictureInstance(null, false, 1, null, false, false);
        }
        CameraController controller = new CameraController(null,
                null, false, false);
        ((com.commonsware.cwac.cam2.CameraFragment) activeFragment)
                .setController(controller);
        ((com.commonsware.cwac.cam2.CameraFragment) activeFragment)
                .setMirrorPreview(false);

        // The facing comes from frontCamera; after that, lens changes go through the controller's
        // switchCamera.
        CameraSelectionCriteria cameraOptions = new CameraSelectionCriteria.Builder()
                .facing(frontCamera ? Facing.FRONT : Facing.BACK)
                .facingExactMatch(false).build();

        controller.setEngine(CameraEngine.buildInstance(context, CameraEngine.ID.CAMERA2), cameraOptions);
        controller.getEngine().setDebug(false);
        controller.getEngine().setPreferredFlashModes(new ArrayList<String>());

        // Registration comes last, so a throw earlier in this method leaves nothing registered
        // before the legacy fallback, which fits shutDownCamera unregistering only for
        // CameraType2.
        EventBus.getDefault().register(this);
        return activeFragment;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    /**
     * Only the legacy fragment is told to focus; on cam2 this does nothing.
     */
    public void autoFocus() {
        if (cameraType.equals(CameraType.CameraType1)) {
            if (activeFragment != null) {
                ((CameraFragment) activeFragment).autoFocus();
            }
        }
    }

    /**
     * flashOn flips on both paths, but only the legacy camera is changed; on cam2 the flag only
     * affects isFlashOn. Torch mode keeps the light on during preview.
     */
    public void switchFlashMode() {
        if (flashOn) {
            flashOn = false;
            if (cameraType.equals(CameraType.CameraType1)) {
                if (activeFragment != null) {
                    ((CameraFragment) activeFragment).setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }
            }
        } else {
            flashOn = true;
            if (cameraType.equals(CameraType.CameraType1)) {
                ((CameraFragment) activeFragment).setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }
        }
    }

    /**
     * Returns true only when a capture was started. Legacy capture needs autofocus available and
     * cameraReady, while cam2 needs cameraReady alone. The bitmap arrives later through saveImage
     * or PictureTakenEvent.
     */
    public boolean takePicture() {
        boolean rv = false;
        if (cameraType.equals(CameraType.CameraType1)) {
            if (((CameraFragment) activeFragment).isAutoFocusAvailable() && cameraReady) {
                try {
                    ((CameraFragment) activeFragment).takePicture(true, false);
                    rv = true;
                } catch (Exception e) {
                    // A legacy capture that throws is reported like a camera that is not ready
                    // yet.
                    App.Instance().showToast("摄像头准备中...");
                    rv = false;
                }
            } else {
                App.Instance().showToast("摄像头准备中...");
                rv = false;
            }
        } else {
            if (cameraReady) {
                ((com.commonsware.cwac.cam2.CameraFragment) activeFragment).performCameraAction();
                rv = true;
            } else {
                App.Instance().showToast("摄像头准备中...");
                rv = false;
            }
        }

        return rv;
    }


    /**
     * Restarts only the legacy preview; cam2 is left untouched.
     */
    public void resumeCamera() {
        if (cameraType.equals(CameraType.CameraType1)) {
            ((CameraFragment) activeFragment).restartPreview();
        }
    }

    /**
     * EventBus calls this on the main thread. A thumbnail at scale 1.0 is built only when e.b is
     * null and a listener is set, and only a non-null bitmap is passed on.
     */
    public void onEventMainThread(CameraEngine.PictureTakenEvent e) {
        if (e.b == null && takePhotoListener != null) {
            Bitmap scaledBitmap = e.getImageContext()
                    .buildPreviewThumbnail(App.Instance().getApplicationContext(), 1.0f, true);
            if (scaledBitmap != null) {
                takePhotoListener.takePhotoSuccess(scaledBitmap);
            }
        }
    }

    /**
     * A non-null event with e.b null marks the camera ready; anything else clears readiness, shuts
     * the camera down and finishes the host activity. A null getActivity after detach ends up in
     * the catch and is only printed.
     */
    public void onEventMainThread(CameraEngine.h e) {
        if (e != null && e.b == null) {
            cameraReady = true;
        } else {
            cameraReady = false;
            try {
                shutDownCamera();
                getActivity().finish();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public interface TakePhotoListener {
        public void takePhotoSuccess(Bitmap bitmap);
    }

    /**
     * Holds one listener and replaces any earlier one; null stops delivery.
     */
    public void setTakePhoto(TakePhotoListener l) {
        takePhotoListener = l;
    }


    /**
     * A non-static inner class, so its callbacks can write the outer cameraReady and reach
     * takePhotoListener.
     */
    class FragmentCameraHost extends SimpleCameraHost {
        private boolean useFrontCamera = false;

        public FragmentCameraHost(boolean front, Context context) {
            super(context);
            useFrontCamera = front;
        }

        public void setFrontCamera(boolean front) {
            useFrontCamera = front;
        }

        @Override
        public boolean useFrontFacingCamera() {
            return (useFrontCamera);
        }

        @Override
        public boolean useSingleShotMode() {
            return (false);
        }

        @Override
        public void saveImage(PictureTransaction xact, Bitmap bitmap) {
            // The superclass handling runs first; then the listener receives the bitmap.
            super.saveImage(xact, bitmap);
            if (takePhotoListener != null) {
                takePhotoListener.takePhotoSuccess(bitmap);
            }
        }

        @Override
        public void saveImage(PictureTransaction xact, byte[] image) {
            // useSingleShotMode always returns false, so the superclass save always runs here.
            if (!useSingleShotMode()) {
                super.saveImage(xact, image);
            }
        }

        @Override
        public void autoFocusAvailable() {
            // On the legacy path these two callbacks are what set and clear cameraReady.
            cameraReady = true;
        }

        @Override
        public void autoFocusUnavailable() {
            cameraReady = false;
        }

        @Override
        public void onCameraFail(CameraHost.FailureReason reason) {
            super.onCameraFail(reason);
            App.Instance().showToast("Sorry, but you cannot use the camera now!");
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN) @Override
        public void onAutoFocus(boolean success, Camera camera) {
            super.onAutoFocus(success, camera);
        }
    }


    /**
     * Ignored until the camera is ready. cam2 flips facing through its controller, while the
     * legacy path replaces the content with the other prebuilt fragment.
     */
    public void changeCamera() {
        if (activeFragment != null && cameraReady) {
            if (frontCamera) {
                frontCamera = false;
            } else {
                frontCamera = true;
            }

            if (cameraType == CameraType.CameraType2) {
                try {
                    // Cleared first, so captures and further switches wait for the engine's next
                    // ready event.
                    cameraReady = false;
                    ((com.commonsware.cwac.cam2.CameraFragment) activeFragment).getController().switchCamera();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                activeFragment = frontCamera ? frontCameraFragment : backCameraFragment;
                getCalvitiaFragManager().beginTransaction()
                        .replace(R.id.content, activeFragment).commit();
            }
        }
    }

    /**
     * Acts only on cam2, where it undoes the EventBus registration and shuts the fragment down; it
     * is called from onDestroy and from the failure branch of the engine event.
     */
    public void shutDownCamera() {
        if (cameraType == CameraType.CameraType2) {
            EventBus.getDefault().unregister(this);
            try {
                ((com.commonsware.cwac.cam2.CameraFragment) activeFragment).shutdown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        shutDownCamera();
    }
}
