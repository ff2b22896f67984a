/*
 * Shows a pull-to-refresh list of activity posts in two modes, chosen by a pair of toggle buttons:
 * a paged feed held by ActivityAdapter, and a banner block plus paged picks held by
 * ChoiceFollowAdapter. Choosing a mode builds a fresh adapter and starts a refresh. The refresh
 * listener loads page 0 when pulled from the top and the next page otherwise, and the last-item
 * listener sends the list down that load-more path. The fields currentPage, needRefresh,
 * isWatchClicked and isShowError tie together the request callbacks, the error or empty stub and
 * the animated mode bar.
 */
package com.calvitia.sports.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.SearchUserSherlockActivity;
import com.calvitia.sports.adapter.ActivityAdapter;
import com.calvitia.sports.adapter.ChoiceFollowAdapter;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.ActivityBannerRet;
import com.calvitia.sports.api.response.ActivityListRet;
import com.calvitia.sports.domain.activity.ActivityServices;
import com.calvitia.sports.entity.ActivityBannerEntity;
import com.calvitia.sports.entity.ActivityEntity;
import com.calvitia.sports.entity.CommentEntity;
import com.calvitia.sports.utils.EasySharedPreference;
import com.calvitia.sports.utils.LogUtils;

import java.util.List;

public class ActivityListFragment extends BaseFragment implements PullToRefreshListView.CallBack {

    /**
     * Zero-based page index sent with each list request. It is reset to 0 on a pull from the top,
     * incremented for load-more, and stepped back after a failed load-more so the same page is
     * asked for again.
     */
    private int currentPage = 0;

    private int maxPageSize = 10; // 默认一页10条

    ActivityAdapter adapter;

    ChoiceFollowAdapter mChoiceFollowadapter;

    View footView;

    /**
     * Gates the load-more trigger at the list end. It is cleared as soon as one load-more starts,
     * so repeated last-item events do not stack, and set again by a response that suggests more
     * data or by an error that rolls the page back.
     */
    private boolean needRefresh = true;

    @InjectView(R.id.rl_loading)
    RelativeLayout mRlLoading;

    @InjectView(R.id.vs_empty)
    ViewStub mVsEmpty;

    @InjectView(R.id.essence_btn)
    Button mEssenceBtn;

    @InjectView(R.id.watch_btn)
    Button mWatchBtn;

    @InjectView(R.id.listView)
    PullToRefreshListView mPullRefreshListView;

    @InjectView(R.id.type_choose_layout)
    LinearLayout mTypeChooseLayout;

    private Animation mInAnimation;
    private Animation mOutAnimation;

    /**
     * True selects the ActivityAdapter feed, which is the initial mode; false selects the banner
     * and picks feed. Each loader and each position-based action below branches on it.
     */
    private boolean isWatchClicked = true;

    /**
     * Banner list from the last successful banner request. doBannerFavor indexes into it, so it
     * stays null until that request succeeds.
     */
    private List<ActivityBannerEntity> activities;

    private int dailyCode = 0;

    /**
     * Set while the empty or error page is up; while it is set, isShowLayout keeps the mode bar
     * hidden instead of animating it.
     */
    private boolean isShowError = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_activity_list, null);
        // Fills the @InjectView fields from rootView; the listeners below read those fields, so
        // this must come first.
        ButterKnife.inject(this, rootView);
        footView = inflater.inflate(R.layout.refresh_foot, null);

        // Switches to picks mode: restyles both buttons, rebuilds the adapter and starts a
        // refresh. Both buttons stay disabled until a request callback enables one of them again,
        // so a mode switch cannot overlap a load already running.
        mEssenceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isWatchClicked = false;
                mEssenceBtn.setBackgroundResource(R.drawable.news_type_click_bg);
                mEssenceBtn.setTextColor(Color.WHITE);
                mWatchBtn.setBackgroundResource(R.drawable.news_type_normal_bg);
                mWatchBtn.setTextColor(getResources().getColor(R.color.default_green_color));
                doSomeThingOnShowMe();
                mEssenceBtn.setEnabled(false);
                mWatchBtn.setEnabled(false);
                mVsEmpty.setVisibility(View.GONE);
                isShowError = false;
            }
        });

        // Mirror of the essence handler for feed mode. It also calls initTimer on an existing
        // picks adapter, as onPause does.
        mWatchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isWatchClicked = true;
                mEssenceBtn.setBackgroundResource(R.drawable.news_type_normal_bg);
                mEssenceBtn.setTextColor(getResources().getColor(R.color.default_green_color));
                mWatchBtn.setBackgroundResource(R.drawable.news_type_click_bg);
                mWatchBtn.setTextColor(Color.WHITE);
                doSomeThingOnShowMe();
                mEssenceBtn.setEnabled(false);
                mWatchBtn.setEnabled(false);
                mVsEmpty.setVisibility(View.GONE);
                isShowError = false;
                if (null != mChoiceFollowadapter) {
                    mChoiceFollowadapter.initTimer();
                }
            }
        });

        return rootView;
    }

    @Override
    void onShowMe() {
        // The first-show setup runs only while no feed adapter exists; later shows keep the
        // current list.
        if (adapter == null) {
            delayExecute();
        }
    }

    @Override
    void doSomeThingOnShowMe() {
        if (isWatchClicked) {
            adapter = new ActivityAdapter(getSherlockActivity());
            mPullRefreshListView.setAdapter(adapter);
        } else {
            mChoiceFollowadapter = new ChoiceFollowAdapter(getSherlockActivity());
            mPullRefreshListView.setAdapter(mChoiceFollowadapter);
        }
        mPullRefreshListView.setVisibility(View.VISIBLE);
        mPullRefreshListView.setPullToRefreshOverScrollEnabled(false);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                LogUtils.d("test", "mPullRefreshListView.setOnRefreshListener");
                // A pull from the top reloads page 0; in picks mode it does so through the banner
                // request, which then chains to the picks list. Any other refresh fetches the next
                // page. Example: with pages 0 and 1 loaded, currentPage goes from 1 to 2 and page
                // 2 is requested.
                if (mPullRefreshListView.isReadyForPullStart()) {
                    currentPage = 0;
                    if (isWatchClicked) {
                        getActivitys();
                    } else {
                        getActivityBanner();
                    }
                } else {
                    currentPage++;
                    if (isWatchClicked) {
                        getActivitys();
                    } else {
                        getChoiceFollowActivitys();
                    }
                }
            }
        });
    mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
        @Override
        public void onLastItemVisible() {
            LogUtils.d("test", "mPullRefreshListView.setOnLastItemVisibleListener");
            // Turns reaching the list end into a load-more: the mode switches to pull-from-end and
            // a refresh starts, which re-enters onRefresh above, where a list not at its start
            // takes the next-page branch. needRefresh is cleared first, so later last-item events
            // wait for the response.
            if (needRefresh) {
                needRefresh = false;
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                mPullRefreshListView.setRefreshing(false);
            }

        }
    });

    // Starts the first load through the refresh listener just set.
    mPullRefreshListView.setRefreshing();
    }

    /**
     * 获取捕捉动态
     */
    private void getActivitys() {
        // Registers this fragment as the list's CallBack, whose isShowLayout method below shows or
        // hides the mode bar.
        mPullRefreshListView.setCallBack(this);
        ActivityServices.getActivitys(currentPage, maxPageSize, new PaopaoResponseHandler() {
            @Override
            public void onSuccess(BaseResponseInfo response) {
                isShowError = false;
                List<ActivityEntity> activities = ((ActivityListRet)response).getResponse();
                LogUtils.d("test", "getResponse  == " + activities);
                // Any non-empty page keeps load-more on, even a short one, while an empty or null
                // page turns it off. The picks loader uses a full-page test instead.
                if (activities != null && activities.size() > 0) {
                    needRefresh = true;
                } else {
                    needRefresh = false;
                }

                // Page 0 replaces the feed and reveals the mode bar, and an empty first page shows
                // the error page rather than the empty page. Later pages are appended; a null
                // later page leaves the list unchanged.
                if (currentPage == 0) {
                    adapter.setActivitys(activities);
                    mTypeChooseLayout.setVisibility(View.VISIBLE);
                    if (activities == null || activities.size() == 0) {
                        showErrorView();
                    }
                } else if (activities != null) {
                    adapter.addActivitys(activities);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(BaseResponseInfo response) {
                // A failed load-more undoes the page increment and re-arms needRefresh, so the
                // next last-item event asks for the same page again. A failed page 0 only shows
                // the error state.
                if (currentPage > 0) {
                    currentPage--;
                    needRefresh = true;
                }
                mPullRefreshListView.onRefreshComplete();
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                showErrorView();

            }

            @Override
            public void onFinish() {
                // Restores top-pull mode, which the last-item listener may have switched to
                // pull-from-end, and hides the first-load spinner. It leaves the feed button
                // disabled and the picks button enabled, matching the mode now shown.
                mPullRefreshListView.onRefreshComplete();
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mWatchBtn.setEnabled(false);
                mEssenceBtn.setEnabled(true);
                if (mRlLoading.getVisibility() == View.VISIBLE) {
                    mRlLoading.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取活动bannner
     */
    private void getActivityBanner() {
        // First step of a picks refresh: on success the banners are stored in activities and
        // handed to the picks adapter, then page currentPage of the picks list is requested. That
        // request's callbacks end the refresh, so this onFinish only hides the spinner.
        mPullRefreshListView.setCallBack(this);
        ActivityServices.getActivityBanner(new PaopaoResponseHandler() {
            @Override
            public void onSuccess(BaseResponseInfo response) {
                isShowError = false;
                activities = ((ActivityBannerRet)response).getResponse();
                mChoiceFollowadapter.setBanners(activities);
                getChoiceFollowActivitys();
            }

            @Override
            public void onError(BaseResponseInfo response) {
                // A banner failure ends the refresh here and enables only the feed button, because
                // no picks request follows it.
                mPullRefreshListView.onRefreshComplete();
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                showErrorView();
                mWatchBtn.setEnabled(true);

            }

            @Override
            public void onFinish() {
                if (mRlLoading.getVisibility() == View.VISIBLE) {
                    mRlLoading.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取精选动态
     */
    private void getChoiceFollowActivitys() {
        ActivityServices.getChoiceFollowActivitys(currentPage, maxPageSize, new PaopaoResponseHandler() {
            @Override
            public void onSuccess(BaseResponseInfo response) {
                isShowError = false;
                List<ActivityEntity> activities = ((ActivityListRet)response).getResponse();
                LogUtils.d("test", "getResponse  == " + ((ActivityListRet)response).getResponse().toString());
                // Load-more stays on only when a full page came back. With maxPageSize 10, a page
                // of 10 keeps it on and a page of 7 turns it off.
                if (activities.size() == maxPageSize) {
                    needRefresh = true;
                } else {
                    needRefresh = false;
                }

                // Page 0 replaces the picks and shows the empty page when there are none; later
                // pages are appended.
                if (currentPage == 0) {
                    mChoiceFollowadapter.setActivitys(activities);
                    mTypeChooseLayout.setVisibility(View.VISIBLE);
                    if (activities.size() == 0) {
                        showEmptyView();
                    }
                } else {
                    mChoiceFollowadapter.addActivitys(activities);
                }
                mChoiceFollowadapter.notifyDataSetChanged();
            }

            @Override
            public void onError(BaseResponseInfo response) {
                // Same rollback as the feed loader: the page increment is undone and load-more is
                // re-armed.
                if (currentPage > 0) {
                    currentPage--;
                    needRefresh = true;
                }
                mPullRefreshListView.onRefreshComplete();
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                showErrorView();

            }

            @Override
            public void onFinish() {
                // Ends the refresh started by the banner request or by load-more. It enables the
                // feed button and keeps this mode's button disabled.
                mPullRefreshListView.onRefreshComplete();
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mWatchBtn.setEnabled(true);
                mEssenceBtn.setEnabled(false);
                if (mRlLoading.getVisibility() == View.VISIBLE) {
                    mRlLoading.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void saveToLocal(String str) {
        EasySharedPreference.getEditorInstance(getSherlockActivity()).putString("moment_list", str).commit();
    }

    public void addNewComment(int position, String comment) {
        // Always goes to the ActivityAdapter, whatever mode is shown.
        adapter.addNewCommnet(position, comment);
    }

    public void doFavor(int position) {
        // Marks the item at this adapter position as liked and adds one to its count locally, in
        // the adapter that matches the current mode; each call adds one.
        if (isWatchClicked) {
            ActivityEntity activityEntity = adapter.getItem(position);
            activityEntity.setIsZaned(true);
            activityEntity.setZan(activityEntity.getZan() + 1);
            adapter.notifyDataSetChanged();
        } else {
            ActivityEntity activityEntity = mChoiceFollowadapter.getItem(position);
            activityEntity.setIsZaned(true);
            activityEntity.setZan(activityEntity.getZan() + 1);
            mChoiceFollowadapter.notifyDataSetChanged();
        }
    }

    public void doBannerFavor(int position) {
        // The position indexes the stored banner list, not the picks list; the picks adapter is
        // redrawn afterwards so the change shows.
        activities.get(position).setZaned(true);
        mChoiceFollowadapter.notifyDataSetChanged();
    }

    public void removeActivity(int position) {
        adapter.removeActivity(position);
    }

    public void updateDate(long diaryId, List<CommentEntity> commentList) {
        // Copies the new comment list onto every feed item whose id equals diaryId and sets its
        // count to the list size; for example, three comments give a count of 3. Only the feed
        // adapter is searched.
        List<ActivityEntity> activitys = adapter.getActivitys();
        for (ActivityEntity entity : activitys) {
            if (entity.getSId() == diaryId) {
                entity.setComments(commentList);
                entity.setCommentsCount(commentList.size());
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void showEmptyView() {
        // Set before anything else, so isShowLayout hides the mode bar even when the stub was
        // already inflated and the rest is skipped.
        isShowError = true;
        // A ViewStub has a parent only until inflate() replaces it, so this block sets up the
        // empty page once; later calls only set isShowError.
        ViewParent parent = mVsEmpty.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            mVsEmpty.inflate();

            TextView tipTextView = (TextView)getView().findViewById(R.id.tv_error_tip);
            tipTextView.setText("还没有动态哟~");

            ImageView iconImageView = (ImageView)getView().findViewById(R.id.iv_error_img);
            iconImageView.setImageResource(R.drawable.no_moment);

            Button btnStart = (Button)getView().findViewById(R.id.btn_error_direct);
            btnStart.setText("添加跑友");
            btnStart.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getSherlockActivity(), SearchUserSherlockActivity.class);
                    startActivity(i);
                }
            });
            // Hides the list so the empty page takes its place.
            mPullRefreshListView.setVisibility(View.GONE);
        }
    }

    private void showErrorView() {
        // Shows the no-network page when the current mode has no rows, and only a load-more
        // failure toast when rows are already shown. The first use inflates the stub and sets it
        // up with a retry button. After that only visibility changes, so the tip, image and button
        // keep what the first inflation gave them.
        ViewParent parent = mVsEmpty.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            mVsEmpty.inflate();
            getView().findViewById(R.id.tv_error_tip).setVisibility(View.GONE);
            ImageView iconImageView = (ImageView)getView().findViewById(R.id.iv_error_img);
            iconImageView.setImageResource(R.drawable.no_network);

            Button btnStart = (Button)getView().findViewById(R.id.btn_error_direct);
            btnStart.setText("重试一下");
            btnStart.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Retry hides the page and starts a refresh one second later through the
                    // list's refresh listener.
                    mVsEmpty.setVisibility(View.GONE);
                    mPullRefreshListView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mPullRefreshListView.setRefreshing();
                        }
                    }, 1000);
                }
            });

            if (isWatchClicked) {
                // With rows already shown, they stay and only a toast appears. With none, the
                // error page takes over and the mode bar is hidden.
                if (adapter.getCount() > 0) {
                    mVsEmpty.setVisibility(View.GONE);
                    Toast.makeText(getSherlockActivity(), "加载更多失败", Toast.LENGTH_LONG).show();
                } else {
                    isShowError = true;
                    mVsEmpty.setVisibility(View.VISIBLE);
                    isShowLayout(false);
                }
            } else {
                if (mChoiceFollowadapter.getCount() > 0) {
                    mVsEmpty.setVisibility(View.GONE);
                    Toast.makeText(getSherlockActivity(), "加载更多失败", Toast.LENGTH_LONG).show();
                } else {
                    isShowError = true;
                    mVsEmpty.setVisibility(View.VISIBLE);
                    isShowLayout(false);
                }
            }

        } else {
            // The stub is already inflated, so setVisibility now acts on the inflated layout and
            // the page is shown again without being rebuilt.
            if (isWatchClicked) {
                if (adapter.getCount() > 0) {
                    Toast.makeText(getSherlockActivity(), "加载更多失败", Toast.LENGTH_LONG).show();
                } else {
                    mVsEmpty.setVisibility(View.VISIBLE);
                    isShowLayout(false);
                }
            } else {
                if (mChoiceFollowadapter.getCount() > 0) {
                    Toast.makeText(getSherlockActivity(), "加载更多失败", Toast.LENGTH_LONG).show();
                } else {
                    mVsEmpty.setVisibility(View.VISIBLE);
                    isShowLayout(false);
                }
            }

        }
    }

    /**
     * Tracks whether the mode bar is shown, so that isShowLayout animates only on a change; it
     * starts as true.
     */
    private boolean isShownLayout = true;

    @Override
    public void isShowLayout(boolean isShow) {
        LogUtils.d("test", "isShow == " + isShow + ",isShownLayout = " + isShownLayout + ",mTypeChooseLayout.isShow = " + mTypeChooseLayout.isShown()
            + "isShowError = " + isShowError);
        if (!isShowError) {
            if (isShow) {
                if (!isShownLayout) {
                    mInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.layout_pull_down_out);
                    mTypeChooseLayout.startAnimation(mInAnimation);
                    mTypeChooseLayout.setVisibility(View.VISIBLE);
                    isShownLayout = true;
                }
            } else {
                if (isShownLayout) {
                    mOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.layout_pull_down_in);
                    mTypeChooseLayout.startAnimation(mOutAnimation);
                    mTypeChooseLayout.setVisibility(View.GONE);
                    isShownLayout = false;
                }
            }
        } else {
            mTypeChooseLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Calls initTimer on the picks adapter, if one exists, as the feed button does; onResume
        // calls setTimer on it instead.
        if (null != mChoiceFollowadapter) {
            mChoiceFollowadapter.initTimer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mChoiceFollowadapter) {
            mChoiceFollowadapter.setTimer();
        }
    }
}
