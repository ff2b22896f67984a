/*
 * Turns waypoint lists into paths that fit the RouteBitmapView's bitmap size. A first pass
 * projects every waypoint to a screen point through the map and tracks the bounding box of all
 * points. A second pass scales that box, keeping its aspect ratio, so its longer side fills the
 * bitmap and the shorter side is centered. Each non-empty list becomes one path of separate
 * segments, and null is returned when the box has no width or no height.
 */
package com.calvitia.sports.views;

import android.graphics.Path;
import android.graphics.Point;

import com.amap.api.maps.model.LatLng;
import com.calvitia.sports.Waypoint;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class PathBuilderFunc implements Func1<List<ArrayList<Waypoint>>, List<Path>> {
    final RouteBitmapView view;

    PathBuilderFunc(RouteBitmapView routeBitmapView) {
        this.view = routeBitmapView;
    }

    @Override
    public List<Path> call(List<ArrayList<Waypoint>> list) {
        Point lastPoint = null;
        List<ArrayList<Point>> points = new ArrayList<ArrayList<Point>>();
        // These are the seeds for the bounding box. If no list has points they stay unchanged,
        // width and height both come out as -10000, and the empty branch below leaves the result
        // null.
        int left = 10000, top = 10000, right = 0, bottom = 0;
        for (ArrayList<Waypoint> route : list) {
            if (route != null && route.size() > 0) {
                ArrayList<Point> childPoints = new ArrayList<Point>();
                for (Waypoint wp : route) {
                    // Projection uses the map's current camera, so the shape reflects the view at
                    // call time.
                    Point touchPoint = view.amap.getProjection().toScreenLocation(new LatLng(wp.getLatitude(), wp.getLongitude()));
                    if (touchPoint.x < left) {
                        left = touchPoint.x;
                    }
                    if (touchPoint.y < top) {
                        top = touchPoint.y;
                    }
                    if (touchPoint.x > right) {
                        right = touchPoint.x;
                    }
                    if (touchPoint.y > bottom) {
                        bottom = touchPoint.y;
                    }
                    childPoints.add(touchPoint);
                }
                points.add(childPoints);
            }
        }
        int actualWidth = right - left;
        int actualHeight = bottom - top;
        List<Path> paths = null;
        if (actualWidth != 0 && actualHeight != 0) {
            int runWidth = 0, runHeight = 0, drawLeft = 0, drawTop = 0;
            // Both branches leave runWidth as the longer side; for example, a 200 by 100 box gives
            // 200.
            if (actualWidth > actualHeight) {
                runWidth = actualWidth;
            } else {
                runHeight = actualHeight;
            }
            if (runHeight > runWidth) {
                runWidth = runHeight;
            }
            if (runWidth == 0) {

            } else {
                // longer side of the route in screen pixels
                int maxSide = runWidth;
                // Wide or square case: the width fills the bitmap and the height scales to match.
                // For example, a 200x100 box in a 400x300 bitmap becomes 400x200, with drawTop
                // (300 - 200) / 2 = 50.
                runWidth = view.bitmapWidth;
                runHeight = actualHeight * runWidth / maxSide;
                drawLeft = (view.bitmapWidth - runWidth) / 2;
                drawTop = (view.bitmapHeight - runHeight) / 2;
                // Tall case overrides this: the height fills the bitmap and the width is scaled
                // and centered.
                if (actualHeight > actualWidth) {
                    runHeight = view.bitmapHeight;
                    runWidth = runHeight * actualWidth / actualHeight;
                    drawTop = (view.bitmapHeight - runHeight) / 2;
                    drawLeft = (view.bitmapWidth - runWidth) / 2;
                }
                paths = new ArrayList<Path>();
                for (ArrayList<Point> wps : points) {
                    if (wps != null && wps.size() > 0) {
                        Path path = new Path();
                        for (Point position : wps) {
                            Point touchPoint = new Point();
                            // Maps each point from the box into the bitmap. In the example above,
                            // a point 100 right of and 50 below the box corner lands at (200,
                            // 150).
                            touchPoint.x = (position.x - left) * runWidth / actualWidth + drawLeft;
                            touchPoint.y = (position.y - top) * runHeight / actualHeight + drawTop;
                            // The first point of a list only starts the chain. Each later point
                            // adds a separate moveTo and lineTo segment from the previous point.
                            if (lastPoint != null) {
                                path.moveTo(lastPoint.x, lastPoint.y);
                                path.lineTo(touchPoint.x, touchPoint.y);
                            }
                            lastPoint = touchPoint;
                        }
                        paths.add(path);
                    }
                    // Reset after each list, so the end of one list never joins the start of the
                    // next.
                    lastPoint = null;
                }
            }
        }
        return paths;
    }
}
