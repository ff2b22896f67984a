/*
 * Shows a full-width dialog that lists the markers of one map cluster, either as run groups or as
 * nearby users depending on the tag it was shown with. onCreate reads the cluster from the
 * arguments and keeps its marker list. The inner adapter binds each row from that list and
 * attaches per-row listener objects, which reach back into the dialog through the adapter's
 * fragment field. Joining goes through the introduce page; its result updates the selected group's
 * status and rebuilds the adapter. Following and chatting are carried out by the adapter's
 * toggleFollow and startChat, which the listeners call.
 */
package com.calvitia.sports.nearby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.ChatActivity;
import com.calvitia.sports.activity.FindNearbyWithMapActivity;
import com.calvitia.sports.api.response.NearByInfoRet;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.overlays.ClusterMarker;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.FileLogger;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.utils.ScreenUtils;
import com.calvitia.sports.utils.SportsTextFormatter;
import com.calvitia.sports.utils.TimeUtils;
import rx.android.schedulers.AndroidSchedulers;

import java.util.List;

public class NearByRunGroupDialogFragment extends DialogFragment{

    /**
     * 跳转跑团介绍页的请求码
     */
    private static final int REQUEST_INTRODUCE = 2;
    private View rootView;
    private RecyclerView recyclerView;
    private ClusterMarker cluster;
    /**
     * Number of markers in the cluster. getItemCount returns it, and binding uses it to lay out
     * the first and last rows.
     */
    int itemCount;
    /**
     * Set in show and again in onCreate from the same tag, so any tag other than "rungroup",
     * including null, gives the user list.
     */
    int listType; // 0: 跑团列表; 1: 用户列表
    /**
     * Assigned only in run-group mode; stays null in user mode.
     */
    private List<FindNearbyWithMapActivity.MarkerData> runGroups;
    /**
     * Assigned only in user mode; the row click listeners read entities from it by position.
     */
    List<FindNearbyWithMapActivity.MarkerData> users;
    /**
     * Row whose introduce page was opened last; written by JoinRunGroupClickListener and read in
     * onActivityResult.
     */
    int selectedPosition;

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // Maps the tag to the list type: "rungroup" gives 0, any other tag gives 1.
        if ("rungroup".equals(tag)) {
            this.listType = 0;
        } else {
            this.listType = 1;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialogStyle);
        // Requires arguments holding a ClusterMarker under this key; its marker count fixes the
        // row count for the dialog's life.
        cluster = getArguments().getParcelable("ClusterMarker");
        itemCount = cluster.getMarkers().size();
        // Repeats the tag mapping, since onCreate runs when the show transaction executes and
        // picks the marker list by this value.
        listType = "rungroup".equals(getTag()) ? 0 : 1;
        if (listType == 0) {
            runGroups = cluster.getMarkers();
        } else {
            users = cluster.getMarkers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Re-applied on every resume; only the width is changed, and the window's other attributes
        // are kept.
        params.width = ScreenUtils.getScreenWidth(getActivity()); // 宽度为屏幕宽度
        dialogWindow.setAttributes(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nearby_rungroup_list, container);
        // initViews must run before setupAdapter, which needs the recycler view it finds.
        initViews();
        setupAdapter();
        return rootView;
    }

    private void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        // A vertical linear layout; taps on the recycler view itself dismiss the dialog.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setOnClickListener(new DialogDismissListener(this));
    }

    private void setupAdapter() {
        // A new adapter on every call, so calling this again rebinds every row from the current
        // lists; onActivityResult relies on this.
        RunGroupAdapter adapter = new RunGroupAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Result of the introduce page that JoinRunGroupClickListener opens with request code
            // 2.
            case REQUEST_INTRODUCE:
                if (resultCode == Activity.RESULT_OK) {
                    // appliedStatus defaults to 0 when the extra is absent. A value of 1 marks the
                    // group as under review and 2 marks it as joined; any other value leaves the
                    // status unchanged.
                    int appliedStatus = data.getExtras().getInt("appliedStatus", 0);
                    // Reads the group at the recorded row before the list is re-read from the
                    // cluster.
                    NearByInfoRet.NearbyRunteamEntity runTeam = (NearByInfoRet.NearbyRunteamEntity) runGroups.get(selectedPosition).entity;
                    runGroups = cluster.getMarkers();
                    if (appliedStatus == 1) {
                        if (listType == 0) {
                            runTeam.setStatus(1);
                        }
                    } else if (appliedStatus == 2) {
                        if (listType == 0) {
                            runTeam.setStatus(2);
                        }
                    }
                    // Rebuilding redraws the join button's label and clickability from the updated
                    // status.
                    setupAdapter();
                }
                break;
        }
    }

    class RunGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * View type ids compared in onCreateViewHolder; any other id yields a null holder.
         */
        private static final int VIEW_TYPE_ITEM = 0;
        private static final int VIEW_TYPE_LOAD_MORE = 1;

        // 供各点击监听器访问所属的对话框
        final NearByRunGroupDialogFragment fragment = NearByRunGroupDialogFragment.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            View itemView = null;
            if (viewType == VIEW_TYPE_ITEM) {
                itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_nearby_rungroup, parent, false);
                holder = new RunGroupViewHolder(itemView);
            } else if (viewType == VIEW_TYPE_LOAD_MORE) {
                itemView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, parent, false);
                holder = new LoadMoreViewHolder(itemView);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof RunGroupViewHolder) {
                RunGroupViewHolder viewHolder = (RunGroupViewHolder) holder;
                // With fewer than three rows, the first row's top spacer is sized later by
                // ItemTopSpaceTask to centre the list; every other row gets a small fixed top
                // spacer.
                if (itemCount < 3 && position == 0) {
                    // Posting defers the task to a later main-thread message, so it reads the
                    // row's measured height after binding rather than during it.
                    Handler mHandler = new Handler();
                    mHandler.post(new ItemTopSpaceTask(this, viewHolder));
                } else {
                    viewHolder.topSpacer.setLayoutParams(new LinearLayout.LayoutParams(0, com.jcodecraeer.xrecyclerview.f.dip2px(getActivity(), 10.0F)));
                    // Only the last row shows the bottom divider; with 5 items that is position 4.
                    if (position == itemCount - 1) {
                        viewHolder.bottomDivider.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.bottomDivider.setVisibility(View.GONE);
                    }
                }
                // Filled from whichever entity the mode selects, then captured by the listeners
                // attached below.
                int status = 0;
                long valueId = 0;
                if (listType == 0) {
                    NearByInfoRet.NearbyRunteamEntity runTeam = (NearByInfoRet.NearbyRunteamEntity) runGroups.get(position).entity;
                    valueId = runTeam.getRunTeamId();
                    status = runTeam.getStatus();
                    DisplayImageOptions options = ImageOptions.getDefaultDisplayOption(R.drawable.icon_default_rungroup);
                    ImageLoader.getInstance().displayImage(runTeam.getAvataUrl(), viewHolder.avatarView, options);
                    viewHolder.nameView.setText(runTeam.getName());
                    viewHolder.membersView.setText("成员数：" + runTeam.getMemberNum());
                    viewHolder.runDistanceView.setText(TimeUtils.formatTotalDistance(runTeam.getWeekRunDistance()));
                    viewHolder.stepView.setText(TimeUtils.formatTotalStep(runTeam.getWeekWalSteps()));
                    // The unit label switches at 100000 weekly steps; 99999 still uses the plain
                    // step unit.
                    if (runTeam.getWeekWalSteps() >= 100000) {
                        viewHolder.stepUnitView.setText("万步");
                    } else {
                        viewHolder.stepUnitView.setText("步");
                    }
                    FileLogger.e(getActivity(), "TAG", "status: " + runTeam.getStatus());
                    // Status values outside 0 to 2 leave the join button with whatever label and
                    // icon the reused holder already had.
                    switch (runTeam.getStatus()) {
                        case 0: // 未加入
                            viewHolder.joinButton.setText("申请加入");
                            viewHolder.joinButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_add_small), null, null, null);
                            break;
                        case 1: // 正在审核
                            viewHolder.joinButton.setText("审核中");
                            viewHolder.joinButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_ok), null, null, null);
                            break;
                        case 2: // 加入成功
                            viewHolder.joinButton.setText("已加入");
                            viewHolder.joinButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_ok), null, null, null);
                            break;
                    }
                } else {
                    NearByInfoRet.NearbyUserEntity user = (NearByInfoRet.NearbyUserEntity) users.get(position).entity;
                    valueId = user.getUserId();
                    status = user.getStatus();
                    DisplayImageOptions options = ImageOptions.getDefaultDisplayOption(R.drawable.common_default_userphoto_78);
                    ImageLoader.getInstance().displayImage(user.getAvataUrl(), viewHolder.avatarView, options);
                    // TextUtils.isEmpty treats both null and "" as empty, so either shows the
                    // fixed guest label.
                    if (TextUtils.isEmpty(user.getName())) {
                        viewHolder.nameView.setText("跑跑游客");
                    } else {
                        viewHolder.nameView.setText(user.getName());
                    }
                    viewHolder.runDistanceView.setText(TimeUtils.formatTotalDistance(user.getWeekRunDistance()));
                    viewHolder.stepView.setText(TimeUtils.formatTotalStep(user.getWeekWalSteps()));
                    if (user.getWeekWalSteps() >= 100000) {
                        viewHolder.stepUnitView.setText("万步");
                    } else {
                        viewHolder.stepUnitView.setText("步");
                    }

                    // Gender 1 gets the male icon; every other value, including 0, gets the female
                    // icon.
                    if (user.getGender() == 1) {
                        viewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_male), null);
                    } else {
                        viewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_female), null);
                    }
                    // Only client indexes 1 to 3 show a medal, with one drawable per rank; 0,
                    // negative values and 4 or more hide it.
                    if (user.getClientIndex() > 0 && user.getClientIndex() < 4) {
                        viewHolder.nameRankingView.setVisibility(View.VISIBLE);
                        switch (user.getClientIndex()) {
                            case 1:
                                viewHolder.nameRankingView.setBackground(getResources().getDrawable(R.drawable.icon_medal1_small));
                                break;
                            case 2:
                                viewHolder.nameRankingView.setBackground(getResources().getDrawable(R.drawable.icon_medal2_small));
                                break;
                            case 3:
                                viewHolder.nameRankingView.setBackground(getResources().getDrawable(R.drawable.icon_medal3_small));
                                break;
                        }
                    } else {
                        viewHolder.nameRankingView.setVisibility(View.GONE);
                    }

                    // Only follow status 0 and 1 set the label, while toggleFollow treats any
                    // non-zero status as already followed.
                    switch (user.getStatus()) {
                        case 0: // 未关注
                            viewHolder.followButton.setText("关注");
                            viewHolder.followButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_add_small), null, null, null);
                            break;
                        case 1: // 已关注
                            viewHolder.followButton.setText("已关注");
                            viewHolder.followButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_ok), null, null, null);
                            break;
                    }
                }
                // New listeners are created on every bind so each one captures the current
                // position and ids. Listeners are attached even to buttons whose containers are
                // hidden in the current mode.
                viewHolder.joinButton.setOnClickListener(new JoinRunGroupClickListener(this, position, status, valueId));
                viewHolder.messageButton.setOnClickListener(new AvatarClickListener(this, position));
                viewHolder.followButton.setOnClickListener(new FollowClickListener(this, position, viewHolder, valueId));
                ((LinearLayout)viewHolder.optionIcon.getParent()).setOnClickListener(new ItemClickListener(this, viewHolder, position, valueId));
                // In run-group mode the join button accepts touches only while it shows the label
                // set for status 0 (not joined).
                if (listType == 0) {
                    if (viewHolder.joinButton.getText().equals("申请加入")) {
                        viewHolder.joinButton.setClickable(true);
                    } else {
                        viewHolder.joinButton.setClickable(false);
                    }
                }
            }
        }

        /**
         * Opens ChatActivity for a user. oppositeUid is the lowercased result of
         * AppUtils.getMD5Str on the decimal id (for id 42, the string "42"), and the raw id goes
         * in oppositeDid. CLEAR_TOP closes activities above an existing chat screen in its task.
         */
        void startChat(String avatarUrl, long userId, String userName) {
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("oppositeUid", AppUtils.getMD5Str(String.valueOf(userId)).toLowerCase());
            intent.putExtra("oppositeDid", userId);
            intent.putExtra("oppositeUserName", userName);
            intent.putExtra("oppositeUserAvatar", avatarUrl);
            startActivity(intent);
        }

        /**
         * Status 0 sends a follow and any other status sends an unfollow. For example, status 1
         * gives needCancelFollow true, and the request gets false. The reply is observed on the
         * main thread and passed to FollowResultCallback with the entity, the flag and the button;
         * errors go to FollowErrorCallback.
         */
        void toggleFollow(final TextView followButton, long userId, final NearByInfoRet.NearbyUserEntity nearbyUserEntity) {
            final boolean needCancelFollow = nearbyUserEntity.getStatus() == 0 ? false : true;
            ApiRequests.postFollowOrUnfollowWithReturnObservable(userId + "", needCancelFollow ? false : true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FollowResultCallback(this, nearbyUserEntity, needCancelFollow, followButton), new FollowErrorCallback(this));
        }

        @Override
        public int getItemViewType(int position) {
            return VIEW_TYPE_ITEM;
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        /**
         * Looks up every row view once and styles the row for the list type when the holder is
         * created; binding does not re-apply this styling.
         */
        class RunGroupViewHolder extends RecyclerView.ViewHolder {

            final RunGroupAdapter adapter = RunGroupAdapter.this;

            ImageView avatarView;
            ImageView tagView;
            View topSpacer;
            View bottomDivider;
            LinearLayout topLayout;
            TextView nameView;
            TextView membersView;
            TextView runDistanceView;
            TextView stepView;
            TextView stepUnitView;
            TextView stepTipsView;
            TextView joinButton;
            TextView messageButton;
            TextView followButton;
            ImageView optionIcon;
            ImageView nameRankingView;

            /**
             * Shadows the inherited itemView field, holding the same view.
             */
            View itemView;

            public RunGroupViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                topSpacer = (View) itemView.findViewById(R.id.item_nearby_rungroup_top_view);
                bottomDivider = (View) itemView.findViewById(R.id.item_nearby_rungroup_bottom_view);
                avatarView = (ImageView) itemView.findViewById(R.id.item_nearby_icon);
                tagView = (ImageView) itemView.findViewById(R.id.item_nearby_tag_tv);
                topLayout = (LinearLayout) itemView.findViewById(R.id.item_nearby_top_layout);
                nameView = (TextView) itemView.findViewById(R.id.item_nearby_name_tv);
                membersView = (TextView) itemView.findViewById(R.id.item_nearby_members_tv);
                runDistanceView = (TextView) itemView.findViewById(R.id.item_nearby_run_distancs_tv);
                stepView = (TextView) itemView.findViewById(R.id.item_nearby_step_distancs_tv);
                stepUnitView = (TextView) itemView.findViewById(R.id.item_nearby_step_distancs_unit_tv);
                stepTipsView = (TextView) itemView.findViewById(R.id.item_nearby_step_distancs_tips_tv);
                joinButton = (TextView) itemView.findViewById(R.id.item_nearby_join_btn);
                messageButton = (TextView) itemView.findViewById(R.id.item_nearby_message_btn);
                followButton = (TextView) itemView.findViewById(R.id.item_nearby_foucs_btn);
                optionIcon = (ImageView) itemView.findViewById(R.id.item_nearby_option_iv);
                nameRankingView = (ImageView) itemView.findViewById(R.id.item_nearby_name_ranging_iv);
                // Run-group mode shows the member count and the join container and hides the
                // message container; user mode does the reverse.
                if (listType == 0) {
                    tagView.setBackgroundResource(R.drawable.icon_nearby_rungroup);
                    topLayout.setBackgroundResource(R.drawable.shape_blue_top_corner_bg);
                    membersView.setVisibility(View.VISIBLE);
                    ((LinearLayout)joinButton.getParent()).setVisibility(View.VISIBLE);
                    ((LinearLayout)messageButton.getParent()).setVisibility(View.GONE);
                } else {
                    tagView.setBackgroundResource(R.drawable.icon_nearby_people);
                    topLayout.setBackgroundResource(R.drawable.shape_green_top_corner_bg2);
                    membersView.setVisibility(View.GONE);
                    ((LinearLayout)joinButton.getParent()).setVisibility(View.GONE);
                    ((LinearLayout)messageButton.getParent()).setVisibility(View.VISIBLE);
                }
                SportsTextFormatter.setBigNumberFont(getActivity(), runDistanceView);
                SportsTextFormatter.setBigNumberFont(getActivity(), stepView);
                // Row taps go to DismissClickListener. Giving the top layout its own listener
                // makes it clickable, so taps on it are consumed there and do not reach the row.
                itemView.setOnClickListener(new DismissClickListener(this, RunGroupAdapter.this));
                topLayout.setOnClickListener(new NoOpClickListener(this, RunGroupAdapter.this));
            }

        }

        /**
         * Holder for the load-more layout; onBindViewHolder binds nothing into it.
         */
        class LoadMoreViewHolder extends RecyclerView.ViewHolder {

            public LoadMoreViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
