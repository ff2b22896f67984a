/*
 * Renders routes scaled into a fixed-size bitmap area. setLocations projects the waypoint lists
 * through the map, fits them to bitmapWidth by bitmapHeight on a background thread, and delivers
 * the paths to a listener. customeDraw then strokes those paths onto a caller's canvas, with a
 * bitmap drawn on top.
 */
package com.calvitia.sports.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.amap.api.maps.AMap;
import com.calvitia.sports.Waypoint;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RouteBitmapView extends View {
    private float lineWidth = 4f;
    private Paint paint;
    AMap amap;
    /**
     * Set once paths are delivered; from then on ValidLocationsFilter rejects every setLocations
     * call, and nothing in this class sets it back.
     */
    boolean drawFinished = false;
    private Context context;
    /**
     * Must be set with setBitmapSize before setLocations, because PathBuilderFunc reads them while
     * scaling. With both at zero, every point collapses to the origin.
     */
    int bitmapWidth = 0, bitmapHeight = 0;

    public RouteBitmapView(Context context, AMap amap) {
        super(context);
        // Converts the 4 dp default to pixels; for example, density 2.0 gives 8 px. setLineWidth
        // applies the same conversion.
        lineWidth = lineWidth * context.getResources().getDisplayMetrics().density;
        this.context = context;
        this.amap = amap;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);// 设置画笔为抗锯齿
        paint.setStrokeWidth(lineWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);//圆角
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeMiter(lineWidth);
    }

    public void setLineColor(int color) {
        paint.setColor(color);
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth * context.getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(this.lineWidth);
    }

    public void setBitmapSize(int w, int h) {
        bitmapWidth = w;
        bitmapHeight = h;
    }

    /**
     * Projection and scaling run on the computation scheduler and the listener runs on the main
     * thread. If the filter rejects the call, the listener is not called at all.
     */
    public void setLocations(List<ArrayList<Waypoint>> locations, OnDrawFinishListener listener) {
        Observable.just(locations)
                .filter(new ValidLocationsFilter(this, locations))
                .map(new PathBuilderFunc(this))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DrawFinishSubscriber(this, listener));
    }

    public void customeDraw(Canvas canvas, List<Path> paths, Bitmap bitmap){
        if(paths != null && paths.size() > 0){
            for(Path path : paths){
                canvas.drawPath(path, paint);
            }
        }
        // The bitmap is drawn after the paths, at the canvas origin with no transform, using the
        // same stroke paint.
        canvas.drawBitmap(bitmap, new Matrix(), paint);
    }

    public interface OnDrawFinishListener {
        void onDrawFinish(List<Path> paths);
    }
}
