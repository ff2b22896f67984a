/*
 * Hosts the moments tabs: a scrolling indicator over a ViewPager whose pages are MomentsFragment
 * instances, one per entry in tabTitles. The tab view is inflated and set up once, then reused
 * whenever the fragment's view is recreated, after being detached from any old parent.
 * TabPagerAdapter supplies both the tab labels and the page fragments. It tells each page which
 * feed to load through the fragment_index argument.
 */
package com.calvitia.sports.moment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.calvitia.sports.fragments.BaseFragment;
import com.calvitia.sports.manager.RedPointManager;

public class MomentsTabFragment extends BaseFragment {

    /**
     * The tab count comes from this array, and its order decides which fragment_index each page
     * receives in getFragmentForPage.
     */
    private String[] tabTitles = { "关注", "精华" };

    /**
     * Kept across onCreateView calls so the pager and its pages are not rebuilt.
     */
    private View tabView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup and the red-point clearing run only on the first onCreateView of this instance.
        if (tabView == null) {
            tabView = inflater.inflate(R.layout.fragment_tab_moments, null);
            initTabs();
            RedPointManager.getInstance().clearRedPointDynamic(0);
        }

        // A reused view may still be attached to the previous container. A view can have only one
        // parent, so it must be removed before it is returned again.
        ViewGroup parent = (ViewGroup) tabView.getParent();
        if (parent != null) {
            parent.removeView(tabView);
        }
        return tabView;
    }

    /**
     * 初始化Tabs 标签
     */
    private void initTabs() {
        ViewPager ch_baseViewpager = (ViewPager) tabView.findViewById(R.id.moretab_viewPager);
        ScrollIndicatorView channel_txt = (ScrollIndicatorView) tabView
                .findViewById(R.id.scroll_indicator);
        channel_txt.setScrollBar(new LayoutBar(this.getActivity(),
                R.layout.scroll_bar, ScrollBar.Gravity.CENTENT_BACKGROUND));
        // 设置颜色 resId
        OnTransitionTextListener colorBar = new OnTransitionTextListener();
        // Selected and unselected tab text both use size 15, so only the text color changes
        // between the two color resources.
        colorBar.setSize(15, 15);
        colorBar.setColorId(this.getActivity(), R.color.white_f8f8f8, R.color.default_green_color);
        channel_txt.setOnTransitionListener(colorBar);
        // With two pages, a limit of 3 is above what is needed, so both page fragments stay alive
        // when the user switches tabs.
        ch_baseViewpager.setOffscreenPageLimit(3);// 默认为1（如果不设置，达不到预加载3的效果）
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(
                channel_txt, ch_baseViewpager);
        // The pager uses this fragment's child fragment manager, so the page fragments are
        // registered with this fragment.
        indicatorViewPager.setAdapter(new TabPagerAdapter(
                getChildFragmentManager()));
    }

    private class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager treat every existing page as gone after
            // notifyDataSetChanged, so pages are recreated rather than kept.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = LayoutInflater.from(MomentsTabFragment.this.getContext()).inflate(
                        R.layout.tab_top, container, false);
            }
            RelativeLayout widget = (RelativeLayout) convertView;
            // Expects tab_top's root to be a RelativeLayout whose first child is the TextView. Any
            // other layout would fail the cast.
            TextView textView = (TextView) widget.getChildAt(0);
            // The modulo keeps the index inside the array. With two titles, position 0 gives the
            // first title and 1 gives the second.
            textView.setText(tabTitles[position % tabTitles.length]);
            textView.setPadding(20, 0, 20, 0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            Fragment fragment = new MomentsFragment();
            Bundle bundle = new Bundle();
            // Page 0 loads feed index 1, and every other page loads index 2. MomentsFragment sends
            // this value to getMomentList.
            if (position == 0) {
                bundle.putInt("fragment_index", 1);
            } else {
                bundle.putInt("fragment_index", 2);
            }
            fragment.setArguments(bundle);
            return fragment;
        }

    }

    private void releaseResources() {

    }
}
