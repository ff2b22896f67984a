/*
 * Shows two RunGroupAchievementFragement pages, built with indexes 0 and 1, in a ViewPager with a
 * scrolling tab strip above it, and opens on the page the launching intent asks for. onCreate
 * reads the intent extras and then calls setupTabs, which fills the fragment list, styles the
 * indicator, attaches the adapter and selects the first page. The inner adapter serves tab views
 * from tabTitles and pages from fragments, so those two must stay the same length. Fragments can
 * read the team id back through getTeamId.
 */
package com.calvitia.sports.rungroup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.LayoutBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.fragments.RunGroupAchievementFragement;

import java.util.ArrayList;
import java.util.List;

public class RunGroupAchievementActivity extends BaseActivity {


	/**
	 * Filled once in setupTabs and read by index in getFragmentForPage, so it must hold one
	 * fragment per entry of tabTitles.
	 */
	List<Fragment> fragments = new ArrayList<Fragment>(); 
	/**
	 * The array length sets the page count returned by the adapter.
	 */
	private String[] tabTitles = {"跑步排行","计步排行"};
	public int pageIndex;
	/**
	 * Page to select first, taken from the "fragment_index" extra and 0 when the extra is absent.
	 */
	private int fragmentIndex;
	/**
	 * Taken from the "run_group_team_id" extra, and 0L when the extra is missing.
	 */
	private long teamId;
	public long getTeamId() {
		return teamId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rungroup_achievement);
		fragmentIndex = getIntent().getIntExtra("fragment_index", 0);
		teamId = getIntent().getLongExtra("run_group_team_id", 0L);
		setupTabs();
	}
	
	/**
	 * Wires the header back button to finish(), and builds the pages before the adapter is
	 * attached so getFragmentForPage never indexes an empty list.
	 */
	private void setupTabs(){
		findViewById(R.id.headbar_leftbtn).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}});
		fragments.add(RunGroupAchievementFragement.newInstance(0));
		fragments.add(RunGroupAchievementFragement.newInstance(1));
		ViewPager viewPager = (ViewPager) findViewById(R.id.moretab_viewPager);
		ScrollIndicatorView scrollIndicatorView = (ScrollIndicatorView) findViewById(R.id.scroll_indicator);
		// The LayoutBar draws the scroll_bar layout behind the selected tab.
		scrollIndicatorView.setScrollBar(new LayoutBar(this, R.layout.scroll_bar, ScrollBar.Gravity.CENTENT_BACKGROUND));
		OnTransitionTextListener gb = new OnTransitionTextListener();
		// Selected and unselected tabs use the same size (15), so only the text colour changes
		// between them.
		gb.setSize(15,15);
		gb.setColorId(RunGroupAchievementActivity.this,R.color.white_f8f8f8, R.color.default_green_color);
		scrollIndicatorView.setOnTransitionListener(gb);
		// A limit of 3 is more than the two pages, so neither fragment is torn down when the user
		// swipes between them.
		viewPager.setOffscreenPageLimit(3);
		IndicatorViewPager indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, viewPager);
		indicatorViewPager.setAdapter(new AchievementTabAdapter(getSupportFragmentManager()));
		indicatorViewPager.setOnIndicatorPageChangeListener(new AchievementPageChangeListener(this));
		// opens on the ranking of the card tapped on the group's home (0 running, 1 steps)
		viewPager.setCurrentItem(fragmentIndex, false);
	}

	private class AchievementTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
		public AchievementTabAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}
		@Override
		public int getCount() {
			return tabTitles.length;
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_top, container, false);
			}
			// Assumes the tab_top layout's root is a RelativeLayout whose first child is the
			// TextView; any other layout makes these casts fail.
			TextView textView = (TextView) ((RelativeLayout)convertView).getChildAt(0);
			// The modulo keeps the index inside tabTitles. Because getCount equals
			// tabTitles.length, position is already in range.
			textView.setText(tabTitles[position % tabTitles.length]);
			textView.setPadding(20, 0, 20, 0);
			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			return fragments.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE tells the ViewPager that every page has changed, so each
			// notifyDataSetChanged re-creates the pages instead of keeping the old ones.
			return PagerAdapter.POSITION_NONE;
		}
	}

}
