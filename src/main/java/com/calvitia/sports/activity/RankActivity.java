/*
 * Shows weekly and monthly rankings for one user in a two-page ViewPager, with week and month
 * buttons acting as tabs. onCreate reads the "user_id" long extra, builds one RankFragment per
 * type and hands the list to FragmentViewPagerAdapter. selectTab moves the pager and restyles the
 * tabs, and RankPageChangeListener receives this activity for page changes.
 */
package com.calvitia.sports.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvitia.sports.R;
import com.calvitia.sports.adapter.FragmentViewPagerAdapter;
import com.calvitia.sports.fragments.BaseFragment;
import com.calvitia.sports.fragments.RankFragment;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends BaseSherlockFragmentActivity implements
		View.OnClickListener {

	public static final int TYPE_WEEK = 1;

	public static final int TYPE_MONTH = 2;

	private ViewPager viewPager;
	private TextView titleText;
	private Button weekButton;
	private Button monthButton;
	private View weekDivider;
	private View monthDivider;
	/**
	 * Order matters: index 0 is the week fragment and index 1 the month fragment, as
	 * updateTabStyle and onClick assume.
	 */
	private final List<BaseFragment> fragments = new ArrayList<BaseFragment>();
	private int currentTab = 0;
	private FragmentManager fragmentManager;

	private long userId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			savedInstanceState.remove("android:support:fragments");
		}
		setContentView(R.layout.activity_rank);

		// get params
		userId = getIntent().getLongExtra("user_id", 0);

		fragmentManager = getSupportFragmentManager();
		fragments.clear();
		fragments.add(RankFragment.newInstance(userId, TYPE_WEEK));
		fragments.add(RankFragment.newInstance(userId, TYPE_MONTH));

		initViews();
		// currentTab is 0, so the screen opens on the week page.
		selectTab(currentTab);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// state is intentionally not saved
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(new RankPageChangeListener(this));

		FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(
				fragmentManager, fragments);
		viewPager.setAdapter(adapter);

		findViewById(R.id.headbar_leftbtn).setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.headbar_title);

		titleText.setText(R.string.rank_week_tab);

		weekDivider = findViewById(R.id.weekDivider);
		monthDivider = findViewById(R.id.monthDivider);
		monthDivider.setVisibility(View.GONE);

		weekButton = (Button) findViewById(R.id.weekBtn);
		monthButton = (Button) findViewById(R.id.monthBtn);

		weekButton.setOnClickListener(this);
		monthButton.setOnClickListener(this);
	}

	private void selectTab(int position) {
		// The pager moves before restyling; both steps need initViews to have run first.
		viewPager.setCurrentItem(position);
		updateTabStyle(position);
	}

	/**
	 * Sets the divider visibility, button colors and title for the page at position; positions
	 * other than 0 and 1 leave everything unchanged.
	 */
	final void updateTabStyle(int position) {
		switch (position) {
		case 0:

			weekDivider.setVisibility(View.VISIBLE);
			monthDivider.setVisibility(View.GONE);

			weekButton.setTextColor(getResources().getColor(
					R.color.default_green_color));
			monthButton.setTextColor(getResources().getColor(
					R.color.dynamic_date_text_color));
			titleText.setText(R.string.rank_week_tab);
			break;

		case 1:
			weekDivider.setVisibility(View.GONE);
			monthDivider.setVisibility(View.VISIBLE);

			weekButton.setTextColor(getResources().getColor(
					R.color.dynamic_date_text_color));
			monthButton.setTextColor(getResources().getColor(
					R.color.default_green_color));
			titleText.setText(R.string.rank_month_tab);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headbar_leftbtn:
			finish();
			break;
		case R.id.weekBtn:
			selectTab(0);
			break;
		case R.id.monthBtn:
			selectTab(1);
			break;
		}
	}
}
