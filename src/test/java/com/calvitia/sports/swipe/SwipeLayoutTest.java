package com.calvitia.sports.swipe;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwipeLayoutTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private static class Events implements SwipeLayout.SlideListener {
		final List<String> seen = new ArrayList<String>();

		@Override
		public void onSlided(boolean isShow) {
			seen.add(isShow ? "open" : "closed");
		}

		@Override
		public void onClick() {
			seen.add("click");
		}
	}

	private SwipeLayout row() {
		SwipeLayout row = new SwipeLayout(activity);
		row.addView(new TextView(activity));
		Button delete = new Button(activity);
		delete.setLayoutParams(new ViewGroup.LayoutParams(120, 60));
		row.addView(delete);
		row.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
		row.layout(0, 0, 400, 60);
		return row;
	}

	private static void touch(View v, int action, float x) {
		long now = SystemClock.uptimeMillis();
		v.onTouchEvent(MotionEvent.obtain(now, now, action, x, 30, 0));
	}

	@Test
	public void tapOnClosedRowIsAClick() {
		SwipeLayout row = row();
		Events events = new Events();
		row.setOnSlide(events);
		touch(row, MotionEvent.ACTION_DOWN, 200);
		touch(row, MotionEvent.ACTION_UP, 200);
		assertEquals("[click]", events.seen.toString());
	}

	@Test
	public void slidingLeftOpensAndRevertCloses() {
		SwipeLayout row = row();
		Events events = new Events();
		row.setOnSlide(events);
		touch(row, MotionEvent.ACTION_DOWN, 300);
		touch(row, MotionEvent.ACTION_MOVE, 250);
		touch(row, MotionEvent.ACTION_MOVE, 200);
		touch(row, MotionEvent.ACTION_UP, 200);
		assertEquals("[open]", events.seen.toString());
		row.revert();
		assertEquals("[open, closed]", events.seen.toString());
		row.revert();
		assertEquals("[open, closed]", events.seen.toString());
	}

	@Test
	public void shortSlideSpringsBackClosed() {
		SwipeLayout row = row();
		Events events = new Events();
		row.setOnSlide(events);
		touch(row, MotionEvent.ACTION_DOWN, 300);
		touch(row, MotionEvent.ACTION_MOVE, 270);
		touch(row, MotionEvent.ACTION_UP, 270);
		assertEquals("[]", events.seen.toString());
	}
}
