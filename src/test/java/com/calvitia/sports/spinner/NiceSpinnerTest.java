package com.calvitia.sports.spinner;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NiceSpinnerTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void tapOpensChoicesAndPickingOneShowsItAndTellsListener() {
		NiceSpinner spinner = new NiceSpinner(activity);
		activity.setContentView(spinner);
		spinner.setText("南山区");
		spinner.attachDataSource(Arrays.asList("南山区", "福田区", "宝安区"));
		final int[] picked = {-1};
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				picked[0] = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		spinner.performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		ListPopupWindow popup = Shadows.shadowOf(activity.getApplication()).getLatestListPopupWindow();
		ListView list = popup.getListView();
		assertEquals(3, list.getAdapter().getCount());
		list.performItemClick(list.getChildAt(2), 2, 2);
		assertEquals(2, picked[0]);
		assertEquals("宝安区", spinner.getText().toString());
	}
}
