/*
 * Shows recommended articles in tabs on an indicator view pager that the base class's
 * initIndicatorView builds from the decor view. ArticleTabAdapter takes both tab count and page
 * count from tabTitles, inflates tab_top for each label and creates one RecommendArticleFragment
 * per page, with the page position passed as "fragment_index".
 */
package com.calvitia.sports.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvitia.sports.R;
import com.calvitia.sports.fragments.RecommendArticleFragment;

public class RecommendArticleActivity extends BaseActivity{
	
	/**
	 * Its length sets the tab count given to initIndicatorView and returned by getCount, so adding
	 * a title adds a page.
	 */
	private String[] tabTitles = {"全部","跑者","教学","健康"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_indicatorview);
		
		initViews();
	}

	private void initViews() {
		// 头部导航
		initHeadBarRes(View.VISIBLE, R.string.menu_title_new_recommend, View.INVISIBLE);
		
		View decorView = getWindow().getDecorView();
		initIndicatorView(decorView, tabTitles.length).setAdapter(new ArticleTabAdapter(getSupportFragmentManager()));
	}
	
	private class ArticleTabAdapter extends com.shizhefei.view.indicator.IndicatorViewPager.IndicatorFragmentPagerAdapter {

		public ArticleTabAdapter(FragmentManager fragmentManager) {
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
			// Assumes the root of tab_top is a RelativeLayout whose first child is the label
			// TextView.
			RelativeLayout rlcontant = (RelativeLayout) convertView;
			TextView textView = (TextView) rlcontant.getChildAt(0);
            textView.setText(tabTitles[position % tabTitles.length]);
			textView.setPadding(20, 0, 20, 0);

            return convertView;
        }

        @Override
		public Fragment getFragmentForPage(int position) {
            // A new fragment is built on every call, and the only thing that tells pages apart is
            // the "fragment_index" argument.
            RecommendArticleFragment fragment = new RecommendArticleFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("fragment_index", position);
			fragment.setArguments(bundle);
            return fragment;
		}

        /**
         * -2 equals PagerAdapter.POSITION_NONE, so on a data change the pager drops every existing
         * page.
         */
        @Override
        public int getItemPosition(Object object) {
            // always recreate pages
            return -2;
        }
    }

}
