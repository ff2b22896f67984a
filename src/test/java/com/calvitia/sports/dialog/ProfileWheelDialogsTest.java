package com.calvitia.sports.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.calvitia.sports.R;
import com.wx.wheelview.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfileWheelDialogsTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void ageWheelShowsAgesAndConfirmReportsChosenAge() {
		final Object[] got = new Object[2];
		List<String> ages = ProfileWheelDialogs.createAges();
		ProfileWheelDialogs.showAgeWheelDialog(activity, "年龄", "周岁", ages, 17, new WheelView.b() {
			@Override
			public void onItemSelected(int position, Object item) {
				got[0] = position;
				got[1] = item;
			}
		});
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("年龄", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
		WheelView wheel = (WheelView) dialog.findViewById(R.id.wheelview);
		assertEquals("22", wheel.getSelectionItem());

		wheel.setSelection(20);
		dialog.findViewById(R.id.dialog_btn_confirm).performClick();

		assertFalse(dialog.isShowing());
		assertEquals(20, got[0]);
		assertEquals("25", got[1]);
	}

	@Test
	public void cancelOnlyCloses() {
		final int[] calls = {0};
		ProfileWheelDialogs.showAgeWheelDialog(activity, "年龄", "", ProfileWheelDialogs.createAges(), 0, new WheelView.b() {
			@Override
			public void onItemSelected(int position, Object item) {
				calls[0]++;
			}
		});
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_btn_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(0, calls[0]);
	}
}
