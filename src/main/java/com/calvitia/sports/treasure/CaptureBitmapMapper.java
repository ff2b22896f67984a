/*
 * Runs on an io thread inside TreasureCaptureTask: decodes the image at the path, saves a cropped
 * region to a new temporary file whose path goes into pendingPath, and returns the uncropped
 * bitmap for display.
 */
package com.calvitia.sports.treasure;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calvitia.sports.utils.BitmapUtils;
import com.calvitia.sports.utils.PathUtils;

import rx.functions.Func1;

class CaptureBitmapMapper implements Func1<String, Bitmap> {

    final TreasureCaptureTask parentTask;

    CaptureBitmapMapper(TreasureCaptureTask captureTask) {
        this.parentTask = captureTask;
    }

    @Override
    public Bitmap call(String s) {
        Bitmap originBitmap = BitmapFactory.decodeFile(s);
        // captureState, uiState, errorCode and frameIndex are passed as x, y, width and height of
        // the crop; e.g. 10, 20, 100, 50 keeps a 100 by 50 area from (10, 20), and that area must
        // fit inside the decoded bitmap.
        Bitmap cropBitmap = Bitmap.createBitmap(originBitmap, parentTask.captureActivity.captureState, parentTask.captureActivity.uiState, parentTask.captureActivity.errorCode, parentTask.captureActivity.frameIndex);
        parentTask.captureActivity.pendingPath = PathUtils.getShareTempForder(parentTask.captureActivity) + System.currentTimeMillis();
        BitmapUtils.saveBitmapToFile(cropBitmap, parentTask.captureActivity.pendingPath);
        return originBitmap;
    }
}
