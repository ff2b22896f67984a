/*
 * Receives the paths a RouteBitmapView has computed for a track, paints them onto a new 200x200
 * ARGB bitmap through that view's customeDraw, writes the bitmap to the given file, and only after
 * the save notifies the optional activity callback.
 */
package com.calvitia.sports.overlays;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;

import com.calvitia.sports.activity.TrackDetailSherlockActivity;
import com.calvitia.sports.utils.BitmapUtils;
import com.calvitia.sports.views.RouteBitmapView;

import java.util.List;

class MaskDrawListener implements RouteBitmapView.OnDrawFinishListener {
    final  String fileName;
    final  TrackMaskController outer;
    final  RouteBitmapView trackBitmapView;
    final  TrackDetailSherlockActivity.OnDrawFinishListener callback;

    MaskDrawListener(TrackMaskController outer, RouteBitmapView trackBitmapView, String fileName,
                     TrackDetailSherlockActivity.OnDrawFinishListener callback) {
        this.outer = outer;
        this.trackBitmapView = trackBitmapView;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    public void onDrawFinish(List<Path> paths) {
        // The 200x200 size matches the bitmap size TrackMaskController sets on the view before
        // handing it the segments.
        final Bitmap trackBitMap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        final Canvas bitmapCanvas = new Canvas(trackBitMap);
        trackBitmapView.customeDraw(bitmapCanvas, paths, trackBitMap);
        BitmapUtils.saveBitmapToFile(trackBitMap, fileName);
        // The callback may be null; the file is written either way.
        if (callback != null) {
            callback.onDrawFinish();
        }
    }
}
