package com.calvitia.sports.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import android.os.Looper;

import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
// The dialog times its delays on System.currentTimeMillis() and its Handler on the looper's
// clock; instrumenting the package puts both on Robolectric's clock, so a slow first show on a
// loaded machine can't eat into minShowTime.
@Config(instrumentedPackages = "com.calvitia.sports.widget")
public class LoadingDialogTest {

	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void showsOnlyAfterMinDelay() {
		LoadingDialog dialog = new LoadingDialog(activity).minDelay(500);
		dialog.setMessage("wait");
		dialog.show();
		assertFalse(dialog.isShowing());
		idle(Duration.ofMillis(499));
		assertFalse(dialog.isShowing());
		idle(Duration.ofMillis(1));
		assertTrue(dialog.isShowing());
	}

	@Test
	public void dismissedBeforeDelayNeverShows() {
		LoadingDialog dialog = new LoadingDialog(activity).minDelay(500);
		dialog.show();
		idle(Duration.ofMillis(200));
		dialog.dismiss();
		idle(Duration.ofSeconds(2));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void staysUpForMinShowTimeThenHides() {
		ContentLoadingProgressDialog dialog = new ContentLoadingProgressDialog(activity);
		dialog.minDelay(0);
		dialog.minShowTime(1000);
		dialog.cancelable(true);
		dialog.show();
		assertTrue(dialog.isShowing());
		dialog.dismiss();
		assertTrue(dialog.isShowing());
		idle(Duration.ofMillis(500));
		assertTrue(dialog.isShowing());
		idle(Duration.ofMillis(600));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void showAgainWhileHidePendingKeepsItUp() {
		LoadingDialog dialog = new LoadingDialog(activity).minDelay(0).minShowTime(1000);
		dialog.show();
		dialog.dismiss();
		dialog.show();
		idle(Duration.ofSeconds(3));
		assertTrue(dialog.isShowing());
	}

	private static void idle(Duration d) {
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(d);
	}
}
