/*
 * Organisation home page for the org code passed in the intent. It shows two ranking tabs, an
 * optional ad banner, a daily step check-in block, and badges for new notices and activities.
 * onCreate builds the views and then requests the organisation's description info. Once the
 * callback fills orgInfo, updateCheckInButton and setHeaderBarBg can read it, and the shared
 * filter indexes choose the ranking label and menu selection per tab. Scrolling moves the header
 * through scrollHeader and fades the top bar through setHeaderBarBg, while onResume refreshes the
 * badges from RedPointManager each time the page returns.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.viewbadger.BadgeView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.request.RedPointReq;
import com.calvitia.sports.api.response.GetMyRunTeamDetailInfoRet;
import com.calvitia.sports.api.response.GetOrgDesInfoRet;
import com.calvitia.sports.fragments.BaseFragment;
import com.calvitia.sports.manager.RedPointManager;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.pedometer.PedometerRecordManager;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.views.CircleImageView;
import com.calvitia.sports.views.DrawableCenterTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RunGroupOrgHomeActivity1 extends BaseActivity implements View.OnClickListener {

    /**
     * Tab order matches the fragments list: department ranking at index 0, personal ranking at
     * index 1.
     */
    private String[] tabTitles = new String[]{"部门排名", "个人排名"};

    /**
     * Filled by initViews and read by TabPagerAdapter.getFragmentForPage, so its positions must
     * line up with tabTitles.
     */
    final List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rungroup_org_home);

        orgCode = getIntent().getStringExtra("org_code");

        initViews();
        loadOrgInfo();
    }


    RungroupOrgHomeFragment1 rankFragment = null;
    /**
     * Despite the name, this indexes the four-entry label array used by tab 0; 2 selects the
     * weekly total label.
     */
    int defaultWeekFilter = 2;
    /**
     * Indexes the two-entry label array used by tab 1; 0 selects the weekly label.
     */
    int defaultMonthFilter = 0;

    private void loadOrgInfo() {
        ApiRequests.getOrgDesInfo(orgCode, new OrgHomeInfoCallback(this));
    }

    void showAdBanner(List<GetMyRunTeamDetailInfoRet.ActivityBannerEntity> banners) {
        // Only the first banner is used; a null or empty list leaves the ad image untouched.
        if (banners != null && banners.size() > 0) {
            final GetMyRunTeamDetailInfoRet.ActivityBannerEntity activityBannerEntity = banners.get(0);
            adImage = (ImageView) findViewById(R.id.run_group_home_ad_iv);

            ImageLoader.getInstance().loadImage(activityBannerEntity.getOrg_activity_banner_url(), new AdBannerLoadListener(this));
            // Both the relocated H5 link built with orgCode and the raw jump URL are handed to the
            // click listener.
            String link = AppUtils.getH5UrlWithRelocale(this, activityBannerEntity.getOrg_activity_banner_jump_url(), orgCode);
            String jumpUrl = activityBannerEntity.getOrg_activity_banner_jump_url();
            adImage.setOnClickListener(new OrgHomeLinkClickListener(this,link, jumpUrl));

        }
    }

    private TextView requestStepView;
    private TextView currentStepView;
    DrawableCenterTextView checkInButton;
    private TextView checkInDetailView;


    private void initViews() {
        // Cleared first so the list holds exactly the two tab fragments, types 1 and 2, in tab
        // order.
        fragments.clear();
        fragments.add(RungroupOrgHomeFragment1.newInstance(orgCode, 1));
        fragments.add(RungroupOrgHomeFragment1.newInstance(orgCode, 2));

        homeHeadBar = (RelativeLayout) findViewById(R.id.headbar);
        TextView noticeView = (TextView) findViewById(R.id.tv_org_notice);
        activeView = (TextView) findViewById(R.id.tv_org_active);
        headerBgLayout = (LinearLayout) findViewById(R.id.org_header_bg_layout);
        leftButton = (RelativeLayout) findViewById(R.id.headbar_leftbtn);
        rightButton = (RelativeLayout) findViewById(R.id.headbar_rightbtn);
        homeTitleView = (TextView) findViewById(R.id.headbar_title);
        orgNameView = (TextView) findViewById(R.id.rungroup_org_home_name_tv);
        orgIcon = (CircleImageView) findViewById(R.id.rungroup_org_home_icon);
        LinearLayout filterLayout = (LinearLayout) findViewById(R.id.rungroup_org_home_filter_layout);
        noticeBadge = (BadgeView) findViewById(R.id.badge_rungroup_notice);
        activeBadge = (BadgeView) findViewById(R.id.badge_rungroup_active);
        rankTipsView = (TextView) findViewById(R.id.rank_tips_textview);

        // The indicator must exist before setTitle, which reads its current item, and before the
        // adapter runnable posted below.
        indicator = initIndicatorView(getWindow().getDecorView(), 3);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        noticeView.setOnClickListener(this);
        activeView.setOnClickListener(this);
        indicator.setOnIndicatorPageChangeListener(new OrgHomePageChangeListener(this));

        setTitle();
        observeHeaderLayout();
        // The pager adapter is attached on a later main-loop pass, after onCreate and the view
        // setup have finished.
        new Handler().post(new OrgHomeAdapterRunnable(this));
        requestStepView = (TextView) findViewById(R.id.tv_request_step);
        currentStepView = (TextView) findViewById(R.id.tv_current_step);
        checkInButton = (DrawableCenterTextView) findViewById(R.id.btn_daka);
        checkInDetailView = (TextView) findViewById(R.id.tv_daka_detail);
    }

    final void updateCheckInButton() {
        // Reads orgInfo, so this may run only after the org info callback has stored it.
        long limitSteps = orgInfo.getCheckNeedSteps();
        // Negative step counts from the pedometer store are clamped to 0.
        long currentSteps = Math.max(PedometerRecordManager.getSteps(this, TimeUtils.getToday()), 0);
        // A required step count of 0 or less hides the whole check-in block.
        if(limitSteps > 0) {
            findViewById(R.id.ll_daka).setVisibility(View.VISIBLE);
            requestStepView.setText("打卡要求：" + limitSteps + "步");
            //textview中，设置字体的大小颜色
            String allChar = "今日步数：" + currentSteps + "步";
            // The prefix "今日步数：" is 5 characters long, so all spans start at index 5. With 8421
            // steps the text has length 10: green covers 5–10, the 21 size covers the digits 5–9,
            // and the 9 size covers the unit character 9–10.
            SpannableStringBuilder builder = new SpannableStringBuilder(allChar);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.default_green_color)), 5, allChar.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(com.jcodecraeer.xrecyclerview.f.dip2px(this, 21)), 5, String.valueOf(currentSteps).length()+5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(com.jcodecraeer.xrecyclerview.f.dip2px(this, 9)), String.valueOf(currentSteps).length()+5, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            currentStepView.setText(builder);
            // 设置打卡按钮的状态图标和文字
            if(orgInfo.getIs_check_today()==1) {//已经打过卡了
                // Today's check-in already done (flag 1) wins over the step comparison.
                checkInButton.getLayoutParams().height = com.jcodecraeer.xrecyclerview.f.dip2px(this, 55);
                checkInButton.setBackgroundResource(R.drawable.common_green_btn);
                checkInButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_yes), null, null, null);
                checkInButton.setText("已打卡");
            }else {// 没有打卡
                // Reaching the limit exactly counts as done: with a limit of 6000, 5999 steps
                // shows the in-progress state and 6000 makes the button clickable.
                if (currentSteps < limitSteps) {// 不可点击，进行中,未达步数
                    checkInButton.getLayoutParams().height = com.jcodecraeer.xrecyclerview.f.dip2px(this, 55);
                    checkInButton.setBackgroundResource(R.drawable.common_red_btn);
                    checkInButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_pedometer), null, null, null);
                    checkInButton.setText("进行中");
                    checkInButton.setFocusable(false);

                } else {// 可点击
                    // The clickable state uses a shorter 38 height, against 55 in the other two
                    // states.
                    checkInButton.getLayoutParams().height = com.jcodecraeer.xrecyclerview.f.dip2px(this, 38);
                    checkInButton.setBackgroundResource(R.drawable.common_green_shadow_btn);
                    checkInButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_daka), null, null, null);
                    checkInButton.setText("请打卡");
                    //点击后向服务器发送打卡信息
                    checkInButton.setOnClickListener(new OrgHomeShareClickListener(this, currentSteps));
                }

            }
            // The record link is wired whenever the block is visible, whatever the check-in state.
            checkInDetailView.setOnClickListener(new OrgDakaRecordClickListener2(this));
        } else {
            // Hidden rather than removed, so a later call with a positive limit can show it again.
            findViewById(R.id.ll_daka).setVisibility(View.GONE);
        }
    }

      void doCheckIn(long stepsCount) {
        // Sends the current wall-clock time in milliseconds together with the step count shown
        // when the button was set up.
        ApiRequests.doOrgCheck(orgCode, System.currentTimeMillis(), stepsCount, new PunchInResponseHandler(this));
    }

    private void observeHeaderLayout() {
        // The listener is called on every layout pass of the header, not only the first one.
        headerBgLayout.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
    }

    public int getHeaderViewHeight() {
        return headerBgLayout.getHeight();
    }

    public void scrollHeader(int scrollY) {
        // Scrolling moves the header up by scrollY, but not past minHeaderOffset. With
        // minHeaderOffset at -300, scrollY 120 gives -120 and scrollY 500 stops at -300.
        float val = Math.max(-scrollY, minHeaderOffset);
        headerBgLayout.setTranslationY(val);
    }

    int scrollRange;
    int headerHeight;
    int minHeaderOffset;
    Bitmap adBitmap;
    RelativeLayout homeHeadBar;
    private RelativeLayout leftButton, rightButton;
    private TextView homeTitleView;
    TextView orgNameView;
    private TextView activeView;
    CircleImageView orgIcon;
    LinearLayout headerBgLayout;
    private TextView rankTipsView;
    private BadgeView noticeBadge;
    private BadgeView activeBadge;

    public void setHeaderBarBg(float alphaPercent) {
        // Values above 1 are clamped. Values of 0 or below are not clamped and fall into the
        // transparent branch.
        if (alphaPercent > 1) {
            alphaPercent = 1.0f;
        }
        // Alpha is applied before the branch, so the bar's opacity follows alphaPercent either
        // way; 0.4 makes the bar and title 40% opaque.
        homeHeadBar.findViewById(R.id.head_bar_bayout).setAlpha(alphaPercent);

        // Any positive alpha switches to the green bar, white back icon and organisation title,
        // and needs orgInfo to be set.
        if (alphaPercent > 0) {
            homeHeadBar.findViewById(R.id.head_bar_bayout).setBackgroundColor(App.Instance().getResources().getColor(R.color.default_green_color));
            leftButton.getChildAt(0).setBackgroundResource(R.drawable.wh_common_back_icon);
            homeTitleView.setText(orgInfo.getTopOrgName());
            homeTitleView.setAlpha(alphaPercent);
            leftButton.getChildAt(0).setAlpha(alphaPercent);
        } else {
            // Fully transparent bar: black back icon at full opacity and an empty title.
            homeHeadBar.findViewById(R.id.head_bar_bayout).setBackgroundColor(Color.TRANSPARENT);
            leftButton.getChildAt(0).setBackgroundResource(R.drawable.common_black_back_icon);
            homeTitleView.setText("");
            leftButton.getChildAt(0).setAlpha(1.0f);
        }
    }

    ImageView adImage;


    /**
     * Tab views and fragments are taken from the activity's tabTitles and fragments lists.
     */
    class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses the recycled tab view when given one, and only updates its text and padding.
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_top, container, false);
            }
            RelativeLayout tab = (RelativeLayout) convertView;
            TextView textView = (TextView) tab.getChildAt(0);
            // The modulo keeps the title index inside the array even if the pager asks for a
            // higher position.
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
            // POSITION_NONE makes the pager treat every page as changed, so notifyDataSetChanged
            // recreates them all.
            return PagerAdapter.POSITION_NONE;
        }

    }

    GetOrgDesInfoRet.OrgDesInfoRes orgInfo;

    public void setTitle() {
        // The filter index must stay in range for the tab's array: 0–3 on tab 0 and 0–1 on tab 1.
        // The default 2 on tab 0 yields "本周累计计步".
        if (indicator.getCurrentItem() == 0) {
            String[] titles = new String[]{"本周人均", "本月人均" ,"本周累计" , "本月累计"};
            rankTipsView.setText(titles[defaultWeekFilter] + "计步");
        } else {
            String[] titles = new String[]{"本周", "本月"};
            rankTipsView.setText(titles[defaultMonthFilter] + "计步");
        }
    }

    String orgCode;
    IndicatorViewPager indicator;
    private int selectedFilter;
    int pendingTab;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headbar_leftbtn:
                finish();
                break;
            case R.id.headbar_rightbtn:
                openNotice();
                break;
            case R.id.tv_org_notice:
                openNotice();
                break;
            case R.id.tv_org_active:
                openActive();
                break;
            case R.id.rungroup_org_home_filter_layout:
                // Same label sets as setTitle, so the menu entries match the tip text shown for
                // the current tab.
                String[] titles = indicator.getCurrentItem() == 0 ? new String[]{"本周人均", "本月人均" ,"本周累计" , "本月累计"} : new String[]{"本周", "本月"};
                // The current tab's filter index is passed in as the pre-selected menu entry;
                // OrgHomeMenuItemClickListener handles the choice.
                if (indicator.getCurrentItem() == 0) {
                    selectedFilter = defaultWeekFilter;
                } else {
                    selectedFilter = defaultMonthFilter;
                }
                showRightMenuList(titles, null, selectedFilter, v, new OrgHomeMenuItemClickListener(this));
                break;
        }
    }

    private void openNotice() {
        // Clears this organisation's notice red point before opening the list, so the badge is
        // gone when onResume runs on return.
        RedPointManager.getInstance().clearRunGroupOrganizationRedPoint(orgCode, 0);
        Intent intent = new Intent(RunGroupOrgHomeActivity1.this, RunGroupNoticeActivity.class);
        intent.putExtra("org_code", orgCode);
        startActivity(intent);
    }

    private void openActive() {
        RedPointManager.getInstance().clearRedPointOrgActivity(orgCode, 0);
        Intent intent = new Intent(this, RunGroupActiveListActivity.class);
        intent.putExtra("org_code", orgCode);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Badges are recomputed every time the page returns to the foreground, picking up red
        // points cleared by openNotice or openActive.
        updateRedPoints();
    }

    private void updateRedPoints() {
        // Without an org code neither badge can be matched, so both are hidden.
        if (TextUtils.isEmpty(orgCode)) {
            noticeBadge.setVisibility(View.INVISIBLE);
            activeBadge.setVisibility(View.INVISIBLE);
        } else {
            // Notice red points are matched against orgCode with case-sensitive equals.
            List<RedPointReq.OrgNoticeRed> orgNoticeList = RedPointManager.getInstance().getRunGroupOrganizationRedPoint(0);
            boolean hasNotice = false;
            if (orgNoticeList != null && orgNoticeList.size() > 0) {
                for (RedPointReq.OrgNoticeRed orgNoticeRed : orgNoticeList) {
                    if (orgCode.equals(orgNoticeRed.org)) {
                        hasNotice = true;
                        noticeBadge.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
            // Hides the badge when no entry matched, including when the list is null or empty.
            if (!hasNotice) {
                noticeBadge.setVisibility(View.INVISIBLE);
            }
            boolean hasActive = false;
            Map<String, Long> orgActiveList = RedPointManager.getInstance().getNewOrgActivity(0);
            if (orgActiveList != null && orgActiveList.size() > 0) {
                for (String key : orgActiveList.keySet()) {
                    // Activity red points are map keys compared with equalsIgnoreCase, unlike the
                    // case-sensitive notice match above.
                    if (orgCode.equalsIgnoreCase(key)) {
                        hasActive = true;
                        activeBadge.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
            if (!hasActive) {
                activeBadge.setVisibility(View.INVISIBLE);
            }
        }
    }

}
