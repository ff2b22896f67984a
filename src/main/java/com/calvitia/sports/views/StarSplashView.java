/*
 * Builds a splash layer of moving line images and animated star images. The constructor reads the
 * screen size and adds five pairs of hidden line views and three pairs of hidden star views. It
 * sizes the layout to full width and 1/2.5 of the screen height, then schedules the animators
 * through the handler: line moves 150 ms apart and 3000 ms star animators 500 ms apart. Every
 * animator is kept in a list so stopAnim can remove the views, cancel the animators and drop any
 * start still pending.
 */
package com.calvitia.sports.views;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.jcodecraeer.xrecyclerview.f;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.calvitia.sports.R;
import com.calvitia.sports.utils.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class StarSplashView extends FrameLayout {

	private Context context;
	/**
	 * Package-visible so StarRepeatListener can pick random star positions from it.
	 */
	int screenWidth;
	int screenHeight;
	
	private FrameLayout lineContainer;
	private FrameLayout starContainer;
	
	/**
	 * Both lists are kept so stopAnim can cancel every animator created here.
	 */
	private List<ObjectAnimator> alphaAnimators = new ArrayList<ObjectAnimator>();
	private List<ValueAnimator> moveAnimators = new ArrayList<ValueAnimator>();
	
	/**
	 * Carries the delayed animator starts; stopAnim removes whatever it has not yet run.
	 */
	private WeakHandler handler = new WeakHandler(this);
	
	public StarSplashView(Context context) {
		super(context);
		
		this.context = context;
		lineContainer = new FrameLayout(context);
		starContainer = new FrameLayout(context);
		screenHeight = ScreenUtils.getScreenHeight(context);
		screenWidth = ScreenUtils.getScreenWidth(context);
		
		// 画线
		addLines();
		// 画星
		addStars();
		
		// For a 1920 px tall screen the view is 768 px high.
		LayoutParams layoutParams = new LayoutParams(screenWidth, (int)(screenHeight/2.5));
		setLayoutParams(layoutParams);
		
		startMoveAnimations();
		
		startAlphaAnimations();
	}
	
	private void addLines() {
		for (int i = 0; i < 5; i++) {
			LayoutParams layoutParams = new LayoutParams(f.dip2px(context, 220), f.dip2px(context, 220));
			// The margin is a random base times the index, so the first pair (i = 0) always sits
			// at the left edge and later pairs tend to spread further right.
			layoutParams.leftMargin = f.dip2px(context, new Random().nextInt(160)) * i;
			
			View lineStrongView = new View(context);
			lineStrongView.setLayoutParams(layoutParams);
			
			LayoutParams layoutParams2 = new LayoutParams(f.dip2px(context, 165), f.dip2px(context, 165));
			View lineWeakView  = new View(context);
			lineWeakView.setLayoutParams(layoutParams2);
			layoutParams2.leftMargin = f.dip2px(context, new Random().nextInt(240)) * i;
			
			lineStrongView.setBackgroundResource(R.drawable.icon_splash_line_strong);
			lineWeakView.setBackgroundResource(R.drawable.icon_splash_line_weak);
			
			lineStrongView.setVisibility(View.GONE);
			lineWeakView.setVisibility(View.GONE);
			
			lineContainer.addView(lineStrongView);
			lineContainer.addView(lineWeakView);
		}
		addView(lineContainer);
	}
	
	private void addStars() {
		for (int i = 0; i < 3; i++) {
			// 星星
			View starView1 = new View(context);
			View starView2 = new View(context);
			
			starView1.setBackgroundResource(R.drawable.icon_splash_star_big);
			starView2.setBackgroundResource(R.drawable.icon_splash_star_small);
			
			starView1.setLayoutParams(new LayoutParams(f.dip2px(context, 5), f.dip2px(context, 5)));
			starView2.setLayoutParams(new LayoutParams(f.dip2px(context, 3), f.dip2px(context, 3)));
			
			// Both stars of a pair share one random spot in the top quarter, and
			// StarRepeatListener replaces it on each repeat.
			int randomPercentWidth = new Random().nextInt(screenWidth);
			int randomPercentHeight = new Random().nextInt(screenHeight/4);
			starView1.setX(randomPercentWidth);
			starView1.setY(randomPercentHeight);
			starView2.setX(randomPercentWidth);
			starView2.setY(randomPercentHeight);
			
			starView1.setVisibility(View.GONE);
			starView2.setVisibility(View.GONE);
			
			starContainer.addView(starView1);
			starContainer.addView(starView2);
		}
		addView(starContainer);
	}
	
	private void startMoveAnimations() {
		// There are ten children, two per pass of addLines, so the starts fall at 0, 150, ... 1350
		// ms.
		for (int i = 0; i < lineContainer.getChildCount(); i++) {
			final View view = lineContainer.getChildAt(i);
			
			ValueAnimator anim = new ValueAnimator();
			anim.setDuration(1500);
			// A single placeholder value, because LineEvaluator works only from the fraction.
			anim.setObjectValues(new PointF(0, 0));
			anim.setInterpolator(new LinearInterpolator());
			// With Integer.MAX_VALUE repeats the animator in effect runs until stopAnim cancels
			// it.
			anim.setRepeatCount(Integer.MAX_VALUE);
			anim.setEvaluator(new LineEvaluator(StarSplashView.this, view));
			moveAnimators.add(anim);
			
			handler.postDelayed(new MoveStarter(StarSplashView.this, anim, view), i * 150);
		}
	}
	
	private void startAlphaAnimations() {
		// There are six star children, started at 0, 500, ... 2500 ms.
		for (int i = 0; i < starContainer.getChildCount(); i++) {
			final View view = starContainer.getChildAt(i);
			
			// Animates a float from 1.0 to 0.0 over 3000 ms under the property name as given.
			ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "zhy", 1.0f, 0.0f).setDuration(3000);
			alphaAnimators.add(alpha);
			alpha.setRepeatCount(Integer.MAX_VALUE);
			alpha.addListener(new StarRepeatListener(StarSplashView.this, view));
			alpha.addUpdateListener(new AlphaUpdateListener(StarSplashView.this, view));
			
			handler.postDelayed(new AnimatorStarter(StarSplashView.this, alpha), i * 500);
		}
		
	}
	
	public void stopAnim(){
		this.removeAllViews();
		
		if (moveAnimators != null && moveAnimators.size() > 0) {
			for (ValueAnimator animator : moveAnimators) {
				if (animator != null) {
					animator.cancel();
				}
			}
			moveAnimators.clear();
		}
		
		if (alphaAnimators != null && alphaAnimators.size() > 0) {
			for (ObjectAnimator animator : alphaAnimators) {
				if (animator != null) {
					animator.cancel();
				}
			}
			alphaAnimators.clear();
		}
		
		// A null token removes every pending callback and message, so no delayed starter runs
		// after stopping.
		handler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * Holds the view through a WeakReference so a queued message does not keep it reachable. It
	 * forwards messages only while the view is still alive.
	 */
	static class WeakHandler extends Handler {
		
		private WeakReference<StarSplashView> viewRef;
		
		public WeakHandler(StarSplashView view) {
			viewRef = new WeakReference<StarSplashView>(view);
		}
		
		@Override
		public void handleMessage(Message msg) {
			StarSplashView view = viewRef.get();
			if (view != null)
				super.handleMessage(msg);
		}
	}

}
