package com.calvitia.sports.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.calvitia.sports.R;
import com.jcodecraeer.xrecyclerview.SimpleViewSwithcer;
import com.jcodecraeer.xrecyclerview.progressindicator.AVLoadingIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProgressDialogHelperTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void showsSpinningIndicatorAndPercentThenCancels() {
		ProgressDialogHelper.showProgress(activity);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		SimpleViewSwithcer holder = (SimpleViewSwithcer) dialog.findViewById(R.id.progressbar);
		assertTrue(holder.getChildAt(0) instanceof AVLoadingIndicatorView);
		assertTrue(holder.getChildAt(0) == ProgressDialogHelper.indicatorView);

		ProgressDialogHelper.updateProgress(42);
		assertEquals("正在更新（42%)", ((TextView) dialog.findViewById(R.id.textview)).getText().toString());

		ProgressDialogHelper.cancelProgress();
		assertFalse(dialog.isShowing());
		ProgressDialogHelper.updateProgress(50);
		assertEquals("正在更新（42%)", ((TextView) dialog.findViewById(R.id.textview)).getText().toString());
	}

	@Test
	public void secondShowReplacesFirstDialog() {
		ProgressDialogHelper.showProgress(activity);
		Dialog first = ShadowDialog.getLatestDialog();
		ProgressDialogHelper.showProgress(activity, false);
		Dialog second = ShadowDialog.getLatestDialog();
		assertNotSame(first, second);
		assertFalse(first.isShowing());
		assertTrue(second.isShowing());
		ProgressDialogHelper.cancelProgress();
	}
}
