/*
 * Shows the ranking for one hot area, which arrives as a serializable intent extra and is exposed
 * to fragments through getEntityData. The pager holds a single HotAreaAchievementFragment. A
 * page-change listener holding this activity can call selectFragment, which makes that fragment
 * current and passes it the public tabIndex. The header title is the area's name followed by a
 * fixed suffix.
 */
package com.calvitia.sports.hotarea;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.adapter.FragmentViewPagerAdapter;
import com.calvitia.sports.api.response.SplashRet;
import com.calvitia.sports.fragments.HotAreaAchievementFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 某个大屏幕的排行详情
 */
public class HotAreaRankActivity extends BaseActivity {
    private ViewPager viewPager;
    private final List<HotAreaAchievementFragment> fragments = new ArrayList<>();

    private HotAreaAchievementFragment currentFragment = null;

    private int fragmentIndex;

    public int tabIndex;

    private SplashRet.HotAreas hotArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_hotarea_rank, false);

        // Page requested by the caller, 0 when absent.
        this.fragmentIndex = getIntent().getIntExtra("fragment_index", 0);

        // This must be non-null, since initViews reads its name straight away.
        hotArea = (SplashRet.HotAreas) getIntent().getSerializableExtra("pref_hotarea_item_data");
        initViews();
    }

    public SplashRet.HotAreas getEntityData() {
        return this.hotArea;
    }

    private void initViews() {
        initHeadBar(0, hotArea.name + "排行榜", View.INVISIBLE);
        setHeadBarColor(Color.parseColor("#21ae5f"));

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        FragmentManager manager = getSupportFragmentManager();
        // Clearing first keeps the list at exactly the one fragment added below if initViews runs
        // again.
        fragments.clear();
        fragments.add(HotAreaAchievementFragment.newInstance(0));

        // Set directly because adding the listener and calling setCurrentItem do not call
        // selectFragment for the first page.
        currentFragment = fragments.get(0);
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(manager, fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new HotAreaRankPageListener(this));
        // ViewPager clamps the index to its page range, so with one page any requested index shows
        // page 0.
        viewPager.setCurrentItem(fragmentIndex);
    }


    private void selectTab(int i) {
        viewPager.setCurrentItem(i);
        selectFragment(i);
    }

    final void selectFragment(int i) {
        currentFragment = fragments.get(i);
        // The fragment receives whatever tabIndex holds at the moment of selection.
        currentFragment.setCurrentTabIndex(tabIndex);
    }

}
