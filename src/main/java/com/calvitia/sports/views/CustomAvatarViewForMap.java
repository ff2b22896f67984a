/*
 * Places avatar markers for nearby users on an AMap map. After setLocations, reset clears the
 * buffers and submits ToPixelsThread to a single-thread executor; that task projects each user's
 * coordinates to screen pixels, keeps those inside the screen and calls onDraw. drawAvatar then
 * inflates a layout per kept user, and on the UI thread fills it and loads the avatar with
 * Universal Image Loader before turning it into a marker. The mThreadRunned flag makes the
 * projection run once per reset, and the draw list is guarded by its own monitor.
 */
package com.calvitia.sports.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.calvitia.sports.R;
import com.calvitia.sports.entity.GetNearbyEntity;
import com.calvitia.sports.utils.LogUtils;
import com.calvitia.sports.utils.SimpleThreadFactory;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CustomAvatarViewForMap {

	/**
	 * Supplied by setLocations and read by ToPixelsThread.
	 */
	private List<GetNearbyEntity> nearbyEntities;
	/* 需要绘制的Entitys */
	private final List<NearbyEntity> mNearbyEntitysForDraw = new ArrayList<>();
	/* 由于超过显示屏幕而被忽略的范围内的小红点 */
	private final List<Integer> ignorePoint = new ArrayList<>();
	/* 可见的小红点 */
	private final List<VisiableAvatar> mVisiableAvatars = new ArrayList<>();

	/**
	 * A single worker, so projection passes never overlap each other.
	 */
	protected ExecutorService mThreadExecutor = Executors.newSingleThreadExecutor(new SimpleThreadFactory("CustomAvatarViewForMap"));

	/**
	 * Orders by ascending screen x; entries with the same x compare equal whatever their y.
	 */
	Comparator<NearbyEntity> comparator = new Comparator<NearbyEntity>() {
		@Override
		public int compare(NearbyEntity lhs, NearbyEntity rhs) {
			return lhs.point.x != rhs.point.x ? lhs.point.x - rhs.point.x : 0;
		}
	};

	private int screenWidth, screenHeight;
	/**
	 * Set when ToPixelsThread starts a pass and cleared by reset; while set, further runs of the
	 * task return at once.
	 */
	private boolean mThreadRunned = false;
	private ToPixelsThread mToPixelsThread;

	private AMap aMap;
	/**
	 * 小头像的显示范围，以marker为中心点，y定最小值
	 */
	private int markerWidth;
	private int markerHeight;
	private Activity mContext;

	public CustomAvatarViewForMap(Activity context, AMap aMap) {
		this.aMap = aMap;
		this.mContext = context;
		// Handed to the executor as a Runnable and not started itself, so its run executes on the
		// executor's worker.
		this.mToPixelsThread = new ToPixelsThread();
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		// 55 by 60 dp converted to pixels; e.g. density 3 gives 165 by 180.
		markerWidth = (int) (55 * context.getResources().getDisplayMetrics().density);
		markerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
	}

	public void onClickedMap(LatLng point) {

		Point pp = aMap.getProjection().toScreenLocation(point);
		for (VisiableAvatar avatar : mVisiableAvatars) {
			Point p = avatar.point;
		}
	}

	/**
	 * Runs at the end of ToPixelsThread.run on the worker; re-submitting the task does nothing
	 * because mThreadRunned is already true, and hasDrawFinish skips drawing while a previous
	 * drawAvatar is still in progress.
	 */
	protected void onDraw() {
		if (mThreadRunned) {
			mThreadExecutor.execute(mToPixelsThread);
			if (hasDrawFinish) {
				hasDrawFinish = false;
				drawAvatar();
				hasDrawFinish = true;
			}
		}
	}

	private boolean hasDrawFinish = true;

	/**
	 * The flag must be false before the task runs, or it returns without projecting.
	 */
	public void reset() {
		clear();
		mThreadRunned = false;
		// 重新计算每个头像的屏幕坐标
		mThreadExecutor.execute(mToPixelsThread);
	}

	public void clear() {
		// The size check happens outside the lock; the clear itself holds the list's monitor,
		// which ToPixelsThread also holds while filling it.
		if (mNearbyEntitysForDraw.size() > 0) {
			synchronized (mNearbyEntitysForDraw) {
				mNearbyEntitysForDraw.clear();
			}
		}
		if (ignorePoint.size() > 0) {
			synchronized (ignorePoint) {
				ignorePoint.clear();
			}
		}
	}
	/**
	 * drawMarker posts to the UI thread, so markers are added after this loop returns.
	 */
	private synchronized void drawAvatar() {
		if (mNearbyEntitysForDraw != null && mNearbyEntitysForDraw.size() > 0) {// 绘制小头像
			mVisiableAvatars.clear();
			//为每个实体添加头像marker
			synchronized (mNearbyEntitysForDraw) {
				for (final NearbyEntity entity : mNearbyEntitysForDraw) {
					// The count passed is the size of the whole draw list, so with 3 visible users
					// every marker shows 3; with a single user the count is hidden.
					drawMarker(mNearbyEntitysForDraw.size(),entity);
				}
			}
			aMap.postInvalidate();
		}
	}

	private synchronized void drawMarker(final int count,final NearbyEntity entity) {

		// Inflated on the caller's thread; its text and image are set only inside the UI-thread
		// runnable.
		final LinearLayout rlMaskAvatar = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.mask_people, null);
		final TextView mTvCount = (TextView) rlMaskAvatar.findViewById(R.id.tv_count);
		final ImageView mIvAvatar = (ImageView) rlMaskAvatar.findViewById(R.id.iv_avatar);
		LogUtils.d("", "avatar url=" + entity.getGetNearbyEntity().getAvataUrl());
		mContext.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (count > 1) {
					mTvCount.setText("" + count);
				} else {
					mTvCount.setText("");
					mTvCount.setVisibility(View.GONE);
				}
				// Without a URL the layout's default image is used; a failed or cancelled load
				// still adds the marker.
				if(!TextUtils.isEmpty( entity.getGetNearbyEntity().getAvataUrl())){
					ImageLoader.getInstance().displayImage(entity.getGetNearbyEntity().getAvataUrl(), mIvAvatar, new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							addAvatarMarker(entity, rlMaskAvatar);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							LogUtils.d("", "avatar load finish=" + imageUri);
								view.postInvalidate();
								addAvatarMarker(entity, rlMaskAvatar);
								aMap.postInvalidate();
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							addAvatarMarker(entity, rlMaskAvatar);
						}
					});
				} else {
					addAvatarMarker(entity, rlMaskAvatar);
				}
			}
		});
		LogUtils.d("", "count = " + count);
		aMap.postInvalidate();
	}

	/**
	 * The inflated view becomes the marker bitmap, centred on the user's position by the 0.5, 0.5
	 * anchor.
	 */
	private void addAvatarMarker(NearbyEntity entity, View view) {
		aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(new LatLng(entity.getNearbyEntity.getLatitude(), entity.getNearbyEntity.getLongitude())).title(entity.getNearbyEntity.getScreenName())
				.icon(BitmapDescriptorFactory.fromView(view)).snippet("hehe").draggable(true));
		aMap.postInvalidate();
	}

	/**
	 * Uses the map projection at the moment it runs, so pixel positions reflect the map as it was
	 * then.
	 */
	private class ToPixelsThread extends Thread {
		@SuppressLint("WrongCall")
		@Override
		public void run() {
			super.run();
			if (mThreadRunned)
				return;
			mThreadRunned = true;
			if (nearbyEntities == null || aMap == null)
				return;
			synchronized (mNearbyEntitysForDraw) {
				for (GetNearbyEntity entity : nearbyEntities) {
					LatLng geo = new LatLng(entity.getLatitude(), entity.getLongitude());
					Point point = aMap.getProjection().toScreenLocation(geo);
					// Points on or beyond any screen edge are dropped; e.g. with width 1080, x = 0
					// and x = 1080 are both excluded.
					if (point.x <= 0 || point.y <= 0 || point.x >= screenWidth || point.y >= screenHeight)
						continue;
					NearbyEntity e = new NearbyEntity();
					e.setPoint(point);
					e.setGetNearbyEntity(entity);
					mNearbyEntitysForDraw.add(e);
				}
			}
			onDraw();
		}
	}

	/**
	 * Read by the next projection pass; the list is stored as given, not copied.
	 */
	public void setLocations(List<GetNearbyEntity> entities) {
		nearbyEntities = entities;
	}

	private class VisiableAvatar {
		Point point;
		int count;
		Long uid;
	}

	private class NearbyEntity {
		Point point;
		GetNearbyEntity getNearbyEntity;

		public Point getPoint() {
			return point;
		}
		public void setPoint(Point point) {
			this.point = point;
		}
		public GetNearbyEntity getGetNearbyEntity() {
			return getNearbyEntity;
		}
		public void setGetNearbyEntity(GetNearbyEntity getNearbyEntity) {
			this.getNearbyEntity = getNearbyEntity;
		}

	}
}
