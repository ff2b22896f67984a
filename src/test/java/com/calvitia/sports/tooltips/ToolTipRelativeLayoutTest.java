package com.calvitia.sports.tooltips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolTipRelativeLayoutTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void showsContentForViewAndReportsTap() {
		ToolTipRelativeLayout layer = new ToolTipRelativeLayout(activity);
		View target = new View(activity);
		layer.addView(target);
		activity.setContentView(layer);
		TextView content = new TextView(activity);
		content.setText("您已成功加入跑团");
		ToolTip toolTip = new ToolTip().withContentView(content).withAnimationType(ToolTip.AnimationType.NONE);

		ToolTipView view = layer.showToolTipForView(toolTip, target);

		assertSame(view, layer.getChildAt(1));
		assertSame(view, ((View) content.getParent()).getParent());
		final ToolTipView[] tapped = new ToolTipView[1];
		view.setOnToolTipViewClickedListener(new ToolTipView.OnToolTipViewClickedListener() {
			@Override
			public void onToolTipViewClicked(ToolTipView toolTipView) {
				tapped[0] = toolTipView;
			}
		});
		view.performClick();
		assertSame(view, tapped[0]);
		assertEquals(2, layer.getChildCount());
	}

	@Test
	public void tipAboveItsViewEndsAtTheViewsTop() {
		ToolTipRelativeLayout layer = new ToolTipRelativeLayout(activity);
		View target = new View(activity);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(100, 50);
		lp.topMargin = 200;
		layer.addView(target, lp);
		activity.setContentView(layer);
		layer.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
		layer.layout(0, 0, 320, 470);
		TextView content = new TextView(activity);
		content.setText("您已成功加入跑团");

		ToolTipView view = layer.showToolTipForView(
				new ToolTip().withContentView(content).withAnimationType(ToolTip.AnimationType.NONE), target);

		layer.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
		layer.layout(0, 0, 320, 470);
		assertEquals(200, view.getBottom());
	}
}
