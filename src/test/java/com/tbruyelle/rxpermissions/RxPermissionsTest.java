package com.tbruyelle.rxpermissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.calvitia.sports.R;
import com.calvitia.sports.activity.CustomGalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The picture picker's camera tile asks for the camera through RxPermissions and acts on the answer. */
@RunWith(RobolectricTestRunner.class)
public class RxPermissionsTest {

    @Test
    public void theCameraTileOpensTheCameraOnlyOnceThePermissionIsGranted() {
        CustomGalleryActivity granted = tapCameraTile();
        answer(granted, PackageManager.PERMISSION_GRANTED);
        ShadowActivity.IntentForResult camera = shadowOf(granted).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(2, camera.requestCode);

        CustomGalleryActivity refused = tapCameraTile();
        answer(refused, PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(refused).getNextStartedActivityForResult());
        // The app's bottom toast shows its text in R.id.text.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals("需要开启相机权限", toast.getText().toString());
    }

    @Test
    public void afterAnInterruptedRequestTheCameraTileAsksAgain() {
        CustomGalleryActivity activity = tapCameraTile();
        // An interrupted request is answered with empty arrays.
        RxPermissions.PermissionsFragment asker =
                (RxPermissions.PermissionsFragment) activity.getFragmentManager().findFragmentByTag("RxPermissions");
        asker.onRequestPermissionsResult(42, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idle();

        ((GridView) activity.findViewById(R.id.gridGallery)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Manifest.permission.CAMERA,
                ask.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
    }

    private static CustomGalleryActivity tapCameraTile() {
        Intent pick = new Intent("com.calvitia.sports.widget.ACTION_PICK");
        CustomGalleryActivity activity = Robolectric.buildActivity(CustomGalleryActivity.class, pick).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gridGallery);
        grid.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment asks the system: the permission screen is started for its answer.
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Manifest.permission.CAMERA,
                ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
        return activity;
    }

    /** The system's answer, delivered to the fragment that asked. */
    private static void answer(CustomGalleryActivity activity, int result) {
        RxPermissions.PermissionsFragment asker =
                (RxPermissions.PermissionsFragment) activity.getFragmentManager().findFragmentByTag("RxPermissions");
        asker.onRequestPermissionsResult(42, new String[] {Manifest.permission.CAMERA}, new int[] {result});
        shadowOf(Looper.getMainLooper()).idle();
    }
}
