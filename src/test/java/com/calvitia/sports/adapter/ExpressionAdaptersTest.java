package com.calvitia.sports.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.calvitia.sports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExpressionAdaptersTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void expressionCellShowsDrawableNamedByItem() {
		ExpressionAdapter adapter = new ExpressionAdapter(activity, 1, Arrays.asList("ee_1", "ee_2", "delete_expression"));
		GridView grid = new GridView(activity);
		assertEquals(3, adapter.getCount());
		ImageView cell = (ImageView) adapter.getView(1, null, grid);
		assertEquals(R.drawable.ee_2, Shadows.shadowOf(cell.getDrawable()).getCreatedFromResId());
		ImageView reused = (ImageView) adapter.getView(2, cell, grid);
		assertSame(cell, reused);
		assertEquals(R.drawable.delete_expression, Shadows.shadowOf(reused.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void expressionPagerShowsItsPages() {
		View page1 = new View(activity);
		View page2 = new View(activity);
		ViewPager pager = new ViewPager(activity);
		activity.setContentView(pager);
		pager.setAdapter(new ExpressionPagerAdapter(Arrays.asList(page1, page2)));
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, pager.getAdapter().getCount());
		assertSame(pager, page1.getParent());
		pager.setCurrentItem(1);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertSame(pager, page2.getParent());
	}
}
