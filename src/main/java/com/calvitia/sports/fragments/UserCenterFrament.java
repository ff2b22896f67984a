/*
 * Activity that shows the user-center pages in a swipeable pager with a tab strip above it, filled
 * by UCFragmentAdapter. Its action-bar menu opens the friend search for a result, or opens the
 * rank screen.
 */
package com.calvitia.sports.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseSherlockFragmentActivity;
import com.calvitia.sports.activity.RankActivity;
import com.calvitia.sports.activity.SearchUserSherlockActivity;
import com.calvitia.sports.adapter.UCFragmentAdapter;
import com.calvitia.sports.views.CustomViewPager;
import com.calvitia.sports.views.PagerSlidingTabStrip;

public class UserCenterFrament extends BaseSherlockFragmentActivity {
    @InjectView(R.id.tabs)
    PagerSlidingTabStrip tabStrip;

    @InjectView(R.id.pager)
    CustomViewPager pager;

    /**
     * Converted to pixels at runtime, for example 2 dip becomes 6 px at density 3.
     */
    private static final int PAGER_MARGIN_DIP = 2;
    /**
     * Request code passed when starting SearchUserSherlockActivity.
     */
    public static final int REQUEST_CODE_REFRESH = 121;
    public static final int RESULT_CODE_REFRESH = 122;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		getSupportActionBar().setTitle(R.string.user_center_friend);
		getSupportActionBar().setDisplayShowTitleEnabled(true) ;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_center);
        
        // Injection must come after setContentView so the ids can be resolved in the inflated
        // layout.
        ButterKnife.inject(this);

        UCFragmentAdapter adapter = new UCFragmentAdapter(getSupportFragmentManager(), this);
        pager.setAdapter(adapter);

        final int pageMargin = (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, PAGER_MARGIN_DIP,
            getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        pager.setCanTouchScroll(true);
        
        
        tabStrip.setBackgroundColor(Color.BLACK);
        tabStrip.setIndicatorHeight(9);
        tabStrip.setIndicatorColor(getResources().getColor(R.color.default_green_color));
        // Called after the pager has its adapter, so the strip can build its tabs from it.
        tabStrip.setViewPager(pager);
        tabStrip.setDividerColor(Color.GRAY);
        tabStrip.setTabSwitch(true);
        tabStrip.setActivateTextColor(Color.WHITE);
        // An alpha of 187 out of 255 makes inactive tab text about 73% opaque white.
        tabStrip.setDeactivateTextColor(Color.argb(187, 255, 255, 255));
        
        
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // Inflate the menu items for use in action bar.
        MenuInflater inflater = new MenuInflater(getApplicationContext());
        inflater.inflate(R.menu.user_center_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		// Add-friend opens the search for a result with REQUEST_CODE_REFRESH, and rank opens
		// without a result. Every item is still passed to super.
		if (item.getItemId() == R.id.menu_add_friend) {
            startActivityForResult(new Intent(UserCenterFrament.this, SearchUserSherlockActivity.class), REQUEST_CODE_REFRESH);
        } else if (item.getItemId() == R.id.menu_rank) {
            startActivity(new Intent(UserCenterFrament.this, RankActivity.class));
        }
        return super.onOptionsItemSelected(item) ;

	}

}
