/*
 * Hosts two MomentsFragment feeds, type 1 and type 2, in a ViewPager, with two header buttons and
 * two icons that mark the active page. Button clicks go through switchTab, while swipes reach
 * updateTabState through the page-change listener; updateTabState keeps currentFragment, the icons
 * and the analytics event in step. Row updates and removals from elsewhere are forwarded only to
 * currentFragment. The dynamic red point for index 0 is cleared when the view is created and
 * whenever refreshOnVisible runs, which first jumps to the first page if the point was set.
 */
package com.calvitia.sports.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvitia.sports.R;
import com.calvitia.sports.adapter.FragmentViewPagerAdapter;
import com.calvitia.sports.event.AnalyticsTracker;
import com.calvitia.sports.entity.MomentsEntity;
import com.calvitia.sports.manager.RedPointManager;
import com.calvitia.sports.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MomentsTabFragment extends BaseFragment {

    private ViewPager viewPager;
    private FragmentManager fragmentManager;
    private FragmentViewPagerAdapter pagerAdapter;
    private final View.OnClickListener tabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.watch_btn:
                switchTab(0);
                break;
            case R.id.essence_btn:
                switchTab(1);
                break;
            }
        }
    };
    /**
     * Rebuilt in onViewCreated. Index 0 is the type 1 feed and index 1 is the type 2 feed,
     * matching the tab positions used by switchTab.
     */
    private final List<MomentsFragment> fragments = new ArrayList<MomentsFragment>();
    /**
     * Starts as the first feed and follows the selected page; updateActivityEntity and
     * removeActivity send changes only here, so the other feed does not receive them.
     */
    private MomentsFragment currentFragment = null;
    boolean isWatchTab = true;
    
    private ImageView watchIcon;
    private ImageView essenceIcon;
    
    
    public MomentsTabFragment(){
        
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtil.d("onCreateView");
        View view = inflater.inflate(R.layout.fragment_moments, null);
        initViews(view);
        // 消除小红点
        RedPointManager.getInstance().clearRedPointDynamic(0);
        return view;
    }

    private void initViews(View view) {
        view.findViewById(R.id.watch_btn).setOnClickListener(tabClickListener);
        view.findViewById(R.id.essence_btn).setOnClickListener(tabClickListener);

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        watchIcon = (ImageView) view.findViewById(R.id.iv_watch);
        essenceIcon = (ImageView) view.findViewById(R.id.iv_essence);
        // Marks the first tab as selected at start, matching the ViewPager's initial item 0.
        watchIcon.setImageResource(R.drawable.dynamic_head_left_pressed);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragmentManager = getActivity().getSupportFragmentManager();
        // Cleared first because onViewCreated runs again each time the view is recreated, which
        // would otherwise add a second pair of feeds.
        fragments.clear();
        fragments.add(MomentsFragment.newInstance(1));
        fragments.add(MomentsFragment.newInstance(2));
        currentFragment = fragments.get(0);
        pagerAdapter = new FragmentViewPagerAdapter(fragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Updates icons and analytics directly only when the page does not change; otherwise the page
     * listener does it.
     */
    private void switchTab(int position) {
        int previous = viewPager.getCurrentItem();
        viewPager.setCurrentItem(position);
        if (previous == position)
            updateTabState(position);
    }

    /**
     * Relies on initViews having set the icons. Besides swapping icons it sets isWatchTab and logs
     * a switch event; for example, selecting page 1 records a recommend-switch click.
     */
    final void updateTabState(int position) {
        currentFragment = fragments.get(position);

        switch (position) {
        case 0:
            isWatchTab = true;
            watchIcon.setImageResource(R.drawable.dynamic_head_left_pressed);
            essenceIcon.setImageResource(R.drawable.dynamic_head_right_normal);
            // 统计切换点击
            AnalyticsTracker.DynamicAttendSwitchClicked();
            break;
        case 1:
            isWatchTab = false;
            watchIcon.setImageResource(R.drawable.dynamic_head_left_normal);
            essenceIcon.setImageResource(R.drawable.dynamic_head_right_pressed);
            // 统计切换点击
            AnalyticsTracker.DynamicRecommendSwitchClicked();
            break;
        default:
            break;
        }
    }

    public void updateActivityEntity(MomentsEntity activity) {
        if (currentFragment != null)
            currentFragment.updateActivityEntity(activity);
    }

    public void removeActivity(long dailyId) {
        if (currentFragment != null)
            currentFragment.removeActivity(dailyId);
    }

    @Override
    public void onShowMe() {
        refreshOnVisible();
    }

    @Override
    void refreshOnVisible() {
        // When the red point is set, the pager is moved to the first page before delayExecute runs
        // on currentFragment.
        if (RedPointManager.getInstance().isRedPointDynamic(0)) {
            switchTab(0);
            currentFragment.delayExecute();
        }
        // 消除小红点
        RedPointManager.getInstance().clearRedPointDynamic(0);
    }
}
