package com.calvitia.sports.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagerSlidingTabStripTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private static final String[] TITLES = { "关注", "粉丝", "好友" };

	private ViewPager pager() {
		ViewPager pager = new ViewPager(activity);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return TITLES.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return TITLES[position];
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View v = new View(activity);
				container.addView(v);
				return v;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		activity.setContentView(pager);
		return pager;
	}

	private static TextView tab(PagerSlidingTabStrip strip, int i) {
		return (TextView) ((ViewGroup) strip.getChildAt(0)).getChildAt(i);
	}

	@Test
	public void tabsShowPageTitlesAndTapTurnsPage() {
		ViewPager pager = pager();
		PagerSlidingTabStrip strip = new PagerSlidingTabStrip(activity);
		strip.setViewPager(pager);
		strip.setTabSwitch(true);
		strip.setActivateTextColor(Color.WHITE);
		strip.setDeactivateTextColor(Color.GRAY);
		final int[] selected = {-1};
		strip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selected[0] = position;
			}
		});
		assertEquals(3, ((ViewGroup) strip.getChildAt(0)).getChildCount());
		assertEquals("粉丝", tab(strip, 1).getText().toString());
		assertEquals(Color.WHITE, tab(strip, 0).getCurrentTextColor());

		tab(strip, 2).performClick();

		assertEquals(2, pager.getCurrentItem());
		assertEquals(2, selected[0]);
		assertEquals(Color.WHITE, tab(strip, 2).getCurrentTextColor());
		assertEquals(Color.GRAY, tab(strip, 0).getCurrentTextColor());
		assertTrue(tab(strip, 2).isSelected());
		assertFalse(tab(strip, 0).isSelected());
	}

	@Test
	public void tapDoesNothingWhenTabSwitchIsOff() {
		ViewPager pager = pager();
		PagerSlidingTabStrip strip = new PagerSlidingTabStrip(activity);
		strip.setViewPager(pager);
		tab(strip, 1).performClick();
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void circleIndicatorFollowsPagerAndPassesEventsOn() {
		ViewPager pager = pager();
		CirclePageIndicator indicator = new CirclePageIndicator(activity);
		indicator.setViewPager(pager);
		final int[] selected = {-1};
		indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selected[0] = position;
			}
		});
		pager.setCurrentItem(1);
		assertEquals(1, selected[0]);
	}
}
