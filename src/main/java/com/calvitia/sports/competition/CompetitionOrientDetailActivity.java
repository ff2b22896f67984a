/*
 * Shows one competition's detail: a header card with event, team, start time, route and a rank
 * button, followed by a list of task or treasure points with completion times and red/yellow card
 * minutes. The activity id comes from the launching intent, and the detail is requested again on
 * every resume and whenever the keypad is cancelled. Response and listener objects are each handed
 * the activity, and many methods are package-visible or final. Those methods share taskList and
 * the XRecyclerView header list. They add and remove the info header, an empty-tip header and a
 * code entry header, so that only the right ones are present. Digits typed on the bottom number
 * keyboard fill the code cells in order, and filling cell index 5 sends the code for checking.
 */
package com.calvitia.sports.competition;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.f;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.response.GetMyLocationActivityDetailRet.CompetitionRedYellowInfo;
import com.calvitia.sports.api.response.GetMyLocationActivityDetailRet.CompetitionTaskEntity;
import com.calvitia.sports.api.response.GetMyLocationActivityDetailRet.GetMyLocationActivityDetailVec;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.receiver.LocalPushReceiver;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.utils.ScreenUtils;
import com.calvitia.sports.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class CompetitionOrientDetailActivity extends BaseActivity {

    /**
     * Bottom number keyboard; showPasswordPad slides it in, and it is hidden again on cancel or
     * when bindHeaderView runs.
     */
    View keyboardView;

    XRecyclerView recyclerView;

    /**
     * One adapter instance, set again by initViews and showPasswordPad; it reads taskList
     * directly.
     */
    TaskAdapter adapter = new TaskAdapter();
    /**
     * Sent with every detail and code request, and put into the alarm intent.
     */
    int activityId;
    int pathId;

    /**
     * Backing data for TaskAdapter; emptied by clearTasks and showPasswordPad, and matched against
     * card infos by matchRedYellowInfo.
     */
    List<CompetitionTaskEntity> taskList = new ArrayList<>();
    ArrayList<Integer> taskIds = new ArrayList<>();

    /**
     * Info card header, inflated once by bindHeaderView and added back after clearTasks removes
     * it.
     */
    private View headerInfoView;

    ImageView coverImage;
    TextView activeNameText;
    TextView teamNameText;
    TextView teamNumberText;
    TextView timeText;
    TextView lineText;
    TextView sortText;
    TextView teamInfoText;
    TextView rankText;
    ImageView statusImage;

    int lastPosition;
    /**
     * Header shown under the info card while taskList is empty; created lazily in bindHeaderView.
     */
    private TextView emptyTipView;
    /**
     * Latest detail response; it must be non-null before bindHeaderView runs or the adapter binds
     * any row.
     */
    GetMyLocationActivityDetailVec activityDetail;
    /**
     * Code entry header; its children are the digit cells, addressed by index 0 to 5.
     */
    LinearLayout passwordLayout;
    /**
     * Index of the most recently filled cell; deleteLastDigit walks it down to -1, and appendDigit
     * resets it to the first empty cell.
     */
    int passwordIndex;
    float coverHeight;
    float scrollOffset = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_orient_detail);

        // coverHeight is set once per creation from f.dip2px with 200; onNewIntent does not
        // recompute it.
        coverHeight = f.dip2px(getApplicationContext(),200);
        showIntentToast();
        // The current field value is the default, so an intent without the extra keeps the
        // previous id; on first create that default is 0.
        activityId = getIntent().getIntExtra("activity_id",activityId);
        initViews();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent is needed so that getIntent, in showIntentToast and below, reads the new
        // intent rather than the one that created the activity.
        setIntent(intent);
        showIntentToast();
        activityId = getIntent().getIntExtra("activity_id",activityId);
        // initViews runs again, rebinding the adapter and listeners; onResume, which Android calls
        // after onNewIntent, then reloads the detail for the new id.
        initViews();
    }

    private void showIntentToast() {
        String toast = getIntent().getStringExtra("desc");
        int value = getIntent().getIntExtra("value",0);
        // Both text and a positive value are needed; the value is shown in whole minutes by
        // integer division, so 150 shows as 2 and 59 as 0.
        if (!TextUtils.isEmpty(toast) && value > 0) {
            App.Instance().showToast(toast + value / 60 + "分钟");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so returning to the screen
        // always refreshes the detail.
        loadActivityDetail();
    }

    @Override
    public void finish() {
        super.finish();
        // The flag is set after finishing starts, so the default back press and any other finish
        // call all set it.
        CompetitionTaskManager.instance().setBackToCompetition(true);
    }

    void scheduleAlarm(long endTime) {
        // endTime is compared with System.currentTimeMillis, so it is epoch milliseconds; a time
        // already past schedules nothing.
        if (endTime < System.currentTimeMillis()) {
            return;
        }

        // The broadcast explicitly targets LocalPushReceiver, with its action and the activity id
        // as an extra.
        Intent intent = new Intent(this, LocalPushReceiver.class);
        intent.setAction(LocalPushReceiver.cityTreasureAction);
        intent.putExtra("activity_id",activityId);
        PrefUtils.setSharedIntData(this,"activity_id",activityId);
        // Extras are not part of PendingIntent matching. With request code 0 and no update flag, an
        // existing matching broadcast is returned with its original extras. The id is also written
        // to prefs under the same key. Android 12+ needs the mutability flag.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

// Schedule the alarm!
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and can wake the device; set replaces any alarm already
        // registered with an equal PendingIntent.
        am.set(AlarmManager.RTC_WAKEUP, endTime, pi);
    }

    final void loadActivityDetail() {
        // Asynchronous; the result goes to DetailResponseHandler, which holds this activity.
        ApiRequests.getMyLocationActivityDetail(activityId, new DetailResponseHandler(this));
    }

    void matchRedYellowInfo(List<CompetitionRedYellowInfo> infoVec) {
        // A null or empty list on either side leaves every task untouched.
        if (taskList != null && taskList.size() !=0 && infoVec != null && infoVec.size() != 0) {
            for (int i = 0; i < taskList.size(); i++) {
                CompetitionTaskEntity task = taskList.get(i);
                // A fresh list per task gathers every info whose owner item equals the task's item
                // id. It is set on the task only once a match is found, so a task with no match
                // keeps whatever list it had. For example, infos owned by items 7, 7 and 9 give
                // task 7 two entries and task 9 one.
                List<CompetitionRedYellowInfo> redYellowInfoList = new ArrayList<>();
                for(CompetitionRedYellowInfo info : infoVec) {
                    if (task.getItemId() == info.getOwnerItem()) {
                        redYellowInfoList.add(info);
                        task.setRedYellowInfoVec(redYellowInfoList);
                    }
                }
            }
        }
    }

    void clearTasks(boolean showEmpty) {
        // Clears the data and drops the info and empty-tip headers, which bindHeaderView adds back
        // later.
        taskList.clear();
        if (recyclerView.getHeaderViews().contains(headerInfoView)) {
            recyclerView.getHeaderViews().remove(headerInfoView);
        }
        if (recyclerView.getHeaderViews().contains(emptyTipView)) {
            recyclerView.getHeaderViews().remove(emptyTipView);
        }

        if (showEmpty) {
            // With showEmpty, the empty view offers a retry through RetryClickListener.
            recyclerView.showEmptyView("", true, new RetryClickListener(CompetitionOrientDetailActivity.this));
        }
    }

    @Override
    protected void onLeftBtnClick() {
        super.onLeftBtnClick();
        // After the base left-button handling, camera permission is requested, and the result goes
        // to CameraPermissionCallback.
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .subscribe(new CameraPermissionCallback(this));
    }

    /**
     * Called from onCreate and onNewIntent, so views are looked up and the list is configured
     * again each time.
     */
    private void initViews() {
        initHeadBar(View.VISIBLE, "我的赛事", View.VISIBLE);
        setRightBtnBackground(R.drawable.icon_headbar_scan);
        keyboardView =  findViewById(R.id.layout_number_keyboard);

        recyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadingListener(new DetailRefreshListener(this));
        // Only pull-to-refresh is used: DetailRefreshListener gets the refresh callback, and
        // load-more is off.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new DetailScrollListener(this));
        recyclerView.setOnTouchListener(new DetailTouchListener(this));
    }

    /**
     * 列表是否到底部了
     */
    boolean isAtBottom(RecyclerView recyclerView) {
        if (recyclerView != null) {
            int scrollAmount = recyclerView.computeVerticalScrollOffset()  ;
            int scrollExtent = recyclerView.computeVerticalScrollExtent();
            int scrollRange = recyclerView.computeVerticalScrollRange();

            // At bottom when scroll offset plus visible extent reaches the full range, e.g. 800 +
            // 1200 >= 2000; a null view counts as not at bottom.
            return scrollAmount + scrollExtent >= scrollRange;
        }
        return false;
    }

    private void handleKey(String s) {
        // Keys are matched by label text: 取消 cancels entry, 删除 deletes, and any other label is
        // taken as a digit.
        if ("取消".equals(s)) {
            // Cancel reloads the detail, plays the slide-out animation and hides the panel through
            // HidePanelRunnable after 300 ms.
            loadActivityDetail();
            keyboardView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.umeng_socialize_slide_out_from_bottom));
            keyboardView.postDelayed(new HidePanelRunnable(this), 300);
        } else if ("删除".equals(s)) {
            deleteLastDigit();
        } else {
            appendDigit(s);
        }
    }

    private void deleteLastDigit() {
        // At -1 no cell is filled, so further deletes do nothing.
        if (passwordIndex < 0) {
            return;
        }
        // Clears the cell at passwordIndex and moves the index back; passwordIndex starts at 0, so
        // a delete before any digit clears cell 0 and leaves -1.
        TextView tv = (TextView) passwordLayout.getChildAt(passwordIndex);
        tv.setText("");
        passwordIndex--;
    }

    final void clearPassword() {
        // One delete per child is enough to clear every cell from any index up to the last child;
        // extra calls stop at -1.
        for (int i=0; i<passwordLayout.getChildCount(); i++) {
            deleteLastDigit();
        }
    }

    private void appendDigit(String digit) {
        // Index 5 means the last cell is filled, so further digits are ignored until a delete.
        if (passwordIndex >= 5) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Scans cells in order, collecting their text until the first empty one, whose index
        // becomes passwordIndex; e.g. cells 1, 2, 3 and then an empty cell give code 123 and index
        // 3.
        for (int i=0; i<passwordLayout.getChildCount(); i++) {
            View v = passwordLayout.getChildAt(i);
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                sb.append(tv.getText().toString());
                if (TextUtils.isEmpty(tv.getText())) {
                    passwordIndex = i;
                    break;
                }
            }
        }

        ((TextView) passwordLayout.getChildAt(passwordIndex)).setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        ((TextView) passwordLayout.getChildAt(passwordIndex)).setText(digit);
        // The new digit completes the collected code; with cells 0 to 4 filled, this gives six
        // digits at index 5.
        sb.append(digit);
        // The cell is switched to visible-password type before its text is set, and
        // ResetInputTypeRunnable is queued to run after this change is handled.
        passwordLayout.post(new ResetInputTypeRunnable(this));

        // Filling index 5 submits the code at once.
        if (passwordIndex >= 5) {
            checkMissionCode(sb.toString());
        }
    }

    private void checkMissionCode(String code) {
        // Progress is shown before the request; the result goes to MissionCheckResponseHandler.
        ProgressDialogHelper.showProgress(this);
        ApiRequests.checkLocMissionCode(code,activityId,new MissionCheckResponseHandler(this));
    }

    private class KeyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A Button is routed by its label text; an ImageButton is always treated as delete.
            if (v instanceof Button) {
                handleKey(((Button) v).getText().toString());
            } else if (v instanceof ImageButton) {
                handleKey("删除");
            }
        }
    }

    final void showPasswordPad() {
        // If the pad is already shown nothing changes, so typed digits are kept.
        if (recyclerView.getHeaderViews().contains(passwordLayout)) {
            return;
        }

        // Task rows and the empty tip are dropped so only the headers and code cells show.
        taskList.clear();

        if (recyclerView.getHeaderViews().contains(emptyTipView)) {
            recyclerView.getHeaderViews().remove(emptyTipView);
        }

        // Inflated and wired once; key listeners are attached to the keyboard only on this first
        // call.
        if (passwordLayout == null) {
            passwordLayout = (LinearLayout) View.inflate(this, R.layout.layout_password, null);

            keyboardView.findViewById(R.id.one).setOnClickListener(new KeyClickListener());
            keyboardView.findViewById(R.id.two).setOnClickListener(new KeyClickListener());
            keyboardView.findViewById(R.id.three).setOnClickListener(new KeyClickListener());
            keyboardView.findViewById(R.id.four).setOnClickListener(new KeyClickListener());
            keyboardView.findViewById(R.id.five).setOnClickListener(new KeyClickListener());
            keyboardView.findViewById(R.id.six).setOnClickListener(new KeyClickListener());
            keyboardView.findViewById(R.id.seven).setOnClickListener(new KeyClickListener());
            keyboardView.findViewById(R.id.eight).setOnClickListener(new KeyClickListener());
            keyboardView.findViewById(R.id.nine).setOnClickListener(new KeyClickListener());
            keyboardView.findViewById(R.id.zero).setOnClickListener(new KeyClickListener());
            keyboardView.findViewById(R.id.cancel).setOnClickListener(new KeyClickListener());
            keyboardView.findViewById(R.id.delete).setOnClickListener(new KeyClickListener());

            // Tapping the cells uses ShowBottomPanelClickListener.
            passwordLayout.setOnClickListener(new ShowBottomPanelClickListener(this));
        }

        // Layout params are rebuilt on every showing, with margins from f.dip2px for 10 and 40.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        params.leftMargin = f.dip2px(this, 10);
        params.rightMargin = f.dip2px(this, 10);
        params.topMargin = f.dip2px(this, 40);

        passwordLayout.setLayoutParams(params);

        if (!recyclerView.getHeaderViews().contains(passwordLayout)) {
            recyclerView.addHeaderView(passwordLayout);

            if (!keyboardView.isShown()) {
                // The keyboard slides in only if it is not already on screen.
                keyboardView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.umeng_socialize_slide_in_from_bottom));
                keyboardView.setVisibility(View.VISIBLE);
            }
        }

        // Setting the adapter again rebuilds the list with the new header and the emptied
        // taskList.
        recyclerView.setAdapter(adapter);
    }

    /**
     * Binds taskList rows; every bind reads activityDetail.
     */
    class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskViewHolder> {
        final CompetitionOrientDetailActivity activity = CompetitionOrientDetailActivity.this;

        @Override
        public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(getApplicationContext())
                    .inflate(R.layout.item_competition_task,parent, false);
            TaskViewHolder vh = new TaskViewHolder(view);

            return vh;
        }

        @Override
        public void onBindViewHolder(TaskViewHolder holder, int position) {
            final CompetitionTaskEntity taskEntity = taskList.get(position);
            holder.nameText.setText(taskEntity.getItemName());

            // The pass icon shows only in mission type 1, for a found treasure.
            if (activityDetail.getMission_type() == 1 && taskEntity.getIsTreasureFound() == 1) {
                holder.passIcon.setVisibility(View.VISIBLE);
            } else {
                holder.passIcon.setVisibility(View.GONE);
            }

            // Completion time, stored in seconds, is shown only in mission type 0.
            if (taskEntity.getCompleteTime() > 0 && activityDetail.getMission_type() == 0) {
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(TimeUtils.formatDateDT(taskEntity.getCompleteTime() * 1000L));
            } else {
                holder.timeText.setVisibility(View.GONE);
            }

            // Type 1 labels rows 藏宝点 plus the item number; other types use 任务 plus the number, or
            // 检录 for item number 0.
            if (activityDetail.getMission_type() == 1) {
                holder.indexText.setText("藏宝点" + taskEntity.getItemNumber());

            } else {
                if (taskEntity.getItemNumber() == 0) {
                    holder.indexText.setText("检录");
                } else {
                    holder.indexText.setText("任务"+ taskEntity.getItemNumber());
                }
            }

            // In type 0 the first row is styled red and every other row green.
            if (position == 0 && activityDetail.getMission_type() == 0) {
                holder.pointView.setBackgroundResource(R.drawable.shape_red_oval);
                holder.indexText.setBackgroundResource(R.drawable.icon_flag_red);
            } else {
                holder.pointView.setBackgroundResource(R.drawable.shape_green_oval);
                holder.indexText.setBackgroundResource(R.drawable.icon_flag_green);
            }

            // The listener is replaced on each bind, so a recycled row opens its current task.
            holder.rootView.setOnClickListener(new TaskClickListener(this, taskEntity));

            bindCardInfo(holder, taskEntity);
        }

        private void bindCardInfo(TaskViewHolder holder, CompetitionTaskEntity task) {
            // Both card labels are hidden first, because holders are recycled and may carry a
            // previous row's state.
            holder.redCardText.setVisibility(View.GONE);
            holder.yellowCardText.setVisibility(View.GONE);

            if (task.getRedYellowInfoVec() == null || task.getRedYellowInfoVec().size() == 0) {
                return;
            }

            // Positive elastic times add to red, and zero or negative ones to yellow; both are
            // then cut to whole minutes toward zero. E.g. 300, 90 and -120 give red 390, then 6,
            // shown as +6'; yellow is -120, then -2, shown as -2'. A lone -30 gives 0 and hides
            // yellow.
            int yellow = 0, red = 0;
            for (CompetitionRedYellowInfo info : task.getRedYellowInfoVec()) {
                if (info.getElasticTime() > 0) {
                    red += info.getElasticTime();
                } else {
                    yellow += info.getElasticTime();
                }
            }

            red = red / 60;
            yellow = yellow / 60;

            if (red > 0) {
                holder.redCardText.setVisibility(View.VISIBLE);
                holder.redCardText.setText("+" + red + "'");
                // Icons are fetched asynchronously and handed to listeners that hold this row's
                // holder.
                ImageLoader.getInstance().loadImage(activityDetail.getRedImagUrl(), new TopIconLoadListener(this, holder));
            }

            if (Math.abs(yellow) > 0) {
                holder.yellowCardText.setVisibility(View.VISIBLE);
                holder.yellowCardText.setText(yellow + "'");
                ImageLoader.getInstance().loadImage(activityDetail.getYellowImagUrl(), new BottomIconLoadListener(this, holder));
            }
        }

        @Override
        public int getItemCount() {
            // The row count comes straight from taskList, which showPasswordPad and clearTasks can
            // empty.
            return taskList.size();
        }

        /**
         * Caches the row's views once per inflated item.
         */
        class TaskViewHolder extends RecyclerView.ViewHolder {
            View rootView;
            TextView nameText;
            TextView timeText;
            TextView indexText;
            TextView redCardText;
            TextView yellowCardText;
            View pointView;
            ImageView passIcon;

            public TaskViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                nameText = (TextView) itemView.findViewById(R.id.tv_name);
                timeText = (TextView) itemView.findViewById(R.id.tv_time);
                indexText = (TextView) itemView.findViewById(R.id.tv_index);
                redCardText = (TextView) itemView.findViewById(R.id.tv_red_card);
                yellowCardText = (TextView) itemView.findViewById(R.id.tv_yellow_card);
                pointView = itemView.findViewById(R.id.view_point);
                passIcon = (ImageView) itemView.findViewById(R.id.iv_mission_pass);
            }
        }
    }

    /**
     * Creates the header views once, then refreshes their contents from activityDetail on every
     * call, and adjusts the empty tip, code pad and keyboard to match taskList.
     */
    final void bindHeaderView() {
        if (headerInfoView == null) {
            headerInfoView = View.inflate(this,R.layout.item_competition_orient,null);

            coverImage = (ImageView) headerInfoView.findViewById(R.id.iv_cover);
            activeNameText = (TextView) headerInfoView.findViewById(R.id.tv_active_name);
            teamNameText = (TextView) headerInfoView.findViewById(R.id.tv_team_name);
            teamNumberText = (TextView) headerInfoView.findViewById(R.id.tv_team_number);
            timeText = (TextView) headerInfoView.findViewById(R.id.tv_competition_time);
            lineText = (TextView) headerInfoView.findViewById(R.id.tv_competition_line);
            sortText = (TextView) headerInfoView.findViewById(R.id.tv_sort);
            teamInfoText = (TextView) headerInfoView.findViewById(R.id.tv_team_info);
            rankText = (TextView) headerInfoView.findViewById(R.id.tv_rank);
            statusImage = (ImageView) headerInfoView.findViewById(R.id.iv_status);
            // The header width is the full screen width.
            headerInfoView.setLayoutParams(new RecyclerView.LayoutParams(ScreenUtils.getScreenWidth(this), RecyclerView.LayoutParams.WRAP_CONTENT));

            recyclerView.addHeaderView(headerInfoView);

            // Click listeners are attached only when the header is created.
            teamInfoText.setOnClickListener(new TeamInfoClickListener(this));
            rankText.setOnClickListener(new TeamRankClickListener(this));
        }

            ImageLoader.getInstance().displayImage(activityDetail.getBgUrl(), coverImage, ImageOptions.getDefaultDisplayOption(R.drawable.bg_competition_small));
            activeNameText.setText(activityDetail.getActivityName());
            ((LinearLayout)activeNameText.getParent()).setPadding(0,f.dip2px(this,15),0,f.dip2px(this,15));

            teamNameText.setText(activityDetail.getTeamName());

            ForegroundColorSpan labelSpan = new ForegroundColorSpan(getResources().getColor(R.color.gray_323232));
            ForegroundColorSpan numberSpan = new ForegroundColorSpan(getResources().getColor(R.color.default_green_color));
            // The team number shows only when the serial number is non-empty and not "0".
            if (!TextUtils.isEmpty(activityDetail.getSerialNumber()) && !"0".equals(activityDetail.getSerialNumber())) {
                String teamInfo = "队伍编号: " + activityDetail.getSerialNumber();
                SpannableStringBuilder sb = new SpannableStringBuilder(teamInfo);
                // For 队伍编号: 12, the colon-space index is 4, so the label color covers 0 to 5 (the
                // text up to and including the colon) and the number color covers 5 to 8 (the
                // space and the digits).
                sb.setSpan(labelSpan, 0, teamInfo.indexOf(": ") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(numberSpan, teamInfo.indexOf(": ") + 1, teamInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                teamNumberText.setText(sb);
                teamNumberText.setVisibility(View.VISIBLE);
            } else {
                teamNumberText.setText("");
                teamNumberText.setVisibility(View.GONE);
            }

            // The start time is in seconds and is multiplied to milliseconds.
            timeText.setText(TimeUtils.formatDateDT(activityDetail.getActivityStartTime() * 1000L));
            // Status 0 shows only the route order; other statuses add the route name.
            String lineString = activityDetail.getStatus() == 0? ("线路" + activityDetail.getPathOrder()) : ("线路" + activityDetail.getPathOrder() + ": " + activityDetail.getPathName());
            lineText.setText(lineString);
            ((LinearLayout.LayoutParams)lineText.getLayoutParams()).topMargin = f.dip2px(this, 5);
            ((LinearLayout.LayoutParams)lineText.getLayoutParams()).bottomMargin = f.dip2px(this, 5);

            ((LinearLayout)sortText.getParent()).setVisibility(View.GONE);

            // While status is 0, ranking is disabled and shows its grey icon.
            if (activityDetail.getStatus() == 0) {
                rankText.setEnabled(false);
                rankText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_competition_ranking_disable), null, null, null);
            } else {
                rankText.setEnabled(true);
                rankText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_competition_ranking), null, null, null);
            }

            // Re-adds the header after clearTasks removed it; on first creation it was already
            // added above.
            if (!recyclerView.getHeaderViews().contains(headerInfoView)) {
                recyclerView.addHeaderView(headerInfoView);
            }


            // The empty tip is added only while there are no tasks; its text is chosen from the
            // mission type once, when the view is first created.
            if (taskList.size() <= 0) {
                if (!recyclerView.getHeaderViews().contains(emptyTipView)) {
                    if (emptyTipView == null) {
                        emptyTipView = new TextView(this);
                        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                        params.topMargin = f.dip2px(this,60);
                        emptyTipView.setTextSize(12);
                        emptyTipView.setTextColor(getResources().getColor(R.color.gray_4c323232));
                        if (activityDetail.getMission_type() == 1) {
                            emptyTipView.setText("比赛即将开始,敬请期待");
                        } else {
                            emptyTipView.setText("比赛即将开始,大家踊跃扫码");
                        }
                        emptyTipView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_competition_tips), null, null);
                        emptyTipView.setCompoundDrawablePadding(f.dip2px(this,20));
                        emptyTipView.setLayoutParams(params);
                        emptyTipView.setGravity(Gravity.CENTER);
                    }
                    recyclerView.addHeaderView(emptyTipView);
                }
            } else {
                if (recyclerView.getHeaderViews().contains(emptyTipView)) {
                    recyclerView.getHeaderViews().remove(emptyTipView);
                }
            }

            // Showing details removes the code pad and hides the keyboard, undoing
            // showPasswordPad.
            if (recyclerView.getHeaderViews().contains(passwordLayout)) {
                recyclerView.getHeaderViews().remove(passwordLayout);
            }

            if (keyboardView.isShown()) {
                keyboardView.setVisibility(View.GONE);
            }
    }


}
