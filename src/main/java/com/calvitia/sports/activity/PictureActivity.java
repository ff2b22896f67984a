/*
 * Shows a swipeable gallery of the image URLs from the intent's "image" list, starting at
 * "currentPosition" with a 1-based "n/total" counter. One ImageView per URL is created up front in
 * pageViews. PictureAdapter attaches and detaches those same views, and ImageLoader fills each one
 * as it is instantiated. ZoomTouchListener drags and pinch-zooms an image by rebuilding
 * currentImageView's matrix.
 */
package com.calvitia.sports.activity;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.utils.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public class PictureActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {
	private TextView pageText;
	private ImageView currentImageView;
	private Context context;
	/**
	 * Static, so all instances share it and each onCreate replaces it.
	 */
	static ArrayList<String> imageUrls;
	private List<View> pageViews = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture);
		initDefaultHeadBar();
		setTitle3("");
		ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
		pageText = (TextView) findViewById(R.id.page_text);
		imageUrls = getIntent().getStringArrayListExtra("image");
		int currentPosition = getIntent().getIntExtra("currentPosition", 0);
		// 设置适配器
		PictureAdapter pictureAdapter = new PictureAdapter(context, pageViews);
		viewPager.setAdapter(pictureAdapter);
		// 添加视图
		if (null != imageUrls && 0 != imageUrls.size()) {
			for (int i = 0; i < imageUrls.size(); i++) {
				ImageView imageView = new ImageView(this);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				pageViews.add(imageView);
			}
		}

		// The views were added after setAdapter, so the pager must be told the count changed
		// before setCurrentItem can reach them.
		pictureAdapter.notifyDataSetChanged();

		viewPager.setOnPageChangeListener(this);
		if (null != imageUrls && 0 != imageUrls.size()) {
			pageText.setText(currentPosition + 1 + "/" + imageUrls.size());
		}
		viewPager.setCurrentItem(currentPosition);
	}

	class PictureAdapter extends PagerAdapter {
		final PictureActivity outerActivity = PictureActivity.this;
		Context context;
		List<View> views;

		public PictureAdapter(Context context, List<View> views) {

			this.context = context;
			this.views = views;
		}

		@Override
		public Object instantiateItem(ViewGroup collection, int position) {

			// ViewPager also instantiates neighbouring pages, so this holds the page created last,
			// not necessarily the one on screen.
			currentImageView = (ImageView) views.get(position);
			collection.addView(currentImageView);

			ImageLoader.getInstance().displayImage(imageUrls.get(position),
					currentImageView,
					ImageOptions.getDefaultDisplayOption(R.color.color_e9e9e9));
			currentImageView.setOnLongClickListener(new ImageLongClickListener(
					this, position));
			return currentImageView;
		}

		@Override
		public int getCount() {
			return (pageViews == null) ? 0 : pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup collection, int position, Object view) {
			// The view stays in pageViews, so instantiateItem can add it again later.
			collection.removeView(pageViews.get(position));
		}
	}

	@Override
	public void onPageScrollStateChanged(int item) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Index 2 of 5 images shows "3/5".
		pageText.setText(position + 1 + "/" + imageUrls.size());
	}

	/**
	 * Each gesture starts from the image matrix saved at the first or second touch. Every move
	 * rebuilds matrix from that saved copy, so it applies the total offset or scale since the
	 * gesture began rather than adding up steps.
	 */
	private final class ZoomTouchListener implements android.view.View.OnTouchListener {

		private float oldDist;
		private Matrix matrix;
		private Matrix savedMatrix;
		private PointF midPoint;
		private int mode;
		private PointF startPoint;
		private static final int MODE_DRAG = 1;
		private static final int MODE_ZOOM = 2;

		public ZoomTouchListener() {
			mode = 0;
			startPoint = new PointF();
			matrix = new Matrix();
			savedMatrix = new Matrix();
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				mode = MODE_DRAG;
				savedMatrix.set(currentImageView.getImageMatrix());
				startPoint.set(event.getX(), event.getY());
				break;
			// Lifting any finger ends the gesture, so a remaining finger does not drag until a new
			// ACTION_DOWN.
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
				mode = 0;
				break;
			case MotionEvent.ACTION_POINTER_DOWN: // 放大
				mode = MODE_ZOOM;
				oldDist = spacing(event);
				// Only a spacing over 10 px sets a new midpoint and saved matrix; a smaller one
				// leaves them unchanged.
				if (oldDist > 10F) {
					midPoint = calculateMidPoint(event);
					savedMatrix.set(currentImageView.getImageMatrix());
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == MODE_DRAG) {
					float dx = event.getX() - startPoint.x; // 移动距离计算
					float dy = event.getY() - startPoint.y;
					matrix.set(savedMatrix);
					matrix.postTranslate(dx, dy);
				} else if (mode == MODE_ZOOM) {
					float newDist = spacing(event);
					if (newDist > 10F) {
						// Fingers moving from 100 px to 150 px apart give a scale of 1.5, applied
						// about the midpoint.
						float scale = newDist / oldDist;// 放大或缩小
						matrix.set(savedMatrix);
						matrix.postScale(scale, scale, midPoint.x, midPoint.y);
					}
				}
				break;
			}
			// Applied after every event, including finger lifts, so the last matrix stays on the
			// image.
			currentImageView.setImageMatrix(matrix);// 重新绘制图片
			return true;
		}

		// 两点距离计算
		private float spacing(MotionEvent event) {
			// Needs two pointers; points (0,0) and (30,40) are 50 px apart.
			float x = event.getX(1) - event.getX(0);
			float y = event.getY(1) - event.getY(0);
			return (float) Math.sqrt(x * x + y * y);
		}

		private PointF calculateMidPoint(MotionEvent event) {
			float x = event.getX(1) + event.getX(0);
			float y = event.getY(1) + event.getY(0);
			return new PointF(x / 2f, y / 2f);
		}
	}
}
