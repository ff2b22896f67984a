/*
 * Runs a quiz screen for one competition task named by intent extras. When URLs are given, a first
 * download under ANSWER_JSON_TASK_KEY fetches the task JSON. onEventAsync parses it into
 * answerTask and starts a second download, under ANSWER_TASK_KEY, for every image it references.
 * When that one succeeds, the main-thread handler builds one AnswerView per question. Their values
 * are copied into answerValues, which is shared through the static answerCache keyed by taskId.
 * The submit button is enabled only when every entry is non-empty.
 */
package com.calvitia.sports.competition;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.dialog.DialogUtils;
import com.calvitia.sports.entity.AnswerTaskEntity;
import com.calvitia.sports.manager.ResDownloadManager;
import com.calvitia.sports.task.ResDownloadAsyncTask;
import com.calvitia.sports.utils.FileUtils;
import com.calvitia.sports.views.AnswerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CompetitionAnswerActivity extends BaseActivity {

    private final static String ANSWER_JSON_TASK_KEY = "answer_json_res";
    private final static String ANSWER_TASK_KEY = "answer_res";
    public static final int REQUEST_CODE = 17;

    private LinearLayout answerContainer;
    private Button submitButton;
    /**
     * Maps question position to the entered value; it is the same map object stored in
     * answerCache, so every write also updates the cache.
     */
    private Map<Integer, String> answerValues;
    /**
     * Static, so entries last as long as the process, across recreations of this activity.
     */
    private static Map<Integer, Map<Integer, String>> answerCache = new TreeMap<Integer, Map<Integer, String>>();

    private boolean richText;

    private int teamId;
    private int pathId;
    int activityId, itemId, taskId, missionType, isExtra, ticketId;
    AnswerTaskEntity answerTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initContentViewWithWhiteHeadBar(R.layout.activity_competition_answer, false);
        // Stays registered until onDestroy. The isRegistered check keeps the first
        // onStart from registering twice, which EventBus rejects.
        EventBus.getDefault().register(this);
        initViews();

        Intent intent = getIntent();
        richText = intent.getBooleanExtra("is_rich_text", false);
        ArrayList<String> urls = intent.getStringArrayListExtra("task_url");
        activityId = intent.getIntExtra("activity_id", 0);
        pathId = intent.getIntExtra("path_id", 0);
        itemId = intent.getIntExtra("item_id", 0);
        teamId = intent.getIntExtra("team_id", 0);
        taskId = intent.getIntExtra("task_id", 0);
        missionType = intent.getIntExtra("mission_type", 0);
        isExtra = intent.getIntExtra("is_extra", 0);
        ticketId = intent.getIntExtra("ticketId", 0);
        // With a null or empty list no download starts, and so no questions are ever shown.
        if (urls != null && urls.size() != 0) {
            showResDownloading();
            ResDownloadManager.getInstance().updateCompetitionSingleRes(urls, activityId, pathId, ANSWER_JSON_TASK_KEY, false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistering only here means events that arrive while the activity is stopped are still
        // handled.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initViews() {
        initHeadBar(View.VISIBLE, "开始答题", View.GONE);
        answerContainer = (LinearLayout) findViewById(R.id.ll_answer);
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    /**
     * Children that are not AnswerView are skipped, and an empty container counts as all right.
     */
    final boolean isAllAnswersRight() {
        for (int i = 0; i < answerContainer.getChildCount(); i++) {
            View child = answerContainer.getChildAt(i);
            if (child instanceof AnswerView && !((AnswerView) child).isAnswerRight()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Pulls the current view values first, then checks keys 0 to size-1, which loadAnswerValues
     * fills without gaps. Example: {0:"A", 1:""} disables the button, and an empty map enables it.
     */
    public void initBtnSubmitState() {
        collectAnswers();

        Log.e("TAG", answerValues.toString());
        boolean allFilled = true;
        for (int i = 0; i < answerValues.size(); i++) {
            if (TextUtils.isEmpty(answerValues.get(i))) {
                allFilled = false;
            }
        }
        submitButton.setEnabled(allFilled);
    }

    /**
     * showQuestions uses this only when answerTask is still null: ten questions, even indexes with
     * answer number 1 and odd ones with 3, each with four options.
     */
    private void buildDemoTask() {
        // 模拟一堆数据,测试用
        answerTask = new AnswerTaskEntity();
        answerTask.setRewardMinute(60);
        answerTask.setCanRetry(0);
        List<AnswerTaskEntity.QuestionEntity> questions = new ArrayList<AnswerTaskEntity.QuestionEntity>();
        for (int i = 0; i < 10; i++) {
            AnswerTaskEntity.QuestionEntity question = new AnswerTaskEntity.QuestionEntity();
            if (i % 2 == 0) {
                question.setAnswerNum(1);
            } else {
                question.setAnswerNum(3);
            }
            question.setQuestion("这是第" + (i + 1) + "个问题");
            List<AnswerTaskEntity.OptionEntity> options = new ArrayList<AnswerTaskEntity.OptionEntity>();
            for (int j = 0; j < 4; j++) {
                AnswerTaskEntity.OptionEntity option = new AnswerTaskEntity.OptionEntity();
                option.setDesc("这是第" + (j + 1) + "个答案");
                options.add(option);
            }
            question.setOptions(options);
            questions.add(question);
        }
        answerTask.setQuestions(questions);
    }

    // 从缓存中加载用户曾经输入过答案值，在退出游戏后还能恢复
    private void loadAnswerValues(int count) {
        // A cached map for this taskId is reused as it is; otherwise count empty entries are
        // created, for example count 3 gives {0:"", 1:"", 2:""}.
        answerValues = answerCache.get(taskId);
        if (answerValues == null) {
            answerValues = new TreeMap<Integer, String>();
            for (int i = 0; i < count; i++) {
                answerValues.put(i, "");
            }
        }
        answerCache.put(taskId, answerValues);
    }

    /**
     * Returns early until values are loaded and views exist. Child i is written to key i, so keys
     * follow view order, and every child is cast to AnswerView.
     */
    final void collectAnswers() {
        if (answerValues == null || answerContainer.getChildCount() <= 0) {
            return;
        }

        for (int i = 0; i < answerContainer.getChildCount(); i++) {
            answerValues.put(i, ((AnswerView) answerContainer.getChildAt(i)).getValue());
        }
    }

    private void showQuestions() {
        if (answerTask == null) {
            buildDemoTask();
        }
        int count = answerTask.getShowQuestionNum();
        // Example: showQuestionNum 5 with a bank of 3 questions creates 3 entries.
        loadAnswerValues(Math.min(count, answerTask.getQuestions().size())); // 不能超过题库里的问题数
        List<AnswerTaskEntity.QuestionEntity> questions = selectQuestions(answerTask.getQuestions());
        for (int i = 0; i < questions.size(); i++) {
            AnswerTaskEntity.QuestionEntity entity = questions.get(i);
            AnswerView answerView = new AnswerView(getApplicationContext());
            answerView.setQuestion(this, entity, richText);
            // View i is paired with key i, the same order collectAnswers reads back.
            answerView.setValue(answerValues.get(i), i);
            answerContainer.addView(answerView);
        }
        initBtnSubmitState();
    }

    // 根据队伍编号，从题库里依次抽出应该显示的问题
    private List<AnswerTaskEntity.QuestionEntity> selectQuestions(List<AnswerTaskEntity.QuestionEntity> qs) {
        // A count of zero or less, or one at least the bank size, returns the whole bank
        // unchanged. Otherwise it takes count consecutive questions starting at teamId, wrapping
        // around the end; for example, 10 questions, count 3 and teamId 8 give indexes 8, 9 and 0.
        List<AnswerTaskEntity.QuestionEntity> result = new ArrayList<AnswerTaskEntity.QuestionEntity>();
        int count = answerTask.getShowQuestionNum();
        if (count <= 0 || count >= qs.size()) {
            return qs;
        }
        for (int i = 0; i < count; i++) {
            result.add(qs.get((teamId + i) % qs.size()));
        }
        return result;
    }

    @Override
    public void closeActivity() {
        // Routed through back so the confirmation dialog is shown as well.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // A back press never finishes the activity directly; it only opens the dialog, whose
        // confirm listener takes over.
        DialogUtils.showDialog(this, "确定退出游戏吗？", "", "确定", "取消", new AnswerDialogConfirmListener(this), null, false);
    }

    /**
     * Collects every question image URL and then that question's option image URLs, in bank order
     * with duplicates kept; answerTask must already be set.
     */
    public List<String> getResourceUrl() {
        List<String> urls = new ArrayList<String>();
        for (AnswerTaskEntity.QuestionEntity q : answerTask.getQuestions()) {
            for (AnswerTaskEntity.ImgEntity img : q.getImg()) {
                urls.add(img.getUrl());
            }
            for (AnswerTaskEntity.OptionEntity option : q.getOptions()) {
                for (AnswerTaskEntity.ImgEntity img : option.getImg()) {
                    urls.add(img.getUrl());
                }
            }
        }
        return urls;
    }

    /**
     * Both result handlers receive every result event, and the key check splits them: this one
     * reacts only to the image download and builds the views on success.
     */
    public void onEventMainThread(ResDownloadAsyncTask.downloadResultEvent event) {
        if (event != null && event.getTaskKey().equals(ANSWER_TASK_KEY)) {
            if (event.isSuccess()) {
                hideResDownloading();
                showQuestions();
            } else {
                onResDownloadProgressEvent(event, activityId, pathId);
            }
        }
    }

    /**
     * Runs on an EventBus background thread, which keeps the file read and JSON parse off the main
     * thread. With no success URLs, answerTask stays null, so showQuestions later falls back to
     * buildDemoTask.
     */
    public void onEventAsync(ResDownloadAsyncTask.downloadResultEvent event) {
        if (event != null && event.getTaskKey().equals(ANSWER_JSON_TASK_KEY)) {
            if (event.isSuccess()) {
                if (event.getSuccessUrls() == null || event.getSuccessUrls().size() <= 0) {
                    ResDownloadManager.getInstance().updateCompetitionSingleRes(null, activityId, pathId, ANSWER_TASK_KEY, false);
                } else {
                    try {
                        // Only the first successful URL's cached file is read as the task.
                        answerTask = JSON.parseObject(FileUtils.readStringFromSDCardFile(
                                ResDownloadManager.getCompetitionCachePath(this,
                                        event.getSuccessUrls().get(0), String.valueOf(activityId))), AnswerTaskEntity.class);
                        ResDownloadManager.getInstance().updateCompetitionSingleRes(getResourceUrl(), activityId, pathId, ANSWER_TASK_KEY, true);
                    } catch (Exception e) {
                        // A read or parse failure goes to onResDownloadFailed, and the image
                        // download is not started.
                        this.onResDownloadFailed(e);
                    }
                }
            } else {
                onResDownloadProgressEvent(event, activityId, pathId);
            }
        }
    }

    public void onEventMainThread(ResDownloadAsyncTask.downloadProgressEvent event) {
        // There is no key filter, so progress from both downloads drives the same indicator.
        updateResDownloadProgress(event.getProgress());
    }
}
