/*
 * Builds the competition home screen from three blocks: one orienteering entry, a list of recent
 * competitions and a list of news, each rebuilt from scratch inside its own LinearLayout
 * container. loadData asks ApiRequests.getLocationActivityList for the data, passing a handler
 * bound to this fragment, unless dataLoaded says the data is already present. The orienteering
 * entry also starts a resource check: the server's resource version is compared with the last
 * downloaded version for that activity and path. That check either requests a new resource list or
 * re-queries unfinished downloads. EventBus events for total size, progress and result then drive
 * the update banner, its progress bar and a reload on failure.
 */
package com.calvitia.sports.competition;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.ResourceFile;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.response.GetLocationActivityListRet;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.entity.GetResourceListRet;
import com.calvitia.sports.fragments.BaseFragment;
import com.calvitia.sports.manager.ResDownloadManager;
import com.calvitia.sports.task.ResDownloadAsyncTask;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.utils.NetworkUtils;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.utils.TimeUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * CompetitionHomeFragment
 * 赛事页面
 */
public class CompetitionHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Task key a download result event must carry for onEventMainThread to treat it as the whole
     * resource batch; events with any other key are ignored.
     */
    private static final String ALL_TASK_KEY = "key_alltask";
    /**
     * Inflated once and reused by onCreateView, so the container fields found in initViews stay
     * bound to the views on screen.
     */
    View rootView;
    LinearLayout orientContainer;
    LinearLayout recentContainer;
    LinearLayout newsContainer;
    SwipeRefreshLayout swipeRefreshLayout;
    GetResourceListRet resourceList;
    /**
     * Last entity passed to showOrientActivity; it is stored even when its activity id is 0 and
     * nothing is drawn.
     */
    GetLocationActivityListRet.CompetitionActivityEntity orientEntity;
    /**
     * Rebuilt from unfinished download tasks when the server resource version equals the last
     * downloaded one.
     */
    List<GetResourceListRet.ResourceStruct> resourceStructs;
    /**
     * When true, loadData only stops the refresh spinner; a batch download result resets it to
     * false, so the next loadData fetches again.
     */
    boolean dataLoaded;

    @Override
    public void onResume() {
        // Reloading on every resume lets the screen pick up changes made in other screens whenever
        // dataLoaded is false.
        super.onResume();
        loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means the onEventMainThread handlers, which
        // all touch rootView, only run while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Either shows the spinner and sends the list request, or just clears the spinner; the
     * pull-down refresh listener and the download-failure handler also come through here.
     */
    final void loadData() {
        //数据尚未加载,则加载数据
        if(dataLoaded) {
            swipeRefreshLayout.setRefreshing(false);
        }else {
            swipeRefreshLayout.setRefreshing(true);
            // The handler holds this fragment, so the response comes back to it rather than to a
            // copy of the data.
            ApiRequests.getLocationActivityList(new HomeResponseHandler(this));
        }
    }

    //显示定向赛事
    void showOrientActivity(GetLocationActivityListRet.CompetitionActivityEntity entity) {
        // The previous entry is replaced even for an empty entity, so repeated calls never stack
        // items in the container.
        orientEntity = entity;
        orientContainer.removeAllViews();

        if (entity.getActivityId() == 0)
            return;

        View orientItem = View.inflate(getActivity(), R.layout.item_competition_orient, null);
        // When offline only the no-network panel is added; listeners, the update prompt and the
        // resource check are all skipped for this call.
        if(!NetworkUtils.isOnline(App.Instance())){
            orientItem.findViewById(R.id.ll_no_network).setVisibility(View.VISIBLE);
            orientContainer.addView(orientItem);
            return;
        }
        ImageView coverView = (ImageView) orientItem.findViewById(R.id.iv_cover);
        TextView activeNameTV = (TextView) orientItem.findViewById(R.id.tv_active_name);
        TextView teamNameTV = (TextView) orientItem.findViewById(R.id.tv_team_name);
        TextView teamNumberTV = (TextView) orientItem.findViewById(R.id.tv_team_number);
        TextView competitionTimeTV = (TextView) orientItem.findViewById(R.id.tv_competition_time);
        TextView competitionLineTV = (TextView) orientItem.findViewById(R.id.tv_competition_line);
        TextView competitionResultTV = (TextView) orientItem.findViewById(R.id.tv_competition_result);
        TextView orientSortTV = (TextView) orientItem.findViewById(R.id.tv_sort);
        TextView honorUrlTV = (TextView) orientItem.findViewById(R.id.tv_rank);
        TextView signupUrlTV = (TextView) orientItem.findViewById(R.id.tv_team_info);
        ImageView statusIV = (ImageView) orientItem.findViewById(R.id.iv_status);

        // While the banner loads, or if it fails, the small competition background drawable is
        // shown.
        ImageLoader.getInstance().displayImage(entity.getBannerUrl(), coverView, ImageOptions.getDefaultDisplayOption(R.drawable.bg_competition_small));
        activeNameTV.setText(entity.getActivityName());
        teamNameTV.setText(entity.getTeamName());
        ForegroundColorSpan graySpan = new ForegroundColorSpan(getResources().getColor(R.color.gray_323232));
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(getResources().getColor(R.color.default_green_color));

        // An empty serial number or the text "0" hides the team number row entirely instead of
        // showing an empty label.
        if (TextUtils.isEmpty(entity.getSerialNumber()) || "0".equals(entity.getSerialNumber())){
            teamNumberTV.setText("");
            teamNumberTV.setVisibility(View.GONE);
        }else{
            String teamNumber = "队伍编号: " + entity.getSerialNumber();
            SpannableStringBuilder style = new SpannableStringBuilder(teamNumber);
            // The split point is indexOf(": ") + 1. For "队伍编号: 42" the colon is at index 4, so
            // gray covers indices 0 to 4 (label and colon) and green covers index 5 onward (the
            // space and "42").
            style.setSpan(graySpan, 0, teamNumber.indexOf(": ") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(greenSpan, teamNumber.indexOf(": ") + 1, teamNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            teamNumberTV.setText(style);
            teamNumberTV.setVisibility(View.VISIBLE);
        }

        // The start time is in seconds; multiplying by 1000L gives milliseconds and makes the
        // product a long.
        competitionTimeTV.setText(TimeUtils.formatDateDT(entity.getActivityStartTime() * 1000L));
        // Status 0 shows only the route order, e.g. "线路3". Any other status adds the route name,
        // e.g. "线路3: " followed by the name.
        competitionLineTV.setText(entity.getStatus() == 0 ? "线路" + entity.getPathOrder() : "线路" + entity.getPathOrder() + ": " + entity.getPathName());
        // Appending "" turns the value into text, so a numeric sort is displayed rather than
        // passed to setText as a resource id.
        orientSortTV.setText(entity.getSort() + "");
        signupUrlTV.setText("赛事介绍");
        signupUrlTV.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_competition_introduce), null, null, null);
        // Finish status 0 means the team has not finished. Status 0, 1 and 2 each pick an icon,
        // and only status 2 also shows the unfinished label. Any other status keeps the layout's
        // default icon.
        if (entity.getFinishStatus() == 0) {
            switch (entity.getStatus()) {
                case 0:
                    statusIV.setBackgroundResource(R.drawable.icon_competition_not_beginning);
                    break;
                case 1:
                    statusIV.setBackgroundResource(R.drawable.icon_competition_beginning);
                    break;
                case 2:
                    statusIV.setBackgroundResource(R.drawable.icon_competition_end);
                    orientItem.findViewById(R.id.tv_unfinished).setVisibility(View.VISIBLE);
                    break;
            }
            // Until the team finishes, the certificate entry is disabled and the rank row (the
            // parent of the sort text) is hidden.
            honorUrlTV.setEnabled(false);
            honorUrlTV.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_certificate_disable), null, null, null);
            ((LinearLayout) orientSortTV.getParent()).setVisibility(View.GONE);
        } else {
            statusIV.setBackgroundResource(R.drawable.icon_competition_finished);
            honorUrlTV.setEnabled(true);
            honorUrlTV.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_certificate), null, null, null);
            orientItem.findViewById(R.id.tv_unfinished).setVisibility(View.GONE);
            ((LinearLayout) orientSortTV.getParent()).setVisibility(View.VISIBLE);
            // A result line is built only for a positive completion time; otherwise the result
            // view keeps whatever visibility the layout gives it.
            if (entity.getCompleteTime() > 0) {
                // Same gray/green split as the team number: gray covers "成绩:" and green covers the
                // formatted time after it.
                String competitionResult = "成绩: " + TimeUtils.formatTimeForHistoryData(entity.getCompleteTime());
                SpannableStringBuilder style1 = new SpannableStringBuilder(competitionResult);
                style1.setSpan(graySpan, 0, competitionResult.indexOf(": ") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style1.setSpan(greenSpan, competitionResult.indexOf(": ") + 1, competitionResult.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                competitionResultTV.setText(style1);
                competitionResultTV.setVisibility(View.VISIBLE);
            }
        }
        honorUrlTV.setText("完赛证书");
        // Each listener gets both the fragment and this entity, so clicks act on the entry as
        // drawn, not on a later orientEntity.
        honorUrlTV.setOnClickListener(new HonorUrlClickListener(this, entity));
        signupUrlTV.setOnClickListener(new SignupUrlClickListener2(this, entity));
        orientItem.setOnClickListener(new ActivityItemClickListener2(this, entity));

        orientContainer.addView(orientItem);

        //版本不满足要求时提示更新(只提示一次)
        if (!AppUtils.isSameVersion(entity.getMinAppVersion()) && !PrefUtils.getSharedBooleanData(getActivity(), "competition_update")) {
            // The flag is stored before the update lookup starts, so the prompt is not repeated
            // even if the lookup fails. The check above allows the prompt only when
            // AppUtils.isSameVersion is false for the entity's minimum version.
            PrefUtils.setSharedBooleanData(getActivity(), "competition_update", true);
            ((BaseActivity) getActivity()).getVersionUpdateUrl(new HomeVersionUpdateCallback(this, entity));
        }
        // A resource version of 0 skips the resource check entirely.
        if (entity.getResourceVersion() == 0)
            return;

        //读取上次更新资源的版本号
        long lastVersion = ResDownloadManager.getInstance().getLastVersion(entity.getActivityId(), entity.getPathId());
        // Example: server version 5 and last version 3 request the resources changed since 3.
        // Equal versions resume any unfinished tasks. A server version below the last one does
        // nothing.
        if (entity.getResourceVersion() > lastVersion) {
            //请求资源列表,申请资源更新
            ApiRequests.queryCompetion(entity.getActivityId(), entity.getPathId(), lastVersion, new ResourceListHandler(this, entity));
        } else if (entity.getResourceVersion() == lastVersion) {
            //若有未完成的任务,重新查询这些资源
            List<ResourceFile> unfinishedTasks = ResDownloadManager.getInstance().queryUnFinishedTask(entity.getActivityId(), entity.getPathId());
            if (unfinishedTasks != null && unfinishedTasks.size() > 0) {
                // Each rebuilt struct carries only the URL and byte size of the pending file,
                // which is what queryResourceBasic receives here.
                resourceStructs = new ArrayList<GetResourceListRet.ResourceStruct>();
                for (ResourceFile task : unfinishedTasks) {
                    GetResourceListRet.ResourceStruct tmp = new GetResourceListRet.ResourceStruct();
                    tmp.setUrl(task.getResUrl());
                    tmp.setFileBytes(task.getSize());
                    resourceStructs.add(tmp);
                }
                ResDownloadManager.getInstance().queryResourceBasic(resourceStructs, entity.getActivityId(), entity.getPathId(), entity.getResourceVersion());
            }
        }
    }

    //显示资源数据更新动画
    private void showResourceUpdate(long totalBytes) {
        // Shows the update banner and sets up spinning icons plus the update button; the animator
        // set is only assembled here and handed to the button's listener.
        AnimatorSet animatorSet = new AnimatorSet();
        LinearLayout resUpdateContainer = (LinearLayout) rootView.findViewById(R.id.ll_res_update);
        resUpdateContainer.setVisibility(View.VISIBLE);
        // The first child of the banner must be the FrameLayout that holds the icons.
        FrameLayout imageGroup = (FrameLayout) resUpdateContainer.getChildAt(0);

        ObjectAnimator animatorLeftLT = null;
        ObjectAnimator animatorTopRT = null;
        ObjectAnimator animatorRightBL = null;
        ObjectAnimator animatorBottomRB = null;

        // Children 0 and 3 turn forward and backward once every 2 s, while 1 and 2 do the same
        // every 3 s. The linear interpolator keeps the speed constant, and any children past index
        // 3 are not animated.
        for (int i = 0; i < imageGroup.getChildCount(); i++) {
            ImageView image = (ImageView) imageGroup.getChildAt(i);
            switch (i) {
                case 0:
                    animatorLeftLT = ObjectAnimator.ofFloat(image, "rotation", 0, 360);
                    animatorLeftLT.setDuration(2000);
                    animatorLeftLT.setRepeatCount(ObjectAnimator.INFINITE);
                    animatorLeftLT.setRepeatMode(ObjectAnimator.INFINITE);
                    animatorLeftLT.setInterpolator(new LinearInterpolator());
                    break;
                case 1:
                    animatorTopRT = ObjectAnimator.ofFloat(image, "rotation", 0, -360);
                    animatorTopRT.setDuration(3000);
                    animatorTopRT.setRepeatCount(ObjectAnimator.INFINITE);
                    animatorTopRT.setRepeatMode(ObjectAnimator.INFINITE);
                    animatorTopRT.setInterpolator(new LinearInterpolator());
                    break;
                case 2:
                    animatorRightBL = ObjectAnimator.ofFloat(image, "rotation", 0, 360);
                    animatorRightBL.setDuration(3000);
                    animatorRightBL.setRepeatCount(ObjectAnimator.INFINITE);
                    animatorRightBL.setRepeatMode(ObjectAnimator.INFINITE);
                    animatorRightBL.setInterpolator(new LinearInterpolator());
                    break;
                case 3:
                    animatorBottomRB = ObjectAnimator.ofFloat(image, "rotation", 0, -360);
                    animatorBottomRB.setDuration(2000);
                    animatorBottomRB.setRepeatCount(ObjectAnimator.INFINITE);
                    animatorBottomRB.setRepeatMode(ObjectAnimator.INFINITE);
                    animatorBottomRB.setInterpolator(new LinearInterpolator());
                    break;
            }
        }

        try {
            List<Animator> list = new ArrayList<Animator>();
            list.add(animatorLeftLT);
            list.add(animatorTopRT);
            list.add(animatorRightBL);
            list.add(animatorBottomRB);

            animatorSet.playTogether(list);
        } catch (Exception e) {

        }

        Button btnUpdate = (Button) rootView.findViewById(R.id.btn_update);
        // The label shows the total download size, formatted by AppUtils.getDataSize from the byte
        // count in the size event.
        btnUpdate.setText("更新资源(" + AppUtils.getDataSize(totalBytes) + ")");
        btnUpdate.setOnClickListener(new ResourceDownloadClickListener(this, animatorSet));
    }

    //显示最近赛事
    void showRecentActivities(List<GetLocationActivityListRet.CompetitionLastActivityEntity> entities) {
        // Rows are re-inflated on each call, so no state from an earlier list carries over; an
        // empty list leaves the block empty.
        recentContainer.removeAllViews();
        for (int i = 0; i < entities.size(); i++) {
            GetLocationActivityListRet.CompetitionLastActivityEntity entity = entities.get(i);
            ///先设置item的_rootView，再通过_rootView设置里面各个控件
            View itemView = View.inflate(getActivity(), R.layout.item_competition_recent, null);
            TextView nameTV = (TextView) itemView.findViewById(R.id.tv_name);
            TextView timeTV = (TextView) itemView.findViewById(R.id.tv_time);
            TextView statusTV = (TextView) itemView.findViewById(R.id.tv_status);
            ImageView coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
            //第一个赛事item 首行不显示分隔线
            if (i == 0) {
                // The divider sits above each row, so hiding it on the first row keeps a line from
                // showing under the section header.
                itemView.findViewById(R.id.ll_dividing_line).setVisibility(View.GONE);
            }
            //赋值
            nameTV.setText(entity.getActivityName());
            timeTV.setText("比赛时间: " + TimeUtils.formatDateDT(entity.getActivityStartTime() * 1000L, TimeUtils.dateFormat));
            setRecentStatus(statusTV, nameTV, entity);
            //加载图片
            ImageLoader.getInstance().displayImage(entity.getBannerUrl(), coverView, ImageOptions.getDefaultDisplayOption(R.drawable.shape_place_holder));
            // Each row's click listener is bound to its own entity.
            itemView.setOnClickListener(new SignupUrlClickListener3(this, entity));
            recentContainer.addView(itemView);
        }
    }

    //设置最近赛事item 的状态
    private void setRecentStatus(TextView statusTV, TextView nameTV, GetLocationActivityListRet.CompetitionLastActivityEntity entity) {
        // Green is set first as the default, and the branches below only override it; status
        // values outside 0 to 4 keep the default color and the layout's text.
        statusTV.setTextColor(getResources().getColor(R.color.default_green_color));
        switch (entity.getStatus()) {
            case 0:
                statusTV.setText("报名未开始");
                nameTV.setTextColor(getResources().getColor(R.color.default_green_color)); ///名称变绿色
                break;
            case 1:
            case 2:
                //报名进行中或报名已结束
                if(entity.getStatus() == 1){
                    //报名进行中
                    statusTV.setText("火热报名中");
                    statusTV.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_hot), null, null, null);  ////设置图标
                    statusTV.setTextColor(getResources().getColor(R.color.red_fd6060));
                    statusTV.setCompoundDrawablePadding(com.jcodecraeer.xrecyclerview.f.dip2px(getActivity(), 2));
                    nameTV.setTextColor(getResources().getColor(R.color.default_green_color)); ///名称变绿色
                }else{
                    //报名结束
                    statusTV.setText("报名结束,活动未开始");
                }
                // A positive isChoice value overrides the status 1 and 2 styling. The name turns
                // gray, and the hot icon and its padding are cleared. The text becomes "等待抽签" for
                // 1 or "未中签" for 2, while any other positive value keeps the text set above.
                if (entity.getIsChoice()>0) {
                    nameTV.setTextColor(getResources().getColor(R.color.gray_323232)); ///名称变灰色
                    statusTV.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);  ////清除图标
                    statusTV.setTextColor(getResources().getColor(R.color.default_green_color));
                    statusTV.setCompoundDrawablePadding(com.jcodecraeer.xrecyclerview.f.dip2px(getActivity(), 0));
                    switch (entity.getIsChoice()) {
                        case 1:
                            statusTV.setText("等待抽签");
                            break;
                        case 2:
                            statusTV.setText("未中签");
                            break;
                    }
                }
                break;
            case 3:
                statusTV.setText("活动开始");
                break;
            case 4:
                statusTV.setText("活动结束");
                // Ended activities are the only case that uses the translucent gray status color.
                statusTV.setTextColor(getResources().getColor(R.color.gray_72323232));
                break;
        }
    }

    /**
     * 显示赛事新闻
     */
    final void showNewsActivities(List<GetLocationActivityListRet.CompetitionNewsEntity> entities) {
        // News rows reuse the recent-competition row layout with the status view hidden; the list
        // is rebuilt on every call, and an empty list leaves the section blank.
        newsContainer.removeAllViews();
        for (int i = 0; i < entities.size(); i++) {
            GetLocationActivityListRet.CompetitionNewsEntity entity = entities.get(i);
            View itemView = View.inflate(getActivity(), R.layout.item_competition_recent, null);
            TextView nameTV = (TextView) itemView.findViewById(R.id.tv_name);
            TextView timeTV = (TextView) itemView.findViewById(R.id.tv_time);
            TextView statusTV = (TextView) itemView.findViewById(R.id.tv_status);
            ImageView coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
            //第一个item 首行不显示分隔线
            if (i == 0) {
                itemView.findViewById(R.id.ll_dividing_line).setVisibility(View.GONE);
            }

            nameTV.setText(entity.getName());
            timeTV.setText(TimeUtils.formatDateDT(entity.getPublishTime() * 1000L, TimeUtils.dateFormat));
            statusTV.setVisibility(View.GONE);

            ImageLoader.getInstance().displayImage(entity.getBannerUrl(), coverView, ImageOptions.getDefaultDisplayOption(R.drawable.shape_place_holder));
            itemView.setOnClickListener(new ActivityNewsClickListener(this, entity));
            newsContainer.addView(itemView);
        }
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built only on the first call; later calls return the same view with its
        // existing content.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_competition_home, null);
            initViews();
        }
        // A view can have only one parent, and adding one that still has a parent throws, so the
        // cached view is first detached from its old container.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null)
            parent.removeView(rootView);
        return rootView;
    }

    private void initViews() {
        //顶部导航
        ((TextView) rootView.findViewById(R.id.headbar_title)).setText("赛事");
        rootView.findViewById(R.id.headbar_leftbtn).setVisibility(View.GONE);
        TextView rightbtn = ((TextView) rootView.findViewById(R.id.headbar_rightbtn));
        // A text size of 0 hides the button's text, leaving only the scan icon set as its
        // background.
        rightbtn.setTextSize(0);
        rightbtn.setBackgroundResource(R.drawable.icon_headbar_scan);
        // The click listener goes on the surrounding layout, so the whole right area of the header
        // bar is tappable.
        rootView.findViewById(R.id.headbar_rightlayout).setOnClickListener(this);

        //下拉刷新
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.default_green_color);

        //定向赛事
        orientContainer = (LinearLayout) rootView.findViewById(R.id.ll_competition_orient);
        //最近比赛
        recentContainer = (LinearLayout) rootView.findViewById(R.id.ll_competition_recent);
        //赛事新闻
        newsContainer = (LinearLayout) rootView.findViewById(R.id.ll_competition_news);

        rootView.findViewById(R.id.ll_competition_orient_more).setOnClickListener(this);
        rootView.findViewById(R.id.ll_competition_recent_more).setOnClickListener(this);
        rootView.findViewById(R.id.ll_competition_news_more).setOnClickListener(this);

        // A pull-down refresh is handled by a listener bound to this fragment.
        swipeRefreshLayout.setOnRefreshListener(new HomeRefreshListener(this));

    }

    @Override
    public void onClick(View v) {
        //定向赛事列表  赛事新闻列表 最近赛事列表 的 查看更多
        Intent intent = new Intent();
        // The three "more" rows each open their full-list screen, and the header's scan area asks
        // for the camera permission first.
        switch (v.getId()) {
            case R.id.ll_competition_orient_more:
                intent.setClass(getActivity(), CompetitionOrientActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_competition_recent_more:
                intent.setClass(getActivity(), CompetitionRecentActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_competition_news_more:
                intent.setClass(getActivity(), CompetitionNewsActivity.class);
                startActivity(intent);
                break;

            case R.id.headbar_rightlayout:
                requestCameraPermission();
                break;

        }
    }

    private void requestCameraPermission() {
        // The permission result goes to a callback bound to this fragment; this method does not
        // open anything itself.
        new RxPermissions(getActivity())
        .request("android.permission.CAMERA")
        .subscribe(new HomeCameraPermissionCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //EventBus
    public void onEventMainThread(ResDownloadAsyncTask.downloadResultEvent event) {
        // Only the batch key counts. Clearing dataLoaded makes the next loadData refetch. On
        // success the banner is hidden, and on failure loadData runs at once, which re-requests
        // the list and so repeats the resource check.
        if(event != null && ALL_TASK_KEY.equals(event.getTaskKey())){
            dataLoaded = false;
            //1) 下载成功: 隐藏资源更新提示信息;
            //2) 下载失败: 重新请求;
            if (event.isSuccess()) {
                rootView.findViewById(R.id.ll_res_update).setVisibility(View.GONE);
            } else {
                loadData();
            }
        }
    }

    public void onEventMainThread(ResDownloadManager.TotalSizeEvent event) {
        // A zero total means nothing to download, so the banner stays as it is.
        if (event.getTotalSize() > 0) {
            showResourceUpdate(event.getTotalSize());
        }
    }



    public void onEventMainThread(ResDownloadAsyncTask.downloadProgressEvent event) {
        //更新下载进度UI
        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        // The event's progress is used directly as the bar value and the percentage text, e.g. 40
        // shows "正在更新(40%)".
        progressBar.setProgress(event.getProgress());
        TextView progressTV = (TextView) rootView.findViewById(R.id.tv_progress);
        progressTV.setText("正在更新(" + event.getProgress() + "%)");
    }

}
