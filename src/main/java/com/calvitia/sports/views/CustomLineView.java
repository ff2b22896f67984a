/*
 * Draws a route over an AMap map as plain single-color lines, split into separate pieces at marker
 * locations. A background run on a single-thread executor projects each Location to screen pixels,
 * builds one Path per piece and swaps the paths into mPaths under that list's lock. onDraw strokes
 * them all with one paint under the same lock. A run sets mThreadRunned at its start, so the paths
 * are rebuilt only after reset() clears it.
 */
package com.calvitia.sports.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.location.Location;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.calvitia.sports.utils.SimpleThreadFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CustomLineView extends View {
	private final String TAG = CustomLineView.class.getSimpleName();
	private Context mContext;
	private AMap mAmap;
	private MapView mMapView;
	private List<Location> mLocations;
	private IDrawFinishCallback mIDrawFinishCallback;
	
	/**
	 * A single thread, so submissions of the shared ToPixelsThread run one at a time.
	 */
	protected ExecutorService mThreadExecutor = Executors.newSingleThreadExecutor(new SimpleThreadFactory("CustomLinView"));
	
	private Paint mPaint;
	private float lineWidth = 4;
	private boolean mThreadRunned = false;
	private boolean isMatchWidthHeight = false;

	private final List<Path> mPaths = new ArrayList<Path>();
	private ToPixelsThread mToPixelsThread;
	
	/**
	 * 将坐标点转换为屏幕像素路径，width,height为轨迹所需的宽度，高度
	 */
	private class ToPixelsThread extends Thread {
		public void run() {
			super.run();
			if (mThreadRunned) {
				return;
			}

			// Set before the null checks, so a run with no locations or no map still marks the
			// work as done.
			mThreadRunned = true;

			if (mLocations != null && mAmap != null) {
				int width = 0, height = 0, minX = 0, minY = 0, maxX = 0, maxY = 0;
				Point pTmp = null;

				List<List<Point>> mTotalPoints = new ArrayList<List<Point>>();
				List<Point> mPoints = new ArrayList<Point>();
				
				Location ltmp = null;
				for (Location l : mLocations) {
					Point p = mAmap.getProjection().toScreenLocation(new LatLng(l.getLatitude(), l.getLongitude()));
					
					// A location whose accuracy is exactly -1110f closes the current piece, even
					// an empty one, and is not drawn itself; it is kept so that later fixes at the
					// same latitude and longitude are skipped.
					if(l.getAccuracy() == -1110f) {
						ltmp = l;
						mTotalPoints.add(mPoints);
						mPoints = new ArrayList<Point>();
					} else {
						
						// 与暂停点坐标相同的点忽略
						if(ltmp != null 
								&& ltmp.getLongitude() == l.getLongitude() 
								&& ltmp.getLatitude() == l.getLatitude()){
							continue;
						}
						
						mPoints.add(p);
						
						// With isMatchWidthHeight set, this tracks the bounding box of all kept
						// points across every piece, starting from the first kept point.
						if (isMatchWidthHeight) {
							if (pTmp == null) {
								minX = p.x;
								minY = p.y;
								maxX = p.x;
								maxY = p.y;
							} else {
								maxX = p.x > maxX ? p.x : maxX;
								minX = p.x < minX ? p.x : minX;
								maxY = p.y > maxY ? p.y : maxY;
								minY = p.y < minY ? p.y : minY;
							}
							width = maxX - minX;
							height = maxY - minY;
						}
						pTmp = p;
					}
				}
				
				// The last piece is added even when it is empty, and an empty piece yields an
				// empty Path.
				mTotalPoints.add(mPoints);
				
				pTmp = null;
				List<Path> paths = new ArrayList<Path>();
				int size = mTotalPoints.size();
				for(int i = 0; i < size; i++) {
					List<Point> lp = mTotalPoints.get(i);
					Path path = new Path();
					
					for (Point p : lp) {
						if (isMatchWidthHeight) {
							// Shifts the points so the bounding box starts at (0, 0); the Point
							// objects are the fresh ones from this run and are edited in place.
							p.set(p.x - minX, p.y - minY);
						}
						
						if (pTmp != null) {
							path.moveTo(pTmp.x, pTmp.y);
							path.lineTo(p.x, p.y);
						}
						pTmp = p;
					}
					
					// Resetting here keeps a line from joining the end of one piece to the start
					// of the next.
					pTmp = null;
					paths.add(path);
				}
				// The paths are built in a local list and swapped in at once, so onDraw sees
				// either the old set or the new one.
				synchronized (mPaths) {
					mPaths.clear();
					mPaths.addAll(paths);
				}
				
				// Pads the extent by one line width on each side. Example: a 100 by 50 px extent
				// with an 8 px line reports 116 by 66.
				if (isMatchWidthHeight) {
					width = (int) (width + (lineWidth * 2));
					height = (int) (height + (lineWidth * 2));
				}
				
				postInvalidate();
				
				if (mIDrawFinishCallback != null) {
					// Without isMatchWidthHeight the callback receives (0, 0).
					mIDrawFinishCallback.onDrawFinish(width, height);
				}
			}
		};
	}
	
	public CustomLineView(Context context, AMap amap, MapView map) {
		super(context);
		
		// dp to pixels of view
		float ratio = context.getResources().getDisplayMetrics().density;
		
		mMapView = map;
		// paint
		lineWidth = 4;
		
		lineWidth = lineWidth * ratio;
		mContext = context;
		mAmap = amap;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(Color.GREEN);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(lineWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeMiter(lineWidth);
        
        mToPixelsThread = new ToPixelsThread();
        mThreadExecutor.execute(mToPixelsThread);
	}

	public void setLineColor(int color) {
		mPaint.setColor(color);
	}

	/**
	 * The width is given in dp and stored in pixels; it also sets the padding added to the
	 * reported size.
	 */
	public void setLineWidth(float width) {
		float ratio = mContext.getResources().getDisplayMetrics().density;
		lineWidth = width;
		lineWidth = lineWidth * ratio;
		mPaint.setStrokeWidth(lineWidth);
	}

	/**
	 * 
	 * 说明：绘图完成回调
	 * 
	 * @param ondrawInterface
	 */
	public void setOndrawFinishCallback(IDrawFinishCallback ondrawInterface) {
		this.mIDrawFinishCallback = ondrawInterface;
	}

	/**
	 * 
	 * 说明：设置原始坐标点集
	 * 
	 * @param mLocations
	 */
	public void setmLocations(List<Location> mLocations) {
		this.mLocations = mLocations;
	}
	
	// 重新画图
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawing waits for a run to set the flag; while the flag stays true, the run resubmitted
		// below returns without rebuilding.
		if (mThreadRunned) {
			// 另开线程重新生成pixel点对象
			mThreadExecutor.execute(mToPixelsThread);
			
			canvas.save();

			synchronized (mPaths) {
				for(Path p : mPaths) {
					canvas.drawPath(p, mPaint);
				}
			}
			
			canvas.restore();
		}
	}

	public interface IDrawFinishCallback {
		public void onDrawFinish(int viewWidth, int viewHeight);
	}

	/**
	 * Empties the current paths and clears the flag, so the resubmitted run rebuilds them.
	 */
	public void reset() {
		clear();
		mThreadRunned = false;
		mThreadExecutor.execute(mToPixelsThread);
	}

	/**
	 * Empties each Path in place rather than removing it, so the list keeps its size until the
	 * next run replaces it.
	 */
	public void clear() {
		if (mPaint != null) {
			synchronized (mPaths) {
				for(Path p : mPaths) {
					p.reset();
				}
			}
		}
	}
}
