/*
 * Shows a dialog that ranks either the nearby running teams or the nearby runners that the host
 * map activity currently holds as visible, with two tab buttons to switch between the lists. The
 * adapter reads the host's visibleRunTeams list and getPeopleMarkers_Visible() on every count and
 * bind, so the fragment keeps no copy of the data and needs FindNearbyWithMapActivity as host. The
 * dialog tag picks the starting tab ("rungroup" for teams, anything else for runners), and
 * lockedTab can pin one tab. A tab click updates tabIndex, animates the buttons and a pointer
 * triangle, then refreshes the list; a result from a started screen writes an applied status back
 * into the selected team.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.FindNearbyWithMapActivity;
import com.calvitia.sports.api.response.NearByInfoRet;
import com.calvitia.sports.utils.ScreenUtils;
import com.calvitia.sports.utils.SportsTextFormatter;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.views.DividerItemDecoration;

/** 附近跑团/跑友排名列表 */
public class NearByListRankingDialogFragment extends DialogFragment implements View.OnClickListener {

    private View rootView;
    private RecyclerView recyclerView;

    /**
     * Only results arriving with this code are handled in onActivityResult; any other code falls
     * to the default branch and is ignored.
     */
    private static final int REQUEST_CODE = 2;
    Button teamButton, friendButton;
    private ImageView triangleImage;
    /**
     * Also derived from the dialog tag in show and again in onCreate; getItemCount,
     * onBindViewHolder, onActivityResult and moveTriangle all branch on it.
     */
    int tabIndex;// 0-teams 1-Friends
    /**
     * Read only in onClick: 1 keeps the team tab (the friend button is ignored), 2 keeps the
     * friend tab (the team button is ignored), and 4, the value the two-argument show passes,
     * blocks neither.
     */
    private long lockedTab;// 4-默认切页 1/2-锁定某一页

    /**
     * Stays null when the host is any other activity, in which case bindAdapter attaches no
     * adapter.
     */
    private FindNearbyWithMapActivity mapActivity;

    private TextView tagTextView;

    @Override
    public void show(FragmentManager manager, String tag) {
        show(manager, tag, 4);
    }

    /**
     * The tag rule here matches the one in onCreate, so any tag other than "rungroup", such as
     * "runner", gives tabIndex 1.
     */
    public void show(FragmentManager manager, String tag, long lockedTab) {
        super.show(manager, tag);
        this.lockedTab = lockedTab;

        if ("rungroup".equals(tag)) {
            this.tabIndex = 0;
        } else {
            this.tabIndex = 1;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialogStyle);
        // The tag survives a recreation that does not call show() again.
        tabIndex = "rungroup".equals(getTag()) ? 0 : 1;

        // The cast is guarded by instanceof, so a different host leaves mapActivity null instead
        // of throwing.
        if (getActivity() instanceof FindNearbyWithMapActivity) {
            this.mapActivity = (FindNearbyWithMapActivity) getActivity();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // 这两个属性设置dialog的大小
        wl.width = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.89);
        // The casts truncate: on a 1080x1920 screen the width is 1080*0.89 = 961.2 -> 961 and the
        // height is 1920*0.92 = 1766.4 -> 1766 pixels.
        wl.height = (int) (ScreenUtils.getScreenHeight(getActivity()) * 0.92);
        window.setAttributes(wl);

        // 点击外面的时候dialog消失
        this.getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_nearby_list_ranking, container);

        // initViews must run first because bindAdapter uses the recyclerView field it assigns.
        initViews();
        bindAdapter();

        return rootView;
    }

    private void initViews() {
        tagTextView = (TextView) rootView.findViewById(R.id.tag_tv);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        triangleImage = (ImageView) rootView.findViewById(R.id.nearby_triangle_iv);
        teamButton = (Button) rootView.findViewById(R.id.nearby_list_ranking_btn1);
        friendButton = (Button) rootView.findViewById(R.id.nearby_list_ranking_btn2);
        // The click listener goes on this icon's parent LinearLayout rather than the icon, so the
        // whole enclosing layout is the tap target; a parent of any other type would throw
        // ClassCastException.
        ImageView closeBtn = (ImageView) rootView.findViewById(R.id.nearby_list_ranking_close_btn);

        teamButton.setOnClickListener(this);
        friendButton.setOnClickListener(this);
        ((LinearLayout) closeBtn.getParent()).setOnClickListener(new DismissOnClickListener(NearByListRankingDialogFragment.this));

        // The Handler binds to the calling thread's looper (the UI thread here) and runs
        // RankingRefreshTask about 100 ms later, after onCreateView has returned the view.
        Handler asyncServiceHandler = new Handler();
        asyncServiceHandler.postDelayed(
                new RankingRefreshTask(NearByListRankingDialogFragment.this), 100);
    }

    private void bindAdapter(){
        // An adapter is set only when the host is the map activity and at least one of its two
        // lists exists; otherwise adapter stays null, which moveTriangle checks before refreshing.
        if(mapActivity != null && (mapActivity.visibleRunTeams != null || mapActivity.getPeopleMarkers_Visible() != null)){
            adapter = new RankingAdapter();
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Position in visibleRunTeams whose status onActivityResult overwrites, so it must point at
     * the row the started screen was opened for.
     */
    int selectedIndex;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // The extra defaults to 0 when absent; only 1 or 2 change the team, and only
                    // while the team tab is shown, e.g. 2 on tab 0 gives setStatus(2), while 0 or
                    // 3 leave the status as it was.
                    int appliedStatus = data.getExtras().getInt("appliedStatus", 0);
                    NearByInfoRet.NearbyRunteamEntity team = (NearByInfoRet.NearbyRunteamEntity) mapActivity.visibleRunTeams.get(selectedIndex).entity;
                    if (this.tabIndex == 0) {
                        if (appliedStatus == 1) {
                            team.setStatus(1);
                        } else if (appliedStatus == 2) {
                            team.setStatus(2);
                        }
                    }
                    // The refresh runs for every OK result, so rows rebind and their click
                    // listeners pick up the new status.
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    private RankingAdapter adapter;

    class RankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        final NearByListRankingDialogFragment fragment = NearByListRankingDialogFragment.this;

        private static final int TYPE_ITEM = 0;
        private static final int TYPE_LOAD_MORE = 1;

        @Override
        public int getItemCount() {
            // Counts follow the current tab, and a null list counts as zero rows, e.g. a null team
            // list on tab 0 shows an empty ranking.
            if (NearByListRankingDialogFragment.this.tabIndex == 0) {
                return NearByListRankingDialogFragment.this.mapActivity.visibleRunTeams == null ?
                        0 : NearByListRankingDialogFragment.this.mapActivity.visibleRunTeams.size();
            }
            return NearByListRankingDialogFragment.this.mapActivity.getPeopleMarkers_Visible() == null ?
                    0 : NearByListRankingDialogFragment.this.mapActivity.getPeopleMarkers_Visible().size();
        }

        @Override
        public int getItemViewType(int position) {

            // Every position is reported as a plain ranking row, so onCreateViewHolder takes its
            // first branch.
            return TYPE_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            if (viewType == TYPE_ITEM) {
                LinearLayout root = (LinearLayout) LayoutInflater.from(getActivity())
                        .inflate(R.layout.item_nearby_ranking, viewGroup, false);
                RankingViewHolder rankingViewHolder = new RankingViewHolder(root);
                return rankingViewHolder;
            } else if (viewType == TYPE_LOAD_MORE) {
                View root = LayoutInflater.from(getActivity())
                        .inflate(R.layout.layout_load_more, viewGroup, false);
                LoadMoreViewHolder viewHolder = new LoadMoreViewHolder(root);
                return viewHolder;
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int rankingIndex) {
            if (holder instanceof RankingViewHolder) {
                RankingViewHolder rankingViewHolder = (RankingViewHolder) holder;
                // 根据当前tab页，显示排名列表
                String tagName = null, weekDistance = null;
                // People rows keep status 0 because only the team branch reads a status.
                long id = 0;
                int status = 0;
                if (NearByListRankingDialogFragment.this.tabIndex == 0)/* team */ {
                    NearByInfoRet.NearbyRunteamEntity item = (NearByInfoRet.NearbyRunteamEntity) mapActivity.visibleRunTeams.get(rankingIndex).entity;
                    tagName = item.getName();
                    weekDistance = TimeUtils.formatTotalDistance(item.getWeekRunDistance());
                    id = item.getRunTeamId();
                    status = item.getStatus();
                }/* people */ else {
                    // People entries must be MarkerData whose entity is a NearbyUserEntity; any
                    // other element type fails the casts.
                    NearByInfoRet.NearbyUserEntity item = (NearByInfoRet.NearbyUserEntity) ((FindNearbyWithMapActivity.MarkerData) mapActivity.getPeopleMarkers_Visible().get(rankingIndex)).entity;
                    tagName = item.getName();
                    weekDistance = TimeUtils.formatTotalDistance(item.getWeekRunDistance());
                    id = item.getUserId();
                }

                // A null or empty name shows the placeholder visitor label instead of a blank row.
                if (TextUtils.isEmpty(tagName)) {
                    rankingViewHolder.nameTextView.setText("跑跑游客");
                } else {
                    rankingViewHolder.nameTextView.setText(tagName);
                }
                rankingViewHolder.distanceTextView.setText(weekDistance);
                SportsTextFormatter.setBigNumberFont(getActivity(), rankingViewHolder.distanceTextView);
                // The first three positions show a medal image with no text, e.g. position 0 gets
                // medal1; later positions show a 1-based rank, so position 3 shows "4".
                if (rankingIndex < 3) {
                    rankingViewHolder.rankingTextView.setText("");
                    if (rankingIndex == 0) {
                        rankingViewHolder.rankingTextView.setBackgroundResource(R.drawable.icon_medal1_big);
                    } else if (rankingIndex == 1) {
                        rankingViewHolder.rankingTextView.setBackgroundResource(R.drawable.icon_medal2_big);
                    } else if (rankingIndex == 2) {
                        rankingViewHolder.rankingTextView.setBackgroundResource(R.drawable.icon_medal3_big);
                    }
                } else {
                    rankingViewHolder.rankingTextView.setText((rankingIndex + 1) + "");
                    // Clearing the background matters because a recycled holder may still carry a
                    // medal from a top-three position.
                    rankingViewHolder.rankingTextView.setBackgroundDrawable(null);
                }
                // A fresh listener per bind captures this row's current status, position and id,
                // so a rebind after a status change hands the new status to clicks.
                rankingViewHolder.rowView.setOnClickListener(new RankingItemClickListener(this, status, rankingIndex, id));
            }
        }

        class RankingViewHolder extends RecyclerView.ViewHolder {
            View rowView;
            TextView rankingTextView, nameTextView, distanceTextView;

            /**
             * The three text views are looked up once per row view and reused on each bind.
             */
            public RankingViewHolder(View rowView) {
                super(rowView);
                this.rowView = rowView;
                rankingTextView = (TextView) rowView.findViewById(R.id.item_ranking_tv);
                nameTextView = (TextView) rowView.findViewById(R.id.user_name_tv);
                distanceTextView = (TextView) rowView.findViewById(R.id.item_distances_tv);
            }
        }

        class LoadMoreViewHolder extends RecyclerView.ViewHolder {

            public LoadMoreViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.nearby_list_ranking_btn1: {
                // Returns without animating when the team tab is already shown or lockedTab is 2,
                // which pins the runner tab.
                if (tabIndex == 0 || this.lockedTab == 2l) {
                    return;
                }
                animateTabSelected(teamButton);
                animateTabDeselected(friendButton);
                // tabIndex must change before moveTriangle, which reads it for the label text and,
                // through the adapter refresh, for the row data.
                tabIndex = 0;
                // 移动三角形到该位置
                moveTriangle((Button) v);
                break;
            }
            case R.id.nearby_list_ranking_btn2: {
                // Mirror of the team case: lockedTab 1 pins the team tab, so this click is
                // ignored.
                if (tabIndex == 1 || this.lockedTab == 1l) {
                    return;
                }
                animateTabSelected(friendButton);
                animateTabDeselected(teamButton);
                tabIndex = 1;
                // 移动三角形到该位置
                moveTriangle((Button) v);
                break;
            }
            default:
                break;
        }
    }

    void moveTriangle(Button selectedTab) {
        // The triangle moves between the two buttons' left edges, runner direction by default and
        // reversed for the team tab; e.g. with team left 40 and friend left 400, selecting runners
        // animates 40 -> 400.
        int fromX = teamButton.getLeft(), toX = friendButton.getLeft();
        if (selectedTab == teamButton) {
            fromX = friendButton.getLeft();
            toX = teamButton.getLeft();
        }
        ObjectAnimator.ofFloat(triangleImage, "TranslationX", fromX, toX)
                .setDuration(500).start();
        // The refresh makes the list reload its rows from the list that matches the new tabIndex.
        if (adapter != null)
            adapter.notifyDataSetChanged();

        // 同时改变tag的文字
        if (tabIndex == 0) {
            tagTextView.setText("附近跑团");
        } else {
            tagTextView.setText("附近跑友");
        }
    }

    void animateTabSelected(View v) {
        // Runs 500 ms like the triangle, fading in from 60% and growing from 78% to full size;
        // animateTabDeselected uses the exact reverse values, so the two buttons trade looks.
        ObjectAnimator.ofPropertyValuesHolder(v,
                PropertyValuesHolder.ofFloat("alpha", 0.6f, 1f),
                PropertyValuesHolder.ofFloat("scaleX", 0.78f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 0.78f, 1.0f)
        ).setDuration(500).start();
    }

    final void animateTabDeselected(View v) {
        ObjectAnimator.ofPropertyValuesHolder(v,
                PropertyValuesHolder.ofFloat("alpha", 1f, 0.6f),
                PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.78f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.78f)
        ).setDuration(500).start();
    }

}
