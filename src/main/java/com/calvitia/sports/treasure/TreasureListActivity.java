/*
 * Lists treasure hunt activities in an XRecyclerView with pull-to-refresh and load-more turned
 * off. The list starts from the "treasure_task_list" extra, or an empty list if that is missing,
 * and is shown at once. When the city code is positive, a server fetch through LatestTasksHandler
 * follows. TaskAdapter reads taskList from the outer activity on every bind, so a changed list
 * appears only after refreshAdapter or a notify call. onActivityResult updates the entry at
 * signupPosition when a sign-up comes back.
 */
package com.calvitia.sports.treasure;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.response.GetLatestTreasureTasksRet;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 寻宝任务列表
 *
 */
public class TreasureListActivity extends BaseActivity {
    private XRecyclerView recyclerView;
    /**
     * Built by a field initializer. It reads taskList through the outer instance, so taskList must
     * be non-null before the first bind, which onCreate ensures.
     */
    private TaskAdapter adapter = new TaskAdapter();

    /**
     * Defaults to 0 when the extra is absent, and 0 skips the server fetch in loadTasks.
     */
    private long cityCode;
    List<GetLatestTreasureTasksRet.TreasureTaskEntity> taskList;

    /**
     * 报名位置
     */
    int signupPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        cityCode = getIntent().getLongExtra("city_code", 0);
        // Unchecked raw cast: the element type is not verified here and is only assumed by the
        // adapter on bind.
        taskList = (List)getIntent().getSerializableExtra("treasure_task_list");

        // An empty list keeps getItemCount and binding from failing when the extra is absent.
        if (taskList == null) {
            taskList = new ArrayList<>();
        }

        initContentView(R.layout.activity_treasure_list, false);
        initRecycler();
        refreshAdapter();
        loadTasks();
    }

    private void initRecycler() {
        initHeadBar(View.VISIBLE, "寻宝活动", View.INVISIBLE);
        recyclerView = (XRecyclerView)findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    private void loadTasks(){
        if(cityCode > 0){
            ApiRequests.getLatestTreasureTasks(cityCode, new LatestTasksHandler(this));
        }
    }
    	
    /**
     * Setting the same adapter again makes the RecyclerView rebind every row from the current
     * taskList.
     */
    final void refreshAdapter() {
        recyclerView.setAdapter(adapter);
    }

    class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskViewHolder> {
        final TreasureListActivity activity = TreasureListActivity.this;

        @Override
        public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against the parent without attaching gives the row proper layout params
            // and leaves attaching to the RecyclerView.
            View itemView = LayoutInflater.from(TreasureListActivity.this).inflate(R.layout.item_treasure_detail_task, parent, false);
            TaskViewHolder holder = new TaskViewHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(TaskViewHolder holder, final int position) {
            final GetLatestTreasureTasksRet.TreasureTaskEntity item = taskList.get(position);

            ImageLoader.getInstance().displayImage(item.getBanner_url(), holder.coverImage, ImageOptions.getDefaultDisplayOption(R.drawable.bg_treature_default));
            
            // A null or empty name writes an empty title, which also clears text left over from a
            // recycled row.
            if(!TextUtils.isEmpty(item.getName())){
            	 holder.titleText.setText(item.getName());
            } else {
            	 holder.titleText.setText("");
            }

            String startTimeStr = TimeUtils.formatDateDT(TimeUtils.formatStringTolong(item.getStart_datetime()), TimeUtils.slashDateMinuteFormat);
            String endTimeStr = TimeUtils.formatDateDT(TimeUtils.formatStringTolong(item.getEnd_datetime()), TimeUtils.slashDateMinuteFormat);
            holder.timeText.setText(startTimeStr + " － " + endTimeStr);
            holder.publisherText.setText("发布方：" + item.getIssuer_name());

            // The sign-up label shows only when sign-up is required and the status is below 3. For
            // example, status 2 and signed up gives "已报名", while status 3 gives an empty label.
            if (item.getIs_need_sign_in() == 1 && item.getStatus() < 3) {
                if (item.is_me_signed_up()) {
                    holder.signupText.setText("已报名");
                } else {
                    holder.signupText.setText("未报名");
                }
            } else {
                holder.signupText.setText("");
            }

            // Status values other than 1, 2 and 3 leave the text and background a recycled row
            // already had.
            switch (item.getStatus()) {
                case 1:
                    holder.statusText.setText("未开始");
                    holder.statusText.setBackgroundResource(R.drawable.shape_red_bg);
                    break;

                case 2:
                    holder.statusText.setText("活动中");
                    holder.statusText.setBackgroundResource(R.drawable.shape_green_bg);
                    break;

                case 3:
                    holder.statusText.setText("已结束");
                    holder.statusText.setBackgroundResource(R.drawable.shape_gray3_bg);
                    break;
            }

            // The listener gets the adapter, the row position and the entity for that row.
            holder.itemView.setOnClickListener(new TaskItemClickListener(this, position, item));
        }

        @Override
        public int getItemCount() {
            return taskList.size();
        }

        class TaskViewHolder extends RecyclerView.ViewHolder{
            View itemView;
            TextView titleText, timeText, statusText, publisherText, signupText;
            ImageView coverImage;

            public TaskViewHolder(View itemView) {
                super(itemView);

                this.itemView = itemView;
                coverImage = (ImageView)itemView.findViewById(R.id.iv_cover);
                statusText = (TextView)itemView.findViewById(R.id.tv_status);
                titleText = (TextView)itemView.findViewById(R.id.tv_title);
                timeText = (TextView)itemView.findViewById(R.id.tv_time);
                publisherText = (TextView)itemView.findViewById(R.id.tv_publish);
                signupText = (TextView)itemView.findViewById(R.id.tv_signup);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 0:
                // -1 means no sign-up is pending. Otherwise that entry is marked signed up and the
                // whole list is redrawn.
                if(resultCode == RESULT_OK && signupPosition != -1){
                    taskList.get(signupPosition).setIs_me_signed_up(true);
                    adapter.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }
    }

}
