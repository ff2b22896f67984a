package com.calvitia.sports.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProgressWidgetsTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void progressWheelStepsUpToFinalAndReportsPercent() {
		ProgressWheel wheel = new ProgressWheel(activity);
		final List<Float> percents = new ArrayList<Float>();
		wheel.setIncrementCallback(new ProgressWheel.IProgressWheelCallback() {
			@Override
			public void onProgressIncrement(float progress) {
				percents.add(progress);
			}
		});
		wheel.resetCount();
		wheel.setFinalProgress(Math.round(360f * 75 / 100));
		// The rank screen's worker loop.
		while (wheel.getProgress() < wheel.getFinalProgress()) {
			wheel.incrementProgress();
		}
		assertEquals(270, wheel.getProgress());
		assertEquals(270, percents.size());
		assertEquals(75f, percents.get(269), 0.001f);
		wheel.resetCount();
		assertEquals(0, wheel.getProgress());
	}

	@Test
	public void roundProgressBarKeepsProgressInRange() {
		RoundProgressBar bar = new RoundProgressBar(activity);
		bar.setProgress(40);
		assertEquals(40, bar.getProgress());
		bar.setProgress(130);
		assertEquals(100, bar.getProgress());
		bar.setProgress(-5);
		assertEquals(0, bar.getProgress());
	}

	@Test
	public void bannerPagerStopsTimerWhileTouchedAndRestartsAfter() {
		final List<Integer> messages = new ArrayList<Integer>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(msg.what);
			}
		};
		MyViewPager pager = new MyViewPager(activity);
		pager.setHandler(handler);
		long now = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 10, 10, 0));
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[2, 3]", messages.toString());
	}

	@Test
	public void noSliderPagerIgnoresSwipesWhenPagingIsOff() {
		NoSliderViewPager pager = new NoSliderViewPager(activity);
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
		pager.setPagingEnabled(false);
		assertFalse(pager.onTouchEvent(down));
		assertFalse(pager.onInterceptTouchEvent(down));
	}
}
