package com.calvitia.sports.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import android.os.Looper;

import org.robolectric.Shadows;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RiseNumberTextViewTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void countsUpToWholeNumberAndTellsEnd() {
		RiseNumberTextView view = new RiseNumberTextView(activity);
		final int[] ends = {0};
		view.setOnEnd(new RiseNumberTextView.EndListener() {
			@Override
			public void onEndFinish() {
				ends[0]++;
			}
		});
		view.withNumber(120, 480).setDuration(1000);
		view.start();
		assertTrue(view.isRunning());
		idle(Duration.ofMillis(1100));
		assertEquals("480", view.getText().toString());
		assertFalse(view.isRunning());
		assertEquals(1, ends[0]);
	}

	@Test
	public void decimalNumberShowsTwoPlaces() {
		RiseNumberTextView view = new RiseNumberTextView(activity);
		view.withNumber(2.5f).setDuration(300);
		view.start();
		idle(Duration.ofMillis(400));
		assertEquals("2.50", view.getText().toString());
	}

	private static void idle(Duration d) {
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(d);
	}
}
