/*
 * Runs a timed round in which the player marks answers on one or two images, with a progress bar
 * counting down the remaining seconds. It first downloads a JSON task, then the task's images,
 * both through EventBus download events. Those events are split by task key between a background
 * handler, which parses the task, and a main-thread handler, which builds the views. The clock is
 * an Rx interval whose helper classes in this package read and write the package-level fields
 * paused, currentSeconds, progressBar and timeText. Remaining seconds and found answers outlive
 * the screen in two static maps keyed by task id.
 */
package com.calvitia.sports.competition.findmiss;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.competition.CompetitionTaskManager;
import com.calvitia.sports.competition.finish.PassWithTicketDialog;
import com.calvitia.sports.competition.finish.TaskFinishDialog;
import com.calvitia.sports.dialog.DialogUtils;
import com.calvitia.sports.entity.AnswerTaskEntity;
import com.calvitia.sports.entity.FindmissTaskEntity;
import com.calvitia.sports.manager.ResDownloadManager;
import com.calvitia.sports.task.ResDownloadAsyncTask;
import com.calvitia.sports.utils.FileUtils;
import com.calvitia.sports.views.FindMissFrameLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompetitionFindMissActivity extends BaseActivity {


    public static final int MAX_FIND_COUNT = 18;

    /**
     * Tag the two download stages in downloadResultEvent: the JSON task description first, then
     * its images.
     */
    private static final String JSON_TASK_KEY = "findmiss_json_res";
    private static final String RES_TASK_KEY = "findmiss_res";

    /**
     * Static, so they outlive this activity instance within the process; read by setupProgress and
     * the delayed replay, and cleared by submitResult.
     */
    static Map<Integer, Integer> savedProgress = new TreeMap<>();
    static Map<Integer, Set<FindmissTaskEntity.FindmissAnswerEntity>> savedAnswers = new TreeMap<>();

    ProgressBar progressBar;//进度条
    TextView timeText;//进度条数值
    Button playButton;//运行 暂停 按钮

    /**
     * Seconds left, as last computed by ProgressTicker or restored in setupProgress;
     * ExitDialogListener saves it on exit.
     */
    int currentSeconds;

    private Button backButton;//退出
    private RatingBar ratingBar;
    private LinearLayout gameLayout;//包裹gameView的linearLayout
    private FindmissTaskEntity task;//题目

    private int activityId;
    private int pathId;
    private int itemId;
    int taskId;
    private int missionType;
    private int isExtra = 0;
    private int ticketId;

    LinearLayout shadeLayout;//loading时的阴影图片
    private ImageView shadeImage;
    private ImageButton shadeButton;

    private PassWithTicketDialog passWithTicketDialog;

    /**
     * True while the clock is stopped, and starts true so nothing counts down before play. Setting
     * it true anywhere makes a running timer end at its next tick.
     */
    boolean paused = true;
    /**
     * Once set, setShadeVisible no longer changes the shade.
     */
    private boolean resultShown;

    private Set<FindmissTaskEntity.FindmissAnswerEntity> rightAnswers = new HashSet<>();
    /**
     * timerSubscription is the mapped and filtered interval; timerTicks is the live subscription
     * that startTimer cancels before starting another.
     */
    Observable<Integer> timerSubscription;
    private Subscription timerTicks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initContentViewWithWhiteHeadBar(R.layout.activity_competition_find_miss, false);

        // Stays registered until onDestroy, so a download result that comes while the screen is
        // stopped is not lost; onStart registers only when not already registered.
        EventBus.getDefault().register(this);

        initViews();

        Intent intent = getIntent();
        ArrayList<String> urls = intent.getStringArrayListExtra("task_url");

        // Missing extras default to 0.
        activityId = intent.getIntExtra("activity_id", 0);
        pathId = intent.getIntExtra("path_id", 0);
        itemId = intent.getIntExtra("item_id", 0);
        taskId = intent.getIntExtra("task_id", 0);
        missionType = intent.getIntExtra("mission_type", 0);
        isExtra = intent.getIntExtra("is_extra", 0);
        ticketId = intent.getIntExtra("ticketId", 0);

        // The download starts only when task_url holds at least one URL, and it begins with the
        // JSON stage.
        if (urls != null && urls.size() != 0) {
            showResDownloading();
            ResDownloadManager.getInstance().updateCompetitionSingleRes(urls, activityId, pathId, JSON_TASK_KEY, false);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A timer that is still running ends at its next tick through PlayingPredicate.
        paused = true;

    }

    @Override
    protected void onStart() {
        super.onStart();
        // greenrobot EventBus throws on a second register of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

        // A running clock is paused; the shade reappears when the timer's onCompleted calls
        // setPlaying(false).
        if (!paused) {
            togglePause();
        }

    }

    /**
     * 点击返回
     */
    @Override
    public void onBackPressed() {

        // The clock is paused before the prompt opens; the negative button has no listener here,
        // so cancelling leaves the game paused.
        if (!paused) {
            togglePause();
        }

        DialogUtils.showDialog(this, "确定退出游戏吗？", "", "确定", "取消",
                new ExitDialogListener(this),
                null, false);
    }

    /**
     * Lets ExitDialogListener close the screen, since onBackPressed here only opens the prompt.
     */
    final void finishActivity() {
        super.finish();
    }

    /**
     * 初始化控件
     */
    private void initViews() {

        findViewById(R.id.headbar).setVisibility(View.GONE);

        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        timeText = (TextView) findViewById(R.id.tv_time);
        playButton = (Button) findViewById(R.id.btn_play);
        backButton = (Button) findViewById(R.id.btn_back);
        gameLayout = (LinearLayout) findViewById(R.id.ll_game);
        shadeLayout = (LinearLayout) findViewById(R.id.ll_shade);
        shadeImage = (ImageView) findViewById(R.id.iv_shade);
        shadeButton = (ImageButton) findViewById(R.id.btn_shade);

        bindClickListeners();

    }

    /**
     * Shows the shade when not playing and hides it when playing, but stops changing it once
     * resultShown is set.
     */
    private void setShadeVisible(boolean playing) {

        if (!resultShown) {
            shadeLayout.setVisibility(playing ? View.GONE : View.VISIBLE);
        }

    }

    /**
     * Requires task to be parsed. The bar starts at the seconds saved for this task id, or else at
     * the full passSeconds; for example, passSeconds 60 with 42 saved starts at 42.
     */
    private void setupProgress() {
        ratingBar.setNumStars(task.getAnswers().size());
        ratingBar.setMax(task.getAnswers().size());
        progressBar.setMax(task.getPassSeconds());

        Log.e("TAG","passSeconds: " +  task.getPassSeconds());

        if (savedProgress.get(taskId) != null) {
            currentSeconds = savedProgress.get(taskId);
        } else {
            currentSeconds = task.getPassSeconds();
        }
        progressBar.setProgress(currentSeconds);

        timeText.setText(String.valueOf(currentSeconds));

        // Frames are built after the bar is set, because the delayed replay calls addRigthView,
        // which ignores answers while the bar is at 0.
        loadImageFrames(gameLayout);
    }

    private void loadImageFrames(LinearLayout container) {

        // Earlier frames are removed so repeated setup does not stack them; w and h are read from
        // the container, so it must already be laid out.
        gameLayout.removeAllViews();

        int w = container.getWidth();
        int h = container.getHeight();

        List<AnswerTaskEntity.ImgEntity> imgUrls = task.getImgUrl();
        if (imgUrls.size() == 1) {

            container.setGravity(Gravity.CENTER);
            FindMissFrameLayout frameLayout = new FindMissFrameLayout(this.getApplicationContext());
            frameLayout.setAnswers(this, task.getAnswers());
            frameLayout.setImageBitmap(BitmapFactory.decodeFile(ResDownloadManager.getCompetitionCachePath(this, imgUrls.get(0).getUrl(), String.valueOf(activityId))));

            gameLayout.addView(frameLayout);
        } else {

            int margin = com.jcodecraeer.xrecyclerview.f.dip2px(this, 10);
            // The left padding centres two h-by-h squares plus the gap; for example, w 1000, h 400
            // and margin 30 give (1000 - 800 - 30) / 2 = 85.
            container.setPadding((w - h * 2 - margin) / 2, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(h, h);

            for (int i = 0; i < imgUrls.size(); i++) {

                AnswerTaskEntity.ImgEntity url = imgUrls.get(i);

                FindMissFrameLayout frameLayout = new FindMissFrameLayout(this.getApplicationContext());
                frameLayout.setAnswers(this, task.getAnswers());

                if (i == 0) {
                    frameLayout.setImageBitmap(BitmapFactory.decodeFile(ResDownloadManager.getCompetitionCachePath(this, url.getUrl(), String.valueOf(activityId))));

                    frameLayout.setLayoutParams(params);

                } else {
                    // Only frames after the first get a left margin, which forms the gap between
                    // images.
                    LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(h, h);
                    rightParams.leftMargin = margin;
                    frameLayout.setLayoutParams(rightParams);

                    frameLayout.setImageBitmap(BitmapFactory.decodeFile(ResDownloadManager.getCompetitionCachePath(this, url.getUrl(), String.valueOf(activityId))));
                }
                gameLayout.addView(frameLayout);
            }

        }

        // After 100 ms, on the main thread, the answers saved for this task are re-applied to the
        // new frames.
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RightAnswerReplayAction(this));

    }

    /**
     * 设置按钮点击监听
     */
    private void bindClickListeners() {

        playButton.setOnClickListener(new PlayToggleClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
        shadeButton.setOnClickListener(new ShadeClickListener(this));

    }

    /**
     * Reports the result only on success or when no retry is allowed; a failure with retries left
     * is shown but not sent. Both static maps are cleared in every case, so the next entry starts
     * fresh.
     */
    void submitResult(boolean success) {

        resultShown = true;

        TaskFinishDialog finishDialog = new TaskFinishDialog(this);
        finishDialog.show(success);

        boolean sync = (success || task.getCanRetry() == 0);

        if (sync) {
            // syns receives whether a ticket was used, and the request sends success as 1 or 0
            // along with the dialog's response handler.
            finishDialog.syns(ticketId > 0);
            CompetitionTaskManager.instance().updateExtraMission(this, activityId, itemId, success ? 1 : 0, taskId, missionType, task.getRewardMinute(), isExtra, ticketId, finishDialog.getMyPaopaoResponseHandler());
        }

        savedProgress.clear();
        savedAnswers.clear();
    }

    public void addRigthView(FindmissTaskEntity.FindmissAnswerEntity findmissAnswerEntity) {
        // An answer counts only while the bar is above 0.
        if (progressBar.getProgress() > 0) {
            rightAnswers.add(findmissAnswerEntity);
            savedAnswers.put(taskId, rightAnswers);

            ratingBar.setRating(ratingBar.getRating() + 1);

            // Every frame gets the mark, so with two images the answer appears on both.
            for (int i = 0; i < gameLayout.getChildCount(); i++) {
                if (gameLayout.getChildAt(i) instanceof FindMissFrameLayout) {
                    FindMissFrameLayout frameLayout = (FindMissFrameLayout) gameLayout.getChildAt(i);
                    frameLayout.addRightView(findmissAnswerEntity);
                }
            }

            // When the found count reaches the answer count, the round is won; togglePause then
            // flips paused, which stops a running clock at its next tick.
            if (rightAnswers.size() >= task.getAnswers().size()) {
                submitResult(true);
                togglePause();
            }
        }
    }

    /**
     * Subtracts punishedSeconds from the bar, clamped at 0; for example, 5 left with a 10-second
     * penalty gives 0. At 0 the clock is marked paused, so its next tick ends the stream and
     * ProgressSubscriber reports a failure. currentSeconds catches up at the next tick, which
     * reads the bar.
     */
    public void minusCount() {

        int progress = Math.max(progressBar.getProgress() - task.getPunishedSeconds(), 0);
        progressBar.setProgress(progress);
        timeText.setText(String.valueOf(progress));

        if (progress == 0) {
            paused = true;
        }
    }

    /**
     * Resuming swaps in the pause image and starts a new timer; pausing only swaps the image, and
     * the running timer ends itself at its next tick.
     */
    final void togglePause() {
        paused = !paused;
        if (paused) {
            playButton.setBackgroundResource(R.drawable.selector_btn_play);
        } else {
            playButton.setBackgroundResource(R.drawable.selector_btn_pause);
            startTimer();
        }
    }

    /**
     * Passes the play state to every frame and updates the shade; StartAnimationAction calls it on
     * subscribe and ProgressSubscriber calls it on completion.
     */
    final void setPlaying(boolean playing) {
        for (int i = 0; i < gameLayout.getChildCount(); i++) {
            if (gameLayout.getChildAt(i) instanceof FindMissFrameLayout) {
                FindMissFrameLayout frameLayout = (FindMissFrameLayout) gameLayout.getChildAt(i);
                frameLayout.setStart(playing);
            }
        }

        setShadeVisible(playing);
    }

    private void startTimer() {

        // Cancelling the earlier subscription means a quick pause and resume within one second
        // does not leave two timers counting down.
        if (timerTicks != null) {
            timerTicks.unsubscribe();
        }

        // The interval has no initial delay, so resuming at 60 shows 59 at once. Each tick goes
        // through ProgressTicker first, and takeWhile then ends the stream at the first tick seen
        // while paused.
        timerSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ProgressTicker(this))
                .takeWhile(new PlayingPredicate(this));

        timerTicks = timerSubscription
                .doOnSubscribe(new StartAnimationAction(this))
                .subscribe(new ProgressSubscriber(this));
    }

    /**
     * Returns an empty list when the task has no image list.
     */
    private List<String> getImageUrls() {

        List<String> urls = new ArrayList<>();

        if (task.getImgUrl() != null) {
            for (AnswerTaskEntity.ImgEntity imgEntity : task.getImgUrl()) {
                urls.add(imgEntity.getUrl());
            }
        }
        return urls;
    }

    /**
     * Handles the image stage on the main thread: on success it hides the loading view and builds
     * the game, and otherwise it passes the event to onResDownloadProgressEvent.
     */
    public void onEventMainThread(ResDownloadAsyncTask.downloadResultEvent event) {

        if (event == null) {
            return;
        }

        if (event.getTaskKey().equals(RES_TASK_KEY)) {
            if (event.isSuccess()) {

                hideResDownloading();

                setupProgress();
            } else {
                onResDownloadProgressEvent(event, activityId, pathId);
            }
        }
    }

    /**
     * Handles the JSON stage on an EventBus background thread, so reading and parsing the file
     * stay off the main thread.
     */
    public void onEventAsync(final ResDownloadAsyncTask.downloadResultEvent event) {

        if (event == null) {
            return;
        }

        if (event.getTaskKey().equals(JSON_TASK_KEY)) {
            if (event.isSuccess()) {

                if (event.getSuccessUrls() != null && event.getSuccessUrls().size() > 0) {
                    try {
                        String allJson = FileUtils.readStringFromSDCardFile(ResDownloadManager.getCompetitionCachePath(this, event.getSuccessUrls().get(0), String.valueOf(activityId)));

                        // task is set here on a background thread and read by the main-thread
                        // handler after the image stage succeeds.
                        task = JSON.parseObject(allJson, FindmissTaskEntity.class);

                        List<String> urls = getImageUrls();


                        ResDownloadManager.getInstance().updateCompetitionSingleRes(urls, activityId, pathId, RES_TASK_KEY, true);


                    } catch (Exception e) {
                        // A read or parse failure goes to onResDownloadFailed, and no image
                        // download starts.
                        onResDownloadFailed(e);
                    }
                } else {
                    // A success with no URLs requests the JSON stage again, with a null URL list.
                    ResDownloadManager.getInstance().updateCompetitionSingleRes(null, activityId, pathId, JSON_TASK_KEY, false);
                }
            } else {
                onResDownloadProgressEvent(event, activityId, pathId);
            }
        }
    }

    public void onEventMainThread(ResDownloadAsyncTask.downloadProgressEvent event) {
        updateResDownloadProgress(event.getProgress());
    }

}
