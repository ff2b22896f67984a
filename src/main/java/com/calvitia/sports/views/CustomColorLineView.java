/*
 * Draws a recorded route over an AMap map as colored line segments, with start, end and
 * per-kilometer markers. A background run on a single-thread executor projects each Location to
 * screen pixels and splits the route wherever the color in its extras changes. It then builds one
 * Path per segment, and onDraw strokes each path with a gradient, solid or dashed paint chosen
 * from neighboring segment colors. The segment, color, marker and split lists are shared between
 * the two threads and are written and read under the view's own lock. A run sets mThreadRunned
 * before doing any work, so reset() or setThreadRunned(false) must clear it before a later run
 * rebuilds anything.
 */
package com.calvitia.sports.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.calvitia.sports.R;
import com.calvitia.sports.utils.DateTimeUtils;
import com.calvitia.sports.utils.LogUtils;
import com.calvitia.sports.utils.SimpleThreadFactory;
import com.calvitia.sports.utils.WaypointAnalysis;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CustomColorLineView extends View {
	private final String TAG = CustomColorLineView.class.getSimpleName();
	private Context mContext;
	private AMap mAmap;
	private MapView mMapView;
	private List<Location> mLocations;
	private IDrawFinishCallback mIDrawFinishCallback;

	/**
	 * Screen points grouped into runs of equal color; a run that ends at a color change also holds
	 * the first point of the next run, so adjacent paths meet. Example: colors A,A,B,B give
	 * [p1,p2,p3] and [p3,p4].
	 */
	private final List<List<Point>> mTotalPoints = new ArrayList<List<Point>>();
	/**
	 * One Path per entry of mTotalPoints at the same index; onDraw relies on this alignment.
	 */
	private final List<Path> mPaths = new ArrayList<Path>();

	private final List<List<Point>> mInvalidPoints = new ArrayList<List<Point>>();
	private final List<Path> mInvalidPath = new ArrayList<Path>();

	/**
	 * Time from the extras of each kilometer-flagged location, in the same order as
	 * kilomiterSplitPoint.
	 */
	private final List<Long> kilomiterSplitTime = new ArrayList<Long>();
	private final List<Point> kilomiterSplitPoint = new ArrayList<Point>();
	
	/**
	 * A single thread, so repeated submissions of the same ToPixelsThread run one after another,
	 * never at the same time.
	 */
	protected ExecutorService mThreadExecutor = Executors.newSingleThreadExecutor(new SimpleThreadFactory("CustomLinView"));
	
	private Paint mPaint;
	private float lineWidth = 4;
	private Point mPointStart, mPointEnd;
	/**
	 * Set at the start of each run that gets past the check; while it is true, further runs return
	 * at once and onDraw is allowed to draw.
	 */
	private boolean mThreadRunned = false;
	private boolean isDrawStartEndMarker = true;
	private boolean isDrawKilometer = true;
	private boolean isMatchWidthHeight = false;

	private int viewWidth;
	private int viewHeight;
	private WaypointAnalysis mWaypointAnalysis;
	
	private int marker_start_end_width;
	private int marker_start_end_height;
	
	private Drawable markerStart;
	private Drawable markerEnd;
	
	private LinearLayout rlMarkerKilmeter;
	private TextView mTvKilometer;
	private TextView mTvTime;
	
	private ToPixelsThread mToPixelsThread;
	
	/**
	 * Color of each segment, index-aligned with mTotalPoints: the first kept point's color, then
	 * the new color at each change.
	 */
	private List<Integer> mTotalColors = new ArrayList<Integer>();

	/**
	 * Used only as a Runnable submitted to mThreadExecutor, never started as a thread of its own.
	 */
	private class ToPixelsThread extends Thread {
		public void run() {
			super.run();
			if (mThreadRunned) {
				return;
			}
			// The flag is set before the null checks, so a run with no locations or no map still
			// counts as done, and later runs skip until the flag is cleared.
			mThreadRunned = true;

			if (mLocations != null && mAmap != null) {
				int width = 0, height = 0;
				Point pTmp = null;

				synchronized (CustomColorLineView.this) {
				kilomiterSplitPoint.clear();
				kilomiterSplitTime.clear();

				List<Point> mPoints = new ArrayList<Point>();
				int lastColor = 0;
				
				mPaths.clear();
				mTotalPoints.clear();
				mTotalColors.clear();
				
				mInvalidPath.clear();
				mInvalidPoints.clear();
				
				for (Location l : mLocations) {
					// Pixels come from the map's projection at the moment of the run, so they
					// match the camera position at that time.
					Point p = mAmap.getProjection().toScreenLocation(new LatLng(l.getLatitude(), l.getLongitude()));
					Bundle b = l.getExtras();
					
					// A point that lands on the same pixel as the previous kept point is dropped,
					// except for locations whose accuracy is exactly -1110f, which pass this check
					// regardless.
					if(!(pTmp != null 
							&& pTmp.x == p.x 
							&& pTmp.y == p.y) || l.getAccuracy() == -1110f) {
						
						// Locations without extras are skipped entirely and do not update pTmp, so
						// the next comparison is against the last location that had extras.
						if(b != null){
							if(b.getBoolean("kilometer")) {
								kilomiterSplitPoint.add(p);
								kilomiterSplitTime.add(b.getLong("time"));
							}
							if(pTmp == null) {
								lastColor = b.getInt("color");
								mPointStart = p;
								mPoints.add(p);
								mTotalColors.add(lastColor);
							} else {
								int color = b.getInt("color");
								if(lastColor == color){
									mPoints.add(p);
								} else {
									mPoints.add(p);
									mTotalPoints.add(mPoints);
									mTotalColors.add(color);
									mPoints = new ArrayList<Point>();
									mPoints.add(p);
								}
								lastColor = color;
							}
							pTmp = p;
						}
						
					} else {
						LogUtils.d(TAG, "Ignore Same Point");
					}
				}

				// The end marker goes at the last location with extras that passed the duplicate
				// check; it is null if none did.
				mPointEnd = pTmp;
				// The open segment is appended when it holds a point; with no kept point mTotalPoints stays empty.
				if (!mPoints.isEmpty()) {
					mTotalPoints.add(mPoints);
				}

				int size = mTotalPoints.size();
				for (int i = 0; i < size; i++) {
					List<Point> lp = mTotalPoints.get(i);
					pTmp = null;
					Path path = new Path();
					
					// Each consecutive pair of points becomes its own moveTo/lineTo subpath.
					for (Point p : lp) {
						if (pTmp == null) {
							pTmp = p;
							continue;
						} else {
							path.moveTo(pTmp.x, pTmp.y);
							path.lineTo(p.x, p.y);
							pTmp = p;
						}
					}
					
					// Every segment holds at least one point, since a point is added before any
					// segment is closed; a one-point segment gets a zero-length subpath at that
					// point instead of an empty Path.
					if(lp.size() <= 1) {
						LogUtils.d(TAG, "just one point");
						Point p = lp.get(0);
						path.moveTo(pTmp.x, pTmp.y);
						path.lineTo(p.x, p.y);
					}
					mPaths.add(path);
				}
				}

				// Requests a redraw from the worker thread; width and height stay 0 in this class,
				// so the callback always receives (0, 0).
				postInvalidate();

				if (mIDrawFinishCallback != null) {
					mIDrawFinishCallback.onDrawFinish(width, height);
				}
			}
		};
	}

	/**
	 * Sizes are converted from dp using the display density; at density 2 the line is 8 px and the
	 * start/end markers are 64 by 89 px. A first run is submitted here, and it may execute before
	 * setmLocations is called.
	 */
	public CustomColorLineView(Context context, AMap amap, MapView map) {
		super(context);
		
		// dp to pixels of view
		float ratio = context.getResources().getDisplayMetrics().density;
		
		mMapView = map;

		// paint
		lineWidth = 4;
		lineWidth = lineWidth * ratio;
		mContext = context;
		
		marker_start_end_width = (int) (32 * ratio);
		marker_start_end_height = (int) (44.8 * ratio);
		markerStart = context.getResources().getDrawable(R.drawable.sporting_icon_start);
		markerEnd = context.getResources().getDrawable(R.drawable.running_icon_final);
		
		// One inflated marker layout, with no parent, is reused for every kilometer label and is
		// measured and laid out by hand when drawn.
		rlMarkerKilmeter = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.mark_on_map_kilometer, null);
		mTvKilometer = (TextView) rlMarkerKilmeter.findViewById(R.id.tv_kilometer);
		mTvTime = (TextView) rlMarkerKilmeter.findViewById(R.id.tv_time);
		
		mAmap = amap;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(Color.GREEN);
		mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(lineWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeMiter(lineWidth);
        
		mToPixelsThread = new ToPixelsThread();
        
        mThreadExecutor.execute(mToPixelsThread);
	}
	
	/**
	 * Passing false lets the next run rebuild the paths, and also stops onDraw from drawing until
	 * that run starts.
	 */
	public void setThreadRunned(boolean mThreadRunned) {
		this.mThreadRunned = mThreadRunned;
	}
	
	public void setMatchWidthHeight(boolean isMatchWidthHeight) {
		this.isMatchWidthHeight = isMatchWidthHeight;
	}

	public void setViewHeight(int viewHeight) {
		this.viewHeight = viewHeight;
	}

	public void setViewWidth(int viewWidth) {
		this.viewWidth = viewWidth;
	}

	public void setLineColor(int color) {
		mPaint.setColor(color);
	}

	/**
	 * The width is given in dp and multiplied by density; the stored pixel value also sizes the
	 * dash pattern and the kilometer marker offset.
	 */
	public void setLineWidth(float width) {
		float ratio = mContext.getResources().getDisplayMetrics().density;
		lineWidth = width;
		lineWidth = lineWidth * ratio;
		mPaint.setStrokeWidth(lineWidth);
	}
	
	public void setDrawStartEndMarker(boolean isDraw) {
		this.isDrawStartEndMarker = isDraw;
	}
	
	public void setDrawKilometer(boolean isDraw) {
		this.isDrawKilometer = isDraw;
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
			
			// Holding the view's lock keeps the worker from clearing or refilling the lists while
			// they are read.
			synchronized (this) {
			canvas.save();
			
			int size = mPaths.size();
			
			for(int i = 0; i < size; i++) {
				// The dash effect set for a black segment is cleared on each pass; otherwise it
				// would carry over to every later segment.
				mPaint.setPathEffect(null);
				mPaint.setStrokeJoin(Paint.Join.ROUND);
				
				Point mPointStart = mTotalPoints.get(i).get(0);
				Point mPointEnd = mTotalPoints.get(i).get(mTotalPoints.get(i).size() - 1);
				
				// color1 is the segment's own color and color2 is the next segment's, capped at
				// the last index. Example with colors A,B,C: segment 0 blends A to B, segment 1
				// blends B to C, and segment 2 stays C.
				int askColor1 = i >= mTotalColors.size()? 0 : i;
				int askColor2 = i + 1 >= mTotalColors.size() - 1 ? mTotalColors.size() - 1 : i + 1;
				
				int color1 = mTotalColors.get(askColor1);
				int color2 = mTotalColors.get(askColor2);
				
				// A zero color on either side draws the segment in color1 alone, with no blend.
				if(color1 == 0 || color2 == 0){
					LogUtils.d("", "set paused line color");
					mPaint.setShader(new LinearGradient(mPointStart.x, mPointStart.y, mPointEnd.x, mPointEnd.y, color1, color1, Shader.TileMode.CLAMP));
				} else if(color1 == Color.BLACK || color2 == Color.BLACK) {
					LogUtils.d("", "set invalidate line color");
					mPaint.setPathEffect(new DashPathEffect(new float[]{ lineWidth, lineWidth * 2 }, 0));
					mPaint.setShader(new LinearGradient(mPointStart.x, mPointStart.y, mPointEnd.x, mPointEnd.y, color1, color1, Shader.TileMode.CLAMP));
				} else {
					// The gradient runs from the segment's first point to its last; CLAMP holds
					// the end colors beyond those points.
					mPaint.setShader(new LinearGradient(mPointStart.x, mPointStart.y, mPointEnd.x, mPointEnd.y, color1, color2, Shader.TileMode.CLAMP));
				}
				
				canvas.drawPath(mPaths.get(i), mPaint);
			}

			// These are the fields holding the whole route's first and last kept point, not the
			// per-segment locals declared inside the loop.
			if (isDrawStartEndMarker) {
				drawStartEndMarker(canvas, mPointStart, markerStart);
				drawStartEndMarker(canvas, mPointEnd, markerEnd);
			}
			
			if(isDrawKilometer){
				drawKimometerMarker(canvas);
			}
			
			canvas.restore();
			}
		}
	}

	/**
	 * Centers the drawable horizontally on p and puts its bottom 10 px below p.y; with an 89 px
	 * tall marker, top is p.y - 79 and bottom is p.y + 10. A null point draws nothing.
	 */
	private void drawStartEndMarker(Canvas canvas, Point p, Drawable marker) {
		if (p != null) {
			int left = p.x - (marker_start_end_width / 2);
			int right = p.x + (marker_start_end_width / 2);
			int top = p.y - marker_start_end_height + 10;
			int bottom = top + marker_start_end_height;
			
			marker.setBounds(left, top, right, bottom);
			marker.draw(canvas);
		}
	}

	/**
	 * When called from onDraw the lock is already held, which Java's reentrant monitors allow.
	 * Labels are numbered from 1 in list order, and a split with no matching time shows empty
	 * text.
	 */
	private synchronized void drawKimometerMarker(Canvas canvas) {
		if (kilomiterSplitPoint != null && kilomiterSplitPoint.size() > 0) {
			int size = kilomiterSplitPoint.size();
			for (int i = 0; i < size; i++) {
				Point p = kilomiterSplitPoint.get(i);

				mTvKilometer.setText(String.valueOf(i + 1));
				if(i < kilomiterSplitTime.size()) {
					// The stored time is integer-divided by 1000 before formatting.
					mTvTime.setText(DateTimeUtils.formatElapsedTime(kilomiterSplitTime.get(i) / 1000));
				} else {
					mTvTime.setText("");
				}
				
				// 按照内容大小重新布局
				rlMarkerKilmeter.measure(0, 0);
				// measure(0, 0) passes unspecified specs, so the layout sizes itself to its text;
				// layout then applies that measured size before drawing.
				rlMarkerKilmeter.layout(0, 0, rlMarkerKilmeter.getMeasuredWidth(), rlMarkerKilmeter.getMeasuredHeight());
				
				canvas.save();
				// Shifts the canvas so the marker is centered on p, with its bottom half a line
				// width below p.y.
				canvas.translate(p.x - rlMarkerKilmeter.getMeasuredWidth() / 2, p.y - rlMarkerKilmeter.getMeasuredHeight() + lineWidth / 2);
				rlMarkerKilmeter.draw(canvas);
				canvas.restore();
			}
		}
	}

	public interface IDrawFinishCallback {
		public void onDrawFinish(int viewWidth, int viewHeight);
	}

	/**
	 * Clears the drawn results, then lets a new run rebuild them from the current locations and
	 * map projection.
	 */
	public void reset() {
		clear();
		mThreadRunned = false;
		mThreadExecutor.execute(mToPixelsThread);
	}
	
	/**
	 * mTotalPoints and mTotalColors are left as they are; onDraw loops over mPaths.size(), so once
	 * mPaths is empty it reads neither of them.
	 */
	public void clear() {
		synchronized (this) {
			mPaths.clear();
		}
		
		synchronized (this) {
			mInvalidPath.clear();
		}
		
		mPointStart = null;
		mPointEnd = null;
		
		synchronized (this) {
			kilomiterSplitPoint.clear();
		}
		
		synchronized (this) {
			kilomiterSplitTime.clear();
		}
	}
}
