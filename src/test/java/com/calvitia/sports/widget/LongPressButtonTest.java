package com.calvitia.sports.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import android.os.Looper;

import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LongPressButtonTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private static class Recorder implements LongPressButton.ProgressListener {
		final List<Integer> progress = new ArrayList<Integer>();
		int endReason = -1;
		int endProgress = -1;

		@Override
		public void onButtonPressProgress(int p) {
			progress.add(p);
		}

		@Override
		public void onButtonPressEnd(int reason, int p) {
			endReason = reason;
			endProgress = p;
		}
	}

	private static void touch(LongPressButton button, int action) {
		long now = SystemClock.uptimeMillis();
		button.onTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
	}

	@Test
	public void holdingReportsProgressUpToHundredAndReleaseEnds() {
		LongPressButton button = new LongPressButton(activity);
		Recorder recorder = new Recorder();
		button.setProgressListener(recorder);
		touch(button, MotionEvent.ACTION_DOWN);
		idle(Duration.ofMillis(900));
		assertEquals(Integer.valueOf(2), recorder.progress.get(0));
		assertEquals(Integer.valueOf(100), recorder.progress.get(recorder.progress.size() - 1));
		assertEquals(50, recorder.progress.size());
		touch(button, MotionEvent.ACTION_UP);
		assertEquals(LongPressButton.END_RELEASED, recorder.endReason);
		assertTrue(recorder.endProgress >= 100);
	}

	@Test
	public void shortPressEndsBelowHundredAndStopsReporting() {
		LongPressButton button = new LongPressButton(activity);
		Recorder recorder = new Recorder();
		button.setProgressListener(recorder);
		touch(button, MotionEvent.ACTION_DOWN);
		idle(Duration.ofMillis(150));
		touch(button, MotionEvent.ACTION_UP);
		int reported = recorder.progress.size();
		idle(Duration.ofMillis(500));
		assertEquals(reported, recorder.progress.size());
		assertEquals(LongPressButton.END_RELEASED, recorder.endReason);
		assertTrue(recorder.endProgress > 0 && recorder.endProgress < 100);
	}

	@Test
	public void cancelledTouchEndsWithCancelReason() {
		LongPressButton button = new LongPressButton(activity);
		Recorder recorder = new Recorder();
		button.setProgressListener(recorder);
		touch(button, MotionEvent.ACTION_DOWN);
		touch(button, MotionEvent.ACTION_CANCEL);
		assertEquals(LongPressButton.END_CANCELLED, recorder.endReason);
	}

	private static void idle(Duration d) {
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(d);
	}
}
