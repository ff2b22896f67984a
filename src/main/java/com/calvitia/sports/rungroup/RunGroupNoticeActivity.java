/*
 * Shows the notice list of either a run team or, when an org code is passed, an organisation, and
 * lets admins (adminType 1) add and delete team notices. onCreate reads the intent extras, builds
 * the views, then calls loadNotices. loadNotices picks the team or organisation request, and the
 * callbacks feed handleNoticeResponse, showEmpty or the delete flow. handleNoticeResponse stores
 * the list in the shared notices field, which NoticeAdapter reads on every bind. A fresh adapter
 * is installed whenever a non-empty list arrives.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.response.GetRunTeamNoticeRet;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.utils.FileLogger;
import com.calvitia.sports.views.EllipsizeTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RunGroupNoticeActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    /**
     * Falls back to 0 when the intent has no team id extra; every team request and delete sends it
     * as is.
     */
    long runTeamId;
    /**
     * Replaced on each successful response; only read by the adapter after handleNoticeResponse
     * has found it non-null and non-empty.
     */
    List<GetRunTeamNoticeRet.RunTeamNoticeEntity> notices;
    SwipeRefreshLayout swipeRefreshLayout;
    NoticeAdapter adapter;
    /**
     * Only the value 1 turns on the add button in the head bar and the per-item delete buttons.
     */
    private int adminType;
    /**
     * A non-empty value switches the screen into organisation mode (title, request type),
     * regardless of the team id.
     */
    private String orgCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rungroup_notice);
        Intent intent = getIntent();
        runTeamId = intent.getLongExtra("run_group_team_id", 0);
        adminType = getIntent().getIntExtra("run_group_admin_type", 0);
        orgCode = getIntent().getStringExtra("org_code");
        // initViews must run before loadNotices, because loadNotices calls setRefreshing on
        // swipeRefreshLayout, which initViews assigns.
        initViews();
        loadNotices();
    }

    private void initViews() {
        if (TextUtils.isEmpty(orgCode)) {
            initHeadBarRes(0, R.string.run_group_notice, 4);
            // The manage title replaces the plain title set just above, so an admin sees only the
            // manage heading.
            if (adminType == 1) {
                initHeadBarRes(0, R.string.run_group_notice_manage, 4);
                getRightBtn().setVisibility(View.VISIBLE);
                // Empty text and zero text size leave only the add icon background visible on the
                // right button.
                getRightBtn().setText("");
                getRightBtn().setTextSize(0);
                getRightBtn().setBackgroundResource(R.drawable.icon_headbar_add);
                getRightBtn().setOnClickListener(new NoticeAddClickListener(this));
            }
        } else {
            initHeadBarRes(0, R.string.org_notice, 4);
        }

        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.default_green_color);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setOnRefreshListener(new NoticeRefreshListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child started with request code 0 that finishes with RESULT_OK triggers a full
        // reload of the list.
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    loadNotices();
                }
                break;
        }
    }

    private void showList() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        // A new adapter is built on every successful load, so the whole list is rebound rather
        // than diffed.
        adapter = new NoticeAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * networkError true shows the no-network text plus a retry button; false shows the no-notices
     * text with the button hidden.
     */
    void showEmpty(boolean networkError) {
        swipeRefreshLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        // A fresh empty-state layout is inflated on each call, and the old one is removed below,
        // so the container holds a single copy.
        LinearLayout rootView = (LinearLayout) View.inflate(this, R.layout.layout_empty_state, null);
        TextView textView = (TextView) rootView.findViewById(R.id.layout_empty_tv);
        Button button = (Button) rootView.findViewById(R.id.layout_empty_btn);
        if (networkError) {
            button.setVisibility(View.VISIBLE);
            button.setText("重试一下");
            button.setOnClickListener(new NoticeRetryClickListener(this));
            textView.setText(R.string.tips_no_network);
        } else {
            button.setVisibility(View.GONE);
            textView.setText(R.string.tips_no_notices);
        }

        emptyLayout.removeAllViews();
        if (emptyLayout.getChildCount() == 0) {
            emptyLayout.addView(rootView);
        }
    }

    /**
     * Turns on the refresh spinner first; handleNoticeResponse turns it off when a list response
     * arrives.
     */
    final void loadNotices() {
        swipeRefreshLayout.setRefreshing(true);
        // Team mode sends runTeamId and organisation mode sends orgCode, and each mode hands the
        // result to its own callback class.
        if (TextUtils.isEmpty(orgCode)) {
            ApiRequests.getRunTeamNotice(runTeamId, new NoticeListErrorCallback(this));
        } else {
            ApiRequests.getOrgNotice(orgCode, new NoticeListCallback(this));
        }
    }

    /**
     * Both modes cast the response to GetRunTeamNoticeRet. A null or empty list leads to the
     * no-notices state with no retry button.
     */
    void handleNoticeResponse(BaseResponseInfo response) {
        swipeRefreshLayout.setRefreshing(false);
        notices = ((GetRunTeamNoticeRet) response).getResponse().getRunTeamNoticeVec();
        if (notices != null && notices.size() > 0) {
            showList();
        } else {
            showEmpty(false);
        }
    }

    /**
     * position is passed to the callback along with the request, so the callback knows which row
     * the deleted notice occupied; the progress dialog is shown until then.
     */
    final void deleteNotice(long id, int position) {
        ProgressDialogHelper.showProgress(this);
        ApiRequests.delRunTeamNotice(runTeamId, id, new NoticeDeleteCallback(this, position));
    }

    /**
     * Reads the activity's notices field directly, so that list must stay non-null while this
     * adapter is attached.
     */
    class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder> {
        final RunGroupNoticeActivity activity = RunGroupNoticeActivity.this;

        @Override
        public NoticeAdapter.NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout v = (LinearLayout) LayoutInflater.from(RunGroupNoticeActivity.this).inflate(R.layout.item_rungroup_notice, parent, false);
            NoticeViewHolder vh = new NoticeViewHolder(v);
            // The watcher is attached once per holder at creation, not per bind, so recycled
            // holders do not pile up listeners.
            vh.contentView.addTextChangedListener(new NoticeTextWatcher(this));
            return vh;
        }

        @Override
        public void onBindViewHolder(final NoticeViewHolder holder, final int position) {
            // The bottom spacer shows only under the last row. Both branches set visibility
            // because recycled holders keep their old state.
            if (position == notices.size() - 1) {
                holder.bottomView.setVisibility(View.VISIBLE);
            }else {
                holder.bottomView.setVisibility(View.GONE);
            }
            GetRunTeamNoticeRet.RunTeamNoticeEntity entity = notices.get(position);
            String inputStr = entity.getCreateTime();
            // DateFormat.parse(String) may stop before the end of the text, so a time part after
            // the date is ignored. If parsing fails, d stays null and the year and date views are
            // left untouched.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date d = null;
            try {
                 d = format.parse(inputStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            FileLogger.e(App.Instance(), "TAG", "date: " + d);
            if(d != null){
                //剥离出年月日
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(d);
                holder.yearView.setText(calendar.get(Calendar.YEAR)+"");
                // Calendar months are 0-based, so index 2 becomes 3 and is zero-padded to "03"; a
                // day of 7 becomes "07".
                int month = calendar.get(Calendar.MONTH)+1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                String monthStr = month<10?"0"+month:month+"";
                String dayStr = day<10?"0"+day:day+"";
                holder.dateView.setText(monthStr+"-"+dayStr);
            }
            // Turns each literal backslash-n pair in the notice text into a real line break before
            // display.
            String message = entity.getNotice().replace("\\n", "\n");
            holder.contentView.setText(message);
            // Posts the runnable for this holder to the main thread, so it runs after binding
            // returns rather than inside it.
            new Handler().post(new NoticeExpandRunnable(this, holder));

            if (adminType == 1) {
                holder.deleteButton.setVisibility(View.VISIBLE);
                // The listener captures the bind-time position together with the entity.
                holder.deleteButton.setOnClickListener(new NoticeDeleteClickListener(this, entity, position));
            } else {
                holder.deleteButton.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return notices.size();
        }

        /**
         * Caches the row's child views once, so binding does not repeat the findViewById lookups.
         */
        class NoticeViewHolder extends RecyclerView.ViewHolder {
            Button fullButton, deleteButton;
            EllipsizeTextView contentView;
            TextView yearView;
            TextView dateView;
            View bottomView;

            public NoticeViewHolder(View itemView) {
                super(itemView);
                contentView = (EllipsizeTextView) itemView.findViewById(R.id.item_rungroup_notice_tv);
                fullButton = (Button) itemView.findViewById(R.id.item_rungroup_notice_full_btn);
                deleteButton = (Button) itemView.findViewById(R.id.item_rungroup_notice_del_btn);
                bottomView = itemView.findViewById(R.id.item_rungroup_notice_bottom_view);
                yearView = (TextView) itemView.findViewById(R.id.item_rungroup_notice_year_tv);
                dateView = (TextView) itemView.findViewById(R.id.item_rungroup_notice_date_tv);
            }
        }
    }
}
