/*
 * Keeps the task detail activity in step with its pager. The left book arrow is hidden on the
 * first page. Selecting a page stores that page's item id in the activity and in
 * CompetitionTaskManager, then reloads the page's fragment when it is a
 * CompetitionTaskDetailFragment.
 */
package com.calvitia.sports.competition;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.calvitia.sports.R;

class TaskPageChangeListener implements ViewPager.OnPageChangeListener {

    final CompetitionTaskDetailActivity activity;
    final CompetitionTaskDetailActivity.TaskPagerAdapter pagerAdapter;

    TaskPageChangeListener(CompetitionTaskDetailActivity activity, CompetitionTaskDetailActivity.TaskPagerAdapter pagerAdapter) {
        this.activity = activity;
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // The arrow shows whenever the first visible page is not page 0.
        if (position == 0) {
            activity.findViewById(R.id.iv_book_left).setVisibility(View.INVISIBLE);
        } else {
            activity.findViewById(R.id.iv_book_left).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPageSelected(int position) {

        // Pager positions must match taskList indexes. The placeholder that
        // ActivityDetailResponseHandler puts at index 0 has item id -1, so selecting its page
        // stores -1.
        activity.selectedItemId = activity.taskList.get(position).getItemId();
        CompetitionTaskManager.instance().setItemId(activity.selectedItemId);

        // Only a fragment the adapter has cached is reloaded; if none is cached, nothing reloads.
        if (pagerAdapter.getCachedFragment(position) != null &&
                pagerAdapter.getCachedFragment(position) instanceof CompetitionTaskDetailFragment) {
            ((CompetitionTaskDetailFragment)pagerAdapter.getCachedFragment(position)).getLocationActivityMissionNowInfo();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
