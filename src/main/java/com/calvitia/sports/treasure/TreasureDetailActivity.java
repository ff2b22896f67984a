/*
 * Shows one treasure hunt activity passed in as "treasure_task_entity", with its title, banner,
 * description, time range and area image. It then shows either a sign-up bar or, once sign-up is
 * not needed or is done, the list of treasure points from the fetched detail. renderContent
 * rebuilds everything from taskEntry, taskDetail and nearestIndex, clearing the point list first,
 * so it can be rerun after those fields change. Sign-up, the detail request and the location
 * lookup each hand their results to separate handler objects that take this activity.
 * startCountdown replaces the sign-up bar with a per-second countdown to the start time, measured
 * from serverTime.
 */
package com.calvitia.sports.treasure;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.response.GetLatestTreasureTasksRet;
import com.calvitia.sports.api.response.GetTreasureTaskDetailRet;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.manager.GpsLocationManager;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.views.FissionImageView;
import com.calvitia.sports.views.ObservableScrollView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 寻宝任务信息
 *
 */
public class TreasureDetailActivity extends BaseActivity{

    /**
     * 活动信息
     */
    GetLatestTreasureTasksRet.TreasureTaskEntity taskEntry;

    /**
     * 活动详情
     */
    GetTreasureTaskDetailRet.GetTreasureTaskListVec taskDetail;

    /**
     * 服务器时间
     */
    long serverTime;

    LinearLayout headBarLayout;
    /**
     * renderContent starts headTitle fully transparent.
     */
    TextView headTitle, countdownView;
    private TextView titleView8, extraDescView, descView, countdownTipsView, timeView;
    FissionImageView extraImage;
    ImageView coverImage;
    private ImageView areaImage;
    private LinearLayout treasureContainer;
    private Button descButton, signupButton, mapButton;
    CheckBox protocolCheck;

    /**
     * 最近的任务索引
     */
    int nearestIndex = -1;
    /**
     * Replaced on each locateTreasures call, so only the latest finder is referenced here.
     */
    private NearestTaskFinder nearestTaskFinder;     // the location manager holds it weakly
    /**
     * Kept so onDestroy can stop the ticking countdown.
     */
    private Subscription countdownSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        taskEntry = (GetLatestTreasureTasksRet.TreasureTaskEntity)getIntent().getSerializableExtra("treasure_task_entity");

        initContentView(R.layout.activity_treasure_task_detail, true);
        bindViews();
        renderContent();

        // The detail is fetched only when no sign-up is required or the user has already signed
        // up; otherwise the sign-up bar drawn by renderContent stays on screen.
        if(taskEntry.getIs_need_sign_in() == 0 || taskEntry.is_me_signed_up()){
            loadTaskDetail();
        }
    }

    void locateTreasures(List<GetTreasureTaskDetailRet.TreasureTaskItemEntity> items) {
        // The new finder is stored in the field in the same expression that passes it to
        // requestLocation.
        GpsLocationManager.getInstance().requestLocation(nearestTaskFinder = new NearestTaskFinder(this, items));
    }

    @Override
    public void finish() {
        // The caller gets RESULT_OK whenever the entry is marked signed up at finish time,
        // including when onActivityResult marked it.
        if (taskEntry.is_me_signed_up()) {
            setResult(RESULT_OK);
        }

        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops ticks that would otherwise update views after destroy.
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
            countdownSubscription = null;
        }
        super.onDestroy();
    }

    private void bindViews(){
        ObservableScrollView scrollView = (ObservableScrollView)findViewById(R.id.scroll_view);

        headBarLayout = (LinearLayout)findViewById(R.id.head_bar_bayout);
        headTitle = (TextView)findViewById(R.id.headbar_title);
        titleView8 = (TextView)findViewById(R.id.tv_title);
        coverImage = (ImageView)findViewById(R.id.iv_cover);
        descView = (TextView)findViewById(R.id.tv_desc);
        descButton = (Button)findViewById(R.id.btn_desc);
        areaImage = (ImageView)findViewById(R.id.iv_area);
        timeView = (TextView)findViewById(R.id.tv_time);
        treasureContainer = (LinearLayout)findViewById(R.id.ll_treasure);
        extraImage = (FissionImageView)findViewById(R.id.iv_extra_img);
        extraDescView = (TextView)findViewById(R.id.tv_extra_desc);
        mapButton = (Button)findViewById(R.id.btn_map);
        signupButton = (Button)findViewById(R.id.btn_signup);
        protocolCheck = (CheckBox)findViewById(R.id.cb_protocol);
        countdownView = (TextView)findViewById(R.id.tv_countdown);
        countdownTipsView = (TextView)findViewById(R.id.tv_countdown_tips);

        mapButton.setOnClickListener(new MapModeClickListener(this));
        protocolCheck.setOnCheckedChangeListener(new AgreementCheckListener(this));
        signupButton.setOnClickListener(new SignUpClickListener(this));
        RxView.clicks(findViewById(R.id.headbar_leftbtn)).subscribe(new FinishActivityAction(this));
        scrollView.setScrollViewListener(new TitleScrollListener(this));
    }

    /**
     * Shows a progress dialog, then posts the sign-up for this activity id to
     * SignUpResponseHandler.
     */
    final void signupTask(){
        ProgressDialogHelper.showProgress(this);
        ApiRequests.signupTreasureTask(taskEntry.getId(), new SignUpResponseHandler(this));
    }

    final void loadTaskDetail(){
        ApiRequests.getTreasureTaskDetail(taskEntry.getId(), new TaskDetailResponseHandler(this));
    }

    final void startCountdown() {
        try{
            // serverTime is in seconds and the parsed start is in milliseconds, so serverTime is
            // scaled by 1000 before the two are compared. If the start has already passed, only a
            // toast is shown and no countdown starts.
            long startTimeMillis = TimeUtils.formatStringTolong(taskEntry.getStart_datetime());
            if (serverTime * 1000 > startTimeMillis) {
                App.Instance().showToast("活动已开始，拉取数据失败，请稍后再试");
                return;
            }

            if (taskEntry.getIs_need_sign_in() == 1) {//需要报名
                countdownTipsView.setText("报名成功，距离比赛开始还有");
            } else {
                countdownTipsView.setText("距离比赛开始还有");
            }

            ((LinearLayout)signupButton.getParent()).setVisibility(View.GONE);
            ((LinearLayout)countdownView.getParent()).setVisibility(View.VISIBLE);

            // Whole seconds until the start, with the milliseconds truncated. For example, start
            // 1060000 ms and serverTime 1000 give 1060 - 1000 = 60.
            int seconds = (int)(startTimeMillis / 1000 - serverTime);
            countdownSubscription = createCountdown(seconds)
                    .doOnSubscribe(new EmptyAction(this))
                    .subscribe(new CountdownSubscriber(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A negative time is clamped to 0. The interval fires immediately and then once per second,
     * and take(time + 1) keeps time + 1 ticks: 3 gives ticks 0 to 3, and 0 gives a single tick.
     * RemainingTimeMapper is given the starting time to map each tick.
     */
    private Observable<Integer> createCountdown(int time) {
        if (time < 0) {
            time = 0;
        }

        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new RemainingTimeMapper(this, time))
                .take(time + 1);
    }

    final void renderContent() {
       
        headTitle.setText(taskEntry.getName());
        headTitle.setAlpha(0);
        titleView8.setText(taskEntry.getName());

        ImageLoader.getInstance().displayImage(taskEntry.getBanner_url(), coverImage, ImageOptions.getDefaultDisplayOption(R.drawable.bg_treature_default));
        descView.setText(taskEntry.getActivity_desc());

        String startTimeStr = TimeUtils.formatDateDT(TimeUtils.formatStringTolong(taskEntry.getStart_datetime()), TimeUtils.slashDateMinuteFormat);
        String endTimeStr = TimeUtils.formatDateDT(TimeUtils.formatStringTolong(taskEntry.getEnd_datetime()), TimeUtils.slashDateMinuteFormat);
        timeView.setText(startTimeStr + " － " + endTimeStr);
        
        ImageLoader.getInstance().displayImage(taskEntry.getArea_image_url(), areaImage);
        descButton.setOnClickListener(new ActivityDescClickListener(this));

        // Clearing the rows first means repeated renders do not duplicate treasure points.
        treasureContainer.removeAllViews();

        // With no sign-up needed, or already signed up, the sign-up bar is hidden. The treasure
        // section is shown only once taskDetail has arrived.
        if(taskEntry.getIs_need_sign_in() == 0 || taskEntry.is_me_signed_up()){
            ((LinearLayout)signupButton.getParent()).setVisibility(View.GONE);
            ((LinearLayout)treasureContainer.getParent().getParent()).setVisibility(taskDetail == null ? View.GONE : View.VISIBLE);

            if (taskDetail == null) {
                return;
            }

            GetTreasureTaskDetailRet.TreasureTaskActivityEntity activityEntity = taskDetail.getActivity();

            extraDescView.setText(activityEntity.getAccomplish_desc());

            List<GetTreasureTaskDetailRet.TreasureTaskItemEntity> items = taskDetail.getItems();
            int finishedCnt = 0;

            // Each row is labelled with its 1-based index. Its subtext is "已找到" if the point is
            // finished, otherwise "最近" if it is the nearest, otherwise hidden. For example,
            // nearestIndex 2 marks the third row, while the initial -1 marks none.
            for(int i=0; i < items.size(); ++i){
                GetTreasureTaskDetailRet.TreasureTaskItemEntity item = items.get(i);

                LinearLayout container = (LinearLayout)View.inflate(getApplicationContext(), R.layout.item_treasure, null);
                TextView titleView = (TextView)container.findViewById(R.id.tv_title);
                TextView subcontentView = (TextView)container.findViewById(R.id.tv_subcontent);

                titleView.setText("藏宝点" + (i + 1) + "：" + item.name);

                if (item.is_me_finished) {
                    subcontentView.setText("已找到");
                    subcontentView.setVisibility(View.VISIBLE);

                } else if (nearestIndex == i){
                    subcontentView.setText("最近");
                    subcontentView.setVisibility(View.VISIBLE);

                } else {
                    subcontentView.setText("");
                    subcontentView.setVisibility(View.GONE);
                }

                treasureContainer.addView(container);

                container.setOnClickListener(new TaskItemClickListener2(this, i, item));

                if (item.is_me_finished) {
                    ++finishedCnt;
                }
            }

            // At most 10 items are counted: 12 items give 10 and 4 give 4. finishedCnt is passed
            // uncapped.
            int itemSize = Math.min(items.size(), 10);
            ImageLoader.getInstance().loadImage(activityEntity.getAccomplish_img_url(),
                    new TaskImageLoadListener(this, itemSize, finishedCnt));

        } else {
            ((LinearLayout)signupButton.getParent()).setVisibility(View.VISIBLE);
            ((LinearLayout)treasureContainer.getParent().getParent()).setVisibility(View.GONE);
            
            // Status 3, which the list screen labels "已结束", disables sign-up.
            if(taskEntry.getStatus() == 3){
                signupButton.setEnabled(false);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // Request 0 returning RESULT_OK marks the entry signed up and fetches the detail
            // again.
            case 0:
                if(resultCode == RESULT_OK){
                    taskEntry.setIs_me_signed_up(true);
                    loadTaskDetail();
                }
                break;

            default:
                break;
        }
    }
}
