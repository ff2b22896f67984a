/*
 * Shows one run's details in two tabs, pace data and a detailed chart, under a title built from
 * the run's end time. The Track and the calculation result come from the starting intent. The
 * pager adapter builds each page on demand through createFragment, which copies the needed extras
 * into the fragment's arguments.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorViewPager;
import com.calvitia.sports.R;
import com.calvitia.sports.Track;
import com.calvitia.sports.fragments.BaseFragment;
import com.calvitia.sports.fragments.TrackDetailDataChartFragment;
import com.calvitia.sports.fragments.TrackDetailDataFragment;

public class TrackDetailDataActivity extends BaseActivity {
	/**
	 * Holds the chart page that createFragment built most recently. It is reassigned each time a
	 * non-zero position is built.
	 */
	TrackDetailDataChartFragment chartFragment;
	
	/**
	 * The number of tabs comes from the length of this array.
	 */
	private String[] tabTitles = new String[] {"配速数据", "详细图表"};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_track_detail_data);
		initViews();
	}

	private void initViews() {
		super.initHeadBarRes(View.VISIBLE, R.string.title_trackdetaildata, View.GONE);
		
		Intent intent = getIntent();
		// Precondition: the intent carries a Track under "TRACK". getEndTime is called on it
		// directly.
		Track track = (Track) intent.getSerializableExtra("TRACK");
		Long timeInMillis = track.getEndTime();
		// With no end time, the head bar keeps the resource title set above. Otherwise the pattern
		// gives year, two-digit month and two-digit day.
		if (timeInMillis != null) {
			CharSequence date = android.text.format.DateFormat.format("yyyy年MM月dd日", timeInMillis);
			super.setTitle(date.toString());
		}
		
		
		IndicatorViewPager indicatorViewPager = initIndicatorView();
		indicatorViewPager.setAdapter(new TrackDetailPagerAdapter(getSupportFragmentManager()));
		indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorPageChangeListener(this));
	}
	
	/**
	 * Position 0 builds the pace page with the cheat flag and the calculation result. Any other
	 * position builds the chart page with the Track and the result. Each call returns a new
	 * fragment.
	 */
	private BaseFragment createFragment(int position) {
		BaseFragment fragment = null;
		Intent intent = getIntent();
		
		Bundle bundle = new Bundle();
		// pace data
		if (position == 0) {
			// The flag defaults to false when the extra is absent.
			boolean isCheat = intent.getBooleanExtra("intent_track_is_cheat", false);
			bundle.putBoolean("intent_track_is_cheat", isCheat);
			bundle.putParcelable("intent_trans_calculate_result",
					intent.getParcelableExtra("intent_trans_calculate_result"));
			
			TrackDetailDataFragment dataFragment = new TrackDetailDataFragment();
			fragment = dataFragment;
			fragment.setArguments(bundle);
		// chart data
		} else {
			bundle.putSerializable("TRACK", intent.getSerializableExtra("TRACK"));
			bundle.putParcelable("intent_trans_calculate_result",
					intent.getParcelableExtra("intent_trans_calculate_result"));
			
			chartFragment = new TrackDetailDataChartFragment();
			fragment = chartFragment;
			fragment.setArguments(bundle);
		}
		
		return fragment;
	}
	
	private class TrackDetailPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
		public TrackDetailPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			View tabView = convertView;
			if (tabView == null) {
				// A recycled tab view is reused, and a new one is inflated only when none is
				// given. The layout root must be a RelativeLayout whose first child is a TextView.
				tabView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_top, container, false);
			}
			RelativeLayout titleLayout = (RelativeLayout) tabView;
			TextView textView = (TextView) titleLayout.getChildAt(0);
			// The modulo keeps the index inside the array, so position 1 gives the second title.
			textView.setText(tabTitles[position % tabTitles.length]);
			textView.setPadding(20, 0, 20, 0);
			return tabView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			return createFragment(position);
		}
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the ViewPager treat every existing page as removed when the data
			// set changes, so the pages are rebuilt through createFragment.
			return PagerAdapter.POSITION_NONE;
		}
	}

}
