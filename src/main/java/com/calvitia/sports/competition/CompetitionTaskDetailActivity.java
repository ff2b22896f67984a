/*
 * Shows the tasks of one competition route as full-screen ViewPager pages, turned with a page-curl
 * effect and opened at a chosen task. loadIntentData reads the ids and the chosen item from the
 * intent and checks a preference for this activity. It then requests the activity detail and
 * passes ActivityDetailResponseHandler as the callback. initViews builds the pager from taskList,
 * title and coverUrl, so these must already be filled when it runs. Pager position 0 is always a
 * cover page, and later positions are task fragments. Calling finish always opens
 * CompetitionOrientDetailActivity and leaves the base finish to a delayed runnable.
 */
package com.calvitia.sports.competition;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.response.GetLocationActivityMissionNowInfoRet;
import com.calvitia.sports.api.response.GetMyLocationActivityDetailRet;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.views.CurlFactorListener;

import java.util.ArrayList;
import java.util.List;

public class CompetitionTaskDetailActivity extends BaseActivity {

    /**
     * The pager index to open. It keeps its last value, initially 0, when no task matches
     * selectedItemId.
     */
    int currentPosition = 0;
    public int selectedItemId;
    private int activityId;
    public int itemIndex;
    private int pathId;
    private int teamId;
    /**
     * True once this activity's pages have been opened before. The preference key is the activity
     * id as text.
     */
    private boolean guideShown;
    private GetLocationActivityMissionNowInfoRet missionNowInfo;
    String coverUrl;
    boolean showCoverText;
    String title;
    List<GetMyLocationActivityDetailRet.CompetitionTaskEntity> taskList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Makes the window full screen and hides the head bar of the white-bar layout, so the
        // pages fill the screen.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initContentViewWithWhiteHeadBar(R.layout.activity_competition_task_detail3, false);
        findViewById(R.id.headbar).setVisibility(View.GONE);
        loadIntentData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so loadIntentData reads the new extras, not those of the
        // intent that first opened the screen.
        setIntent(intent);
        loadIntentData();
    }

    /**
     * 加载Intent数据
     */
    private void loadIntentData() {
        activityId = getIntent().getIntExtra("activity_id", 0);
        pathId = getIntent().getIntExtra("path_id", 0);
        teamId = getIntent().getIntExtra("team_id", 0);
        selectedItemId = getIntent().getIntExtra("item_id", 0);
        missionNowInfo = (GetLocationActivityMissionNowInfoRet) getIntent().getSerializableExtra("getLocationActivityMissionNowInfoRet");
        guideShown = PrefUtils.getSharedBooleanData(CompetitionTaskDetailActivity.this, String.valueOf(activityId));

        loadDetail();
    }

    /**
     * 加载任务情况
     */
    private void loadDetail() {
        ApiRequests.getMyLocationActivityDetail(activityId, new ActivityDetailResponseHandler(this));
    }

    @Override
    public void finish() {
        // Overridden so every close returns to the route detail for this activity and path. The
        // base finish is not called here; superFinish exposes it for later.
        Intent intent = new Intent(this, CompetitionOrientDetailActivity.class);
        intent.putExtra("activity_id", activityId);
        intent.putExtra("path_id", pathId);
        startActivity(intent);

        // 延时后再真正关闭当前页面
        new Handler().postDelayed(new RefreshActivityRunnable(this), 500);
    }

    /**
     * 设置翻页
     */
    private void setupViewPager() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        final TaskPagerAdapter adapter = new TaskPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(false, new CurlPageTransformer());
        // Keeps every page alive, so fragments are not destroyed and rebuilt while the user turns
        // pages.
        viewPager.setOffscreenPageLimit(taskList.size());
        viewPager.addOnPageChangeListener(new TaskPageChangeListener(this, adapter));

        // 打开的任务索引换算成 Adapter 中的索引
        for (int index = 0; index < taskList.size(); index++) {
            GetMyLocationActivityDetailRet.CompetitionTaskEntity task = taskList.get(index);
            // Example: with tasks whose item ids are 11, 12 and 13, a selectedItemId of 12 gives
            // currentPosition 1.
            if (selectedItemId == task.getItemId()) {
                currentPosition = index;
                break;
            }
        }

        // On a first visit the jump waits 500 ms so the cover shows before the pager moves. On
        // later visits it jumps at once.
        if (!guideShown) {
            // 封面翻页时，打开要进的任务
            new Handler().postDelayed(new SetCurrentPageRunnable(this, viewPager), 500);
        } else {
            // 打开要进的任务
            viewPager.setCurrentItem(currentPosition);
        }
        // Stored immediately, before the delayed jump runs, so the next open skips the wait.
        PrefUtils.setSharedBooleanData(this, String.valueOf(activityId), true);
    }

    /**
     * 初始化View
     */
    final void initViews() {
        initHeadBar(View.VISIBLE, "任务详情", View.GONE);
        findViewById(R.id.btn_task_list).setOnClickListener(new FinishClickListener(this));
        setupViewPager();
    }

    /**
     * 自定义翻页动画
     */
    private class CurlPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            // Only pages that implement CurlFactorListener are curled. Other pages keep the
            // pager's default slide.
            if (page instanceof CurlFactorListener) {
                if (position > -1 && position < 1) {
                    // Moving by -position times the width cancels the pager's slide; for example,
                    // position 0.5 on a 1080 px page gives -540. The page stays in place while the
                    // curl factor draws the turn, and pages outside the range are reset to 0.
                    page.setTranslationX(-position * page.getWidth());
                } else {
                    page.setTranslationX(0f);
                }
                if (position <= 1 && position >= -1) {
                    ((CurlFactorListener) page).setCurlFactor(position);
                }
            }
        }
    }

    // 任务详情 adapter
    class TaskPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds task fragments by position for getCachedFragment. The cover at position 0 is never
         * stored, so asking for position 0 returns null.
         */
        private SparseArray<Fragment> fragmentCache = new SparseArray<>(getCount());

        TaskPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // 第一页为 Cover
            if (position == 0) {
                // Position 0 shows the cover in place of the entry at taskList index 0.
                fragment = CompetitionTaskDetailCoverFragment.getInstance(title, coverUrl, showCoverText);
            } else {
                fragment = CompetitionTaskDetailFragment.getInstance(activityId, pathId, teamId,
                        taskList.get(position).getItemId(),
                        taskList.get(position).getItemNumber(),
                        taskList.get(position).getIsTreasureFound() == 1 ? true : false);
                // FragmentPagerAdapter calls getItem only when the FragmentManager does not
                // already hold the fragment for that position.
                fragmentCache.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return taskList.size();
        }

        final Fragment getCachedFragment(int position) {
            return fragmentCache.get(position);
        }

    }

    void superFinish() {
        super.finish();
    }
}
