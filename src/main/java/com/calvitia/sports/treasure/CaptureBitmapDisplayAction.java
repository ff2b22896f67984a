/*
 * Last step of TreasureCaptureTask, run on the main thread: hides the AR layout and the erase
 * view, closes the progress dialog and shows the uncropped bitmap in captureImage.
 */
package com.calvitia.sports.treasure;

import android.graphics.Bitmap;
import android.view.View;

import com.calvitia.sports.R;
import com.calvitia.sports.dialog.ProgressDialogHelper;

import rx.functions.Action1;

class CaptureBitmapDisplayAction implements Action1<Bitmap> {

    final TreasureCaptureTask parentTask;

    CaptureBitmapDisplayAction(TreasureCaptureTask entity) {
        this.parentTask = entity;
    }

    @Override
    public void call(Bitmap bitmap) {
        // ar_layout becomes INVISIBLE and keeps its space, while view_earse becomes GONE.
        parentTask.captureActivity.findViewById(R.id.ar_layout).setVisibility(View.INVISIBLE);
        parentTask.captureActivity.findViewById(R.id.view_earse).setVisibility(View.GONE);
        ProgressDialogHelper.cancelProgress();
        parentTask.captureActivity.captureImage.setImageBitmap(bitmap);
        parentTask.captureActivity.captureImage.setVisibility(View.VISIBLE);
    }
}
