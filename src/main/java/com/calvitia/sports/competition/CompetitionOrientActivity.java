/*
 * Shows the user's own competition entries as a list of cards, fetching pages from the server and
 * binding each entry's banner, team, start time, path, status and result. onCreate builds the
 * views and then starts the first request, passing the activity to a response handler. Results
 * come back through updateActivities or showEmptyState, which both change the shared activities
 * list. The adapter reads that list on every bind and count, so replacing the field changes what
 * is shown.
 */
package com.calvitia.sports.competition;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.api.response.GetLocationActivityListRet;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class CompetitionOrientActivity extends BaseActivity {

    XRecyclerView recyclerView;
    private CompetitionOrientAdapter adapter = new CompetitionOrientAdapter();

    /**
     * Number of entries asked for in each request.
     */
    private int pageSize = 15;
    /**
     * Paging offset sent with each request; updateActivities treats zero as a first page that
     * replaces the list rather than appending to it.
     */
    long offset;
    /**
     * Backing list shared by the activity and its inner adapter; updateActivities may replace it
     * with the caller's own list, which is kept by reference, not copied.
     */
    private List<GetLocationActivityListRet.CompetitionActivityEntity> activities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_recent);
        initViews();
        loadActivities();
    }

    /**
     * The result arrives later through the handler, which gets this activity so it can call back
     * into it.
     */
    final void loadActivities() {
        ApiRequests.getMyLocationActivityList(pageSize, offset, new ActivityListHandler(this));
    }

    /**
     * The flag picks between an empty view that has a retry click listener and no message, and one
     * that shows a fixed prompt and no listener.
     */
    void showEmptyState(boolean test) {
        activities.clear();
        if (test) {
            recyclerView.showEmptyView("", true, new RetryClickListener2(this));
        } else {
            recyclerView.showEmptyView("请先报名赛事活动", false, null);
        }
    }

    /**
     * On a first page a fresh adapter is installed before the field is swapped; this works because
     * the adapter reads the activities field at bind time, not at construction.
     */
    void updateActivities(List<GetLocationActivityListRet.CompetitionActivityEntity> data) {
        if (offset == 0) {
            adapter = new CompetitionOrientAdapter();
            recyclerView.setAdapter(adapter);
            activities = data;
        } else {
            adapter.notifyDataSetChanged();
            activities.addAll(data);
        }
    }

    private void initViews() {
        initHeadBar(View.VISIBLE, "我的赛事", View.GONE);
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadingListener(new RefreshListener(this));
        // With load-more disabled, further loads come only through the refresh listener.
        recyclerView.setLoadingMoreEnabled(false);
        adapter = new CompetitionOrientAdapter();
        recyclerView.setAdapter(adapter);
    }

    class CompetitionOrientAdapter extends RecyclerView.Adapter<CompetitionOrientAdapter.OrientViewHolder> {
        final CompetitionOrientActivity activity = CompetitionOrientActivity.this;


        @Override
        public CompetitionOrientAdapter.OrientViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflating with the parent but attachToRoot false lets the item's layout params come
            // from the RecyclerView without adding the view twice.
            View view = LayoutInflater.from(CompetitionOrientActivity.this)
                    .inflate(R.layout.item_competition_orient_my, viewGroup, false);
            return new OrientViewHolder(view);
        }

        @Override
        public void onBindViewHolder(OrientViewHolder viewHolder, int position) {
            GetLocationActivityListRet.CompetitionActivityEntity entity = activities.get(position);
            ImageLoader.getInstance().displayImage(
                    entity.getBannerUrl(),
                    viewHolder.coverImage,
                    ImageOptions.getDefaultDisplayOption(R.drawable.bg_competition_small));
            viewHolder.activeNameText.setText(entity.getActivityName());
            viewHolder.teamNameText.setText(entity.getTeamName());
            // The start time is multiplied by 1000 to get milliseconds, and the 1000L literal
            // makes the product a long.
            viewHolder.competitionTimeText.setText("比赛时间: " + TimeUtils.formatDateDT(entity.getActivityStartTime() * 1000L));

            String line;
            // A status of 0 leaves the path name out and shows only the path order.
            if (entity.getStatus() == 0) {
                line = "线路" + entity.getPathOrder();
            } else {
                line = "线路" + entity.getPathOrder() + ": " + entity.getPathName();
            }
            SpannableStringBuilder lineString = new SpannableStringBuilder(line);
            ForegroundColorSpan graySpan = new ForegroundColorSpan(getResources().getColor(R.color.gray_72323232));
            ForegroundColorSpan normalSpan = new ForegroundColorSpan(getResources().getColor(R.color.gray_323232));
            // The gray span runs up to and including the colon; for "线路2: A", indexOf(": ") is 3,
            // so gray covers 0 to 4 ("线路2:") and the normal color covers 4 to the end (" A").
            lineString.setSpan(graySpan, 0, line.indexOf(": ") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            lineString.setSpan(normalSpan, line.indexOf(": ") + 1, line.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.lineText.setText(lineString);

            // Views are recycled, so the unfinished marker is hidden first and shown again only in
            // the status-2 branch below.
            viewHolder.itemView.findViewById(R.id.tv_unfinished).setVisibility(View.GONE);

            viewHolder.sortText.setText("" + entity.getSort());
            // Cleared for the same recycling reason; only a finished entry with a positive
            // complete time fills it in again.
            viewHolder.resultText.setText("");
            // An unfinished entry gets an icon chosen by status, a disabled certificate link, and
            // a hidden ranking row. The sort text's parent must be a LinearLayout for this cast.
            if (entity.getFinishStatus() == 0) {
                switch (entity.getStatus()) {
                    case 0:
                        viewHolder.statusImage.setBackgroundResource(R.drawable.icon_competition_not_beginning);
                        break;
                    case 1:
                        viewHolder.statusImage.setBackgroundResource(R.drawable.icon_competition_beginning);
                        break;
                    case 2:
                        viewHolder.statusImage.setBackgroundResource(R.drawable.icon_competition_end);
                        viewHolder.itemView.findViewById(R.id.tv_unfinished).setVisibility(View.VISIBLE);
                        break;
                }
                viewHolder.rankText.setEnabled(false);
                viewHolder.rankText.setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(R.drawable.icon_certificate_disable), null, null, null);
                ((LinearLayout) viewHolder.sortText.getParent()).setVisibility(View.GONE);
            } else {
                viewHolder.statusImage.setBackgroundResource(R.drawable.icon_competition_finished);
                viewHolder.rankText.setEnabled(true);
                viewHolder.rankText.setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(R.drawable.icon_certificate), null, null, null);
                ((LinearLayout) viewHolder.sortText.getParent()).setVisibility(View.VISIBLE);

                // The result reuses the same two span colors; for "成绩: x", indexOf(": ") is 2, so
                // gray covers "成绩:" at 0 to 3.
                if (entity.getCompleteTime() > 0) {
                line = "成绩: " + TimeUtils.formatTimeForHistoryData(entity.getCompleteTime());
                lineString = new SpannableStringBuilder(line);
                lineString.setSpan(graySpan, 0, line.indexOf(": ") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                lineString.setSpan(normalSpan, line.indexOf(": ") + 1, line.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.resultText.setText(lineString);
                }
            }
            viewHolder.rankText.setText("完赛证书");
            // New listeners are made on each bind so that each one holds the entity now shown in
            // this recycled row.
            viewHolder.rankText.setOnClickListener(new ActivityItemClickListener3(this,entity));
            viewHolder.teamInfoText.setOnClickListener(new SignupUrlClickListener(this,entity));
            viewHolder.itemView.setOnClickListener(new ActivityItemClickListener(this,entity));
        }

        @Override
        public int getItemCount() {
            // Reads the outer field each time, so the count follows whichever list
            // updateActivities last stored.
            return activities.size();
        }

        /**
         * Caches the child views once per inflated row so that binding does not search the layout
         * again.
         */
        class OrientViewHolder extends RecyclerView.ViewHolder {
            ImageView coverImage;
            TextView activeNameText;
            TextView teamNameText;
            TextView competitionTimeText;
            TextView lineText;
            TextView resultText;
            TextView sortText;
            TextView rankText;
            TextView teamInfoText;
            ImageView statusImage;
            View itemView;

            public OrientViewHolder(View itemView) {
                super(itemView);
                // Holds the same view that the base ViewHolder stores.
                this.itemView = itemView;
                coverImage = (ImageView) itemView.findViewById(R.id.iv_cover);
                activeNameText = (TextView) itemView.findViewById(R.id.tv_active_name);
                teamNameText = (TextView) itemView.findViewById(R.id.tv_team_name);
                competitionTimeText = (TextView) itemView.findViewById(R.id.tv_competition_time);
                lineText = (TextView) itemView.findViewById(R.id.tv_competition_line);
                resultText = (TextView) itemView.findViewById(R.id.tv_competition_result);
                sortText = (TextView) itemView.findViewById(R.id.tv_sort);
                rankText = (TextView) itemView.findViewById(R.id.tv_rank);
                teamInfoText = (TextView) itemView.findViewById(R.id.tv_team_info);
                statusImage = (ImageView) itemView.findViewById(R.id.iv_status);
            }
        }
    }
}
