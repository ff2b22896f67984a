/*
 * Draws a recorded route over a map. Each leg between consecutive waypoints becomes its own path,
 * shaded by a gradient from the speed color at its start to the speed color at its end, and
 * start/end markers and kilometer labels are drawn on top. reset() runs the work:
 * CanCalculateFilter checks the inputs, RouteCalculateFunc clears and recomputes on the
 * computation scheduler, and RouteResetSubscriber redraws on the main thread and clears
 * calculating. The paths, shaders and kilometerStats lists are filled on that background thread
 * and read in onDraw, so each access locks the list. Locations, a calculation result and a map
 * must all be set before reset does anything.
 */
package com.calvitia.sports.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.LatLng;
import com.calvitia.sports.R;
import com.calvitia.sports.Waypoint;
import com.calvitia.sports.data.KilometerMarker;
import com.calvitia.sports.data.WayPointCalculateRet;
import com.calvitia.sports.stats.TrackSample;
import com.calvitia.sports.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RouteOverlayView extends View {
    private final String tag = RouteOverlayView.class.getSimpleName();
    /**
     * Converted from dp to pixels in the constructor. It also shifts kilometer labels down by half
     * the line width.
     */
    private float strokeWidth = 4f;
    private boolean drawStartEndMarker = true;
    private boolean drawKilometer = true;

    private Paint linePaint;
    private Point startPoint, endPoint;
    /**
     * Package-visible so CanCalculateFilter can check these before a calculation starts.
     */
    AMap amap;
    List<ArrayList<Waypoint>> locations;
    WayPointCalculateRet calculateResult;
    /**
     * Parallel to shaders: the shader at index i colors the path at index i, because calculateRun
     * adds one to each list together.
     */
    private final List<Path> paths = new ArrayList<>();
    private final List<LinearGradient> shaders = new ArrayList<>();
    private final List<TrackSample> kilometerStats = new ArrayList<>();
    private LinearLayout kilometerLayout;
    private TextView distanceText, timeText;
    private Drawable startDrawable, endDrawable;
    private int markerWidth, markerHeight;
    /**
     * True from the start of calculateRun until RouteResetSubscriber runs. While it is set,
     * CanCalculateFilter blocks another reset.
     */
    boolean calculating = false;
    /**
     * Eleven colors, indexed 0 to 10 by getSpeedColor.
     */
    int[] gradientColors = {Color.parseColor("#06c840"), Color.parseColor("#2cd036"), Color.parseColor("#75df24"), Color.parseColor("#99e71b"),
            Color.parseColor("#8bed14"), Color.parseColor("#eef906"), Color.parseColor("#fee508"), Color.parseColor("#febb14"),
            Color.parseColor("#ffa819"), Color.parseColor("#ff8423"), Color.parseColor("#ff6d29")};


    public RouteOverlayView(Context context, AMap amap) {
        super(context);
        strokeWidth = (strokeWidth * context.getResources().getDisplayMetrics().density);
        markerWidth = com.jcodecraeer.xrecyclerview.f.dip2px(context, 30.f);
        markerHeight = com.jcodecraeer.xrecyclerview.f.dip2px(context, 30.f);
        startDrawable = context.getResources().getDrawable(R.drawable.wh_run_record_start);
        endDrawable = context.getResources().getDrawable(R.drawable.wh_customline_end);
        // One inflated label layout is reused for every kilometer marker; drawKilometers refills
        // and draws it once per marker.
        kilometerLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.mark_on_map_kilometer, null);
        distanceText = (TextView) kilometerLayout.findViewById(R.id.tv_kilometer);
        timeText = (TextView) kilometerLayout.findViewById(R.id.tv_time);
        this.amap = amap;
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.GREEN);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeMiter(strokeWidth);
    }

    public void setDrawStartEndMarker(boolean drawStartEndMarker) {
        this.drawStartEndMarker = drawStartEndMarker;
    }

    public void setDrawKilometer(boolean drawKilometer) {
        this.drawKilometer = drawKilometer;
    }

    public void setLocations(List<ArrayList<Waypoint>> locations) {
        this.locations = locations;
    }

    public void setCalculateResult(WayPointCalculateRet calculateResult) {
        this.calculateResult = calculateResult;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn, markers and labels included, until calculateRun has produced at least
        // one segment.
        if (paths == null || paths.size() <= 0) {
            return;
        }
        canvas.save();
        try {
            // Locks paths then shaders, because the background calculation may be appending to
            // either list.
            synchronized (paths) {
                synchronized (shaders) {
                    for (int i = 0; i < paths.size(); i++) {
                        if (paths.get(i) == null) {
                            continue;
                        }
                        linePaint.setPathEffect(null);
                        linePaint.setStrokeJoin(Paint.Join.ROUND);
                        // When a path has no matching shader, the paint keeps whichever shader it
                        // last had.
                        if (i < shaders.size()) {
                            linePaint.setShader(shaders.get(i));
                        }
                        canvas.drawPath(paths.get(i), linePaint);
                    }
                }
            }
        } catch (Exception e) {
            // Only logged, so markers and labels are still drawn and the canvas is still restored.
            e.printStackTrace();
        }
        if (drawStartEndMarker) {
            drawMarker(canvas, startPoint, startDrawable);
            drawMarker(canvas, endPoint, endDrawable);
        }
        if (drawKilometer) {
            drawKilometers(canvas);
        }
        canvas.restore();
    }

    private void drawMarker(Canvas canvas, Point drawPoint, Drawable drawable) {
        if (drawPoint == null)
            return;
        // Centers the drawable on the point. With integer halves, an odd markerWidth draws one
        // pixel narrower than markerWidth.
        int left = drawPoint.x - markerWidth / 2;
        int right = drawPoint.x + markerWidth / 2;
        int top = drawPoint.y - markerHeight / 2;
        int bottom = drawPoint.y + markerHeight / 2;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);
    }

    private synchronized void drawKilometers(Canvas canvas) {
        if (kilometerStats == null || kilometerStats.size() <= 0) {
            return;
        }

        // Holds the list lock so background additions cannot change the size during the loop.
        synchronized (kilometerStats) {
            int N = kilometerStats.size();
            for (int i = 0; i < N; i++) {
                Point drawPoint = kilometerStats.get(i).getmPoint();
                if (drawPoint != null) {
                    distanceText.setText("" + kilometerStats.get(i).getmDisNum());
                    timeText.setText(TimeUtils.formatElapsedTime(kilometerStats.get(i).getmTime()));
                    // measure(0, 0) passes unspecified specs, letting the layout take its content
                    // size for the new texts before layout() places it at the origin.
                    kilometerLayout.measure(0, 0);
                    kilometerLayout.layout(0, 0, kilometerLayout.getMeasuredWidth(), kilometerLayout.getMeasuredHeight());
                    canvas.save();
                    // Moves the origin so the label's bottom center sits on the point, pushed down
                    // by half the stroke width. For example, a 100x40 label at (300, 500) with an
                    // 8 px stroke is drawn from (250, 464).
                    canvas.translate(drawPoint.x - kilometerLayout.getMeasuredWidth() / 2, drawPoint.y - kilometerLayout.getMeasuredHeight() + strokeWidth / 2);
                    kilometerLayout.draw(canvas);
                    canvas.restore();
                }
            }
        }
    }

    /**
     * Emits one dummy value through the pipeline. If CanCalculateFilter rejects it, nothing
     * further runs and calculating stays unchanged.
     */
    public void reset() {
        Observable.just("")
                .filter(new CanCalculateFilter(this))
                .map(new RouteCalculateFunc(this))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RouteResetSubscriber(this));
    }

    /**
     * Runs on the computation thread and clears each shared list under its own lock. The markers
     * are dropped too, so a failed recalculation leaves an empty overlay.
     */
    final void clearData(){
        synchronized (paths) {
            paths.clear();
        }
        synchronized (shaders) {
            shaders.clear();
        }
        startPoint = null;
        endPoint = null;
        synchronized (kilometerStats) {
            kilometerStats.clear();
        }
    }

    private int getSpeedColor(float speed, float maxSpeed) {
        // Maps the speed ratio to an index. For example, speed 3 of maxSpeed 6 gives 5, and speed
        // 6 gives 10, the last color. Faster speeds are clamped to 10. A zero maxSpeed gives
        // infinity, which is clamped to 10, or NaN, which casts to 0.
        int level = (int) Math.abs((speed / maxSpeed) * 10);
        if (level >= gradientColors.length) {
            level = gradientColors.length - 1;
        }
        return gradientColors[level];
    }

    /**
     * Returns false with no state change when an input is missing. If the map or its projection
     * disappears partway, it returns false and keeps the segments built so far.
     */
    public boolean calculateRun() {
        boolean result = false;
        if (locations == null || locations.size() <= 0 || amap == null || calculateResult == null) {

        } else {
            calculating = true;
            clearData();
            // lastPoint is reset per waypoint list, so segments never join separate lists.
            // lastColor carries over, but is replaced at each list's first point before any
            // segment uses it.
            Point lastPoint = null;
            int lastColor = 0;
            float maxSpeed = calculateResult.getMaxSpeed();
            for (ArrayList<Waypoint> waypoints : locations) {
                if (waypoints != null && waypoints.size() > 0) {
                    for (Waypoint wp : waypoints) {
                        if (amap == null) {
                            return false;
                        }
                        synchronized (amap) {
                            Projection projection = amap.getProjection();
                            if (projection == null) {
                                return false;
                            } else {
                                Point touchPoint = null;
                                // A waypoint whose projection throws or yields null is skipped.
                                // Because lastPoint stays put, the next segment bridges from the
                                // point before the gap to the point after it.
                                try {
                                    touchPoint = projection.toScreenLocation(new LatLng(wp.getLatitude(), wp.getLongitude()));
                                } catch (Exception e) {
                                }
                                if (touchPoint == null) {
                                    continue;
                                }
                                if (lastPoint != null) {
                                    Path path = new Path();
                                    path.moveTo(lastPoint.x, lastPoint.y);
                                    path.lineTo(touchPoint.x, touchPoint.y);
                                    synchronized (paths) {
                                        paths.add(path);
                                    }
                                    // The gradient runs from the previous point's color to this
                                    // point's color. For example, with maxSpeed 6, speeds 3 then 6
                                    // blend color 5 into color 10.
                                    LinearGradient shader = new LinearGradient(lastPoint.x, lastPoint.y, touchPoint.x, touchPoint.y, lastColor, getSpeedColor(wp.getSpeed().floatValue(), maxSpeed), Shader.TileMode.CLAMP);
                                    synchronized (shaders) {
                                        shaders.add(shader);
                                    }
                                } else if (startPoint == null) {
                                    startPoint = touchPoint;
                                }
                                lastColor = getSpeedColor(wp.getSpeed().floatValue(), maxSpeed);
                                // Tracks the last projected point across all lists, so the end
                                // marker sits on the final one.
                                endPoint = touchPoint;
                                lastPoint = touchPoint;
                            }
                        }
                    }
                }
                lastPoint = null;
            }

            // Each kilometer marker is projected and stored with its moving time and distance
            // number for drawKilometers. Projection errors here are not caught.
            for (KilometerMarker marker : calculateResult.getKilometersList()) {
                if (amap == null) {
                    return false;
                }
                synchronized (amap) {
                    Projection projection = amap.getProjection();
                    if (projection == null) {
                        return false;
                    } else {
                        Point touchPoint = projection.toScreenLocation(new LatLng(marker.getLocation().getLatitude(), marker.getLocation().getLongitude()));
                        TrackSample sample = new TrackSample();
                        sample.setmPoint(touchPoint);
                        sample.setmTime(marker.getMoveingTime());
                        sample.setmDisNum(marker.getmDisNum());
                        synchronized (kilometerStats) {
                            kilometerStats.add(sample);
                        }
                    }
                }
            }
            // True only after both the route pass and the kilometer pass complete.
            result = true;
        }
        return result;
    }

    public AMap getAmap() {
        return amap;
    }

    /**
     * A new map takes effect at the next reset; stored paths keep the screen coordinates they were
     * built with.
     */
    public void setAmap(AMap amap) {
        this.amap = amap;
    }
}
