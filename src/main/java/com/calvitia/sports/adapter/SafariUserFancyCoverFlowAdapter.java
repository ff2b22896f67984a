/*
 * Builds the cards of a cover flow of nearby users from a list of GetNearbyEntity: avatar,
 * nickname with a gender icon, a status panel, and chat and follow buttons. Building a card
 * injects its views into this adapter's own fields, so the helpers called from getCoverFlowItem
 * act on the card inflated last and must finish before another card is built. The status panel
 * depends on the entity's status code. While the entity has no UserStatusEntity, a spinner is
 * shown and the status is fetched; on success it is stored on the entity and notifyDataSetChanged
 * rebuilds the card with the data. Chat and follow are wired only once that status is present.
 */
package com.calvitia.sports.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.Track;
import com.calvitia.sports.activity.ChatActivity;
import com.calvitia.sports.activity.ProfileSherlockActivity;
import com.calvitia.sports.activity.TrackDetailSherlockActivity;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.UserStatusRet;
import com.calvitia.sports.domain.nearby.UserStatusService;
import com.calvitia.sports.domain.releation.ReleationServices;
import com.calvitia.sports.entity.GetNearbyEntity;
import com.calvitia.sports.entity.UserStatusEntity;
import com.calvitia.sports.utils.DisplayOptionGenerator;
import com.calvitia.sports.utils.LogUtils;
import com.calvitia.sports.utils.Utils;
import com.calvitia.sports.views.CircleImageView;
import com.calvitia.sports.widget.FancyCoverFlow;
import com.calvitia.sports.widget.CoverFlowAdapter;

import java.util.ArrayList;
import java.util.List;

public class SafariUserFancyCoverFlowAdapter extends CoverFlowAdapter {

    /**
     * These view fields are re-injected by ButterKnife.inject(this, view) for every new card, so
     * they refer to the card built most recently, not to a fixed view.
     */
    @InjectView(R.id.vs_last_record)
    ViewStub mVsLastRecord;
    @InjectView(R.id.tv_nickname)
    TextView mTvNickname;
    @InjectView(R.id.btn_follow)
    ImageButton mBtnFollow;
    @InjectView(R.id.vs_running)
    ViewStub mVsRunning;
    @InjectView(R.id.btn_chat)
    ImageButton mBtnChat;
    @InjectView(R.id.progressBar)
    ProgressBar progressBar;
    @InjectView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @InjectView(R.id.vs_just_open)
    ViewStub mVsJustOpen;
    /**
     * The constructor replaces this initial list with the caller's list, so the two share
     * contents, and the list must not be null for getCount and getItem.
     */
    private List<GetNearbyEntity> entitys = new ArrayList<GetNearbyEntity>();
    private Context mContext;
    LayoutInflater mInflater;
    /**
     * Card width in pixels, 80% of the screen width, set in the constructor.
     */
    int width;
    /**
     * 60% of the screen height in pixels, set in the constructor.
     */
    int height;

    public SafariUserFancyCoverFlowAdapter(Context ctx, List<GetNearbyEntity> entitys) {
        super();
        mContext = ctx;
        this.entitys = entitys;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        width = mContext.getResources().getDisplayMetrics().widthPixels;
        height = mContext.getResources().getDisplayMetrics().heightPixels;
        // The int casts truncate, so a 1080x1920 screen gives 864 and 1152.
        width = (int) (width * 0.8);
        height = (int) (height * 0.6);
    }

    /**
     * Any reusable view that fails the check below is discarded and a new card is inflated,
     * because card views live in adapter fields rather than in a holder attached to each view.
     */
    @Override
    public View getCoverFlowItem(int position, View reusableView,
                                 ViewGroup parent) {
        // A card is reused only for the same user and the same status it was built with, so a
        // card still waiting for its status is not rebuilt and does not fetch again.
        if (reusableView != null && reusableView.getTag(R.id.iv_avatar) == getItem(position)
                && reusableView.getTag(R.id.tv_nickname) == getItem(position).getUserStatusEntity()) {
            return reusableView;
        } else {
            // Inflated with no parent, so the layout params are set by hand next: width from the
            // screen, height from a dimension resource.
            View view = mInflater.inflate(R.layout.safari_user_info, null, true);
            view.setLayoutParams(new FancyCoverFlow.LayoutParams(width, (int) mContext.getResources().getDimension(R.dimen.safari_popup_wnd_height)));
            // Rebinds the adapter's view fields to this new card; everything below relies on that
            // binding.
            ButterKnife.inject(this, view);
            final GetNearbyEntity getNearbyEntity = getItem(position);

            //跳转到个人信息页
            mIvAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ProfileSherlockActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("UserId", getNearbyEntity.getUserId());
                    mContext.startActivity(intent);
                }
            });
            ImageLoader.getInstance().displayImage(getNearbyEntity.getAvataUrl(), mIvAvatar, DisplayOptionGenerator.getDefaultDisplayOption(R.drawable.common_default_userphoto_78));
            mTvNickname.setText(getNearbyEntity.getScreenName());

            // Gender 1 gets the boy icon; any other value gets the girl icon.
            if (getNearbyEntity.getGender() == 1) {
                mTvNickname.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.found_icon_boy), null);
            } else {
                mTvNickname.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.found_icon_girl), null);
            }

            LogUtils.d("", "getNearbyEntity.getStatus() = " + getNearbyEntity.getStatus());

            // 0: just opened, 1: running, 2: last record
            switch (getNearbyEntity.getStatus()) {
                case 0:
                    displayJustOpenView(view, getNearbyEntity);
                    break;
                case 1:
                    displayRunningView(view, getNearbyEntity);
                    break;
                case 2:
                    displayLastRecordView(view, getNearbyEntity);
                    break;
            }

            // Runs after the status panel; while no status has been fetched it leaves both buttons
            // as the layout defines them.
            setFollowStatus(getNearbyEntity);

            // The reuse check compares these two tags by identity. Because a card built before its
            // fetch finishes is tagged with a null status, it fails the check once the status is
            // stored and is rebuilt with the data.
            view.setTag(R.id.iv_avatar, getNearbyEntity);
            view.setTag(R.id.tv_nickname, getNearbyEntity.getUserStatusEntity());
            return view;
        }

    }

    /**
     * Status 2 panel. With no status cached, it shows the spinner and requests status type 2 for
     * the entity's record. On success it stores the response and notifies, which rebuilds this
     * card through the else branch. On error it only hides the spinner and shows a failure toast,
     * leaving the card without a panel.
     */
    private void displayLastRecordView(View view, final GetNearbyEntity getNearbyEntity) {
        if (getNearbyEntity.getUserStatusEntity() == null) {
            progressBar.setVisibility(View.VISIBLE);
            // Captured now because by the time the response arrives, the progressBar field may
            // point at another card's view.
            final ProgressBar cardProgressBar = progressBar;

            UserStatusService.getUserStatus(getNearbyEntity.userId, getNearbyEntity.getRecordId(),
                    2, new PaopaoResponseHandler() {
                        @Override
                        public void onSuccess(BaseResponseInfo data) {
                            UserStatusRet ret = (UserStatusRet) data;
                            getNearbyEntity.setUserStatusEntity(ret.getResponse());
                            SafariUserFancyCoverFlowAdapter.this.notifyDataSetChanged();
                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onError(BaseResponseInfo errorResponse) {
                            cardProgressBar.setVisibility(View.GONE);
                            Toast.makeText(mContext, "操作失败", Toast.LENGTH_LONG).show();
                        }
                    });
        } else {
            // A ViewStub can inflate only once. That holds here because every card reaching this
            // line was freshly inflated. The stub is replaced in the hierarchy, so the panel's
            // views are then found through the card view.
            mVsLastRecord.inflate();
            progressBar.setVisibility(View.GONE);
            UserStatusEntity entity = getNearbyEntity.getUserStatusEntity();

            TextView tvDistance = (TextView) view.findViewById(R.id.tv_distance);
            TextView tvNearbyRunTimes = (TextView) view.findViewById(R.id.tv_nearby_run_times);
            TextView tvHoursAgo = (TextView) view.findViewById(R.id.tv_hours_ago);

            String distance = entity.getContent();
            String note = entity.getNote();
            String interval = entity.getInterval();

            if (!TextUtils.isEmpty(distance)) {
                // Removes the "|公里" suffix so only the number shows, e.g. "5.2|公里" becomes "5.2".
                tvDistance.setText(distance.replace("|公里", ""));
            }
            if (!TextUtils.isEmpty(note)) {
                tvNearbyRunTimes.setText(note);
            }
            if (!TextUtils.isEmpty(interval)) {
                tvHoursAgo.setText(interval);
            }
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_watermark);
            ImageLoader.getInstance().displayImage(entity.getImageUrl(), imageView, DisplayOptionGenerator.getDefaultDisplayOption());

            RelativeLayout mRlLastRecordAreaTop = (RelativeLayout) view.findViewById(R.id.rl_last_record_area_top);
            // The record id is parsed as a long and used as both the track id and sId, so it must
            // be a numeric string; Long.parseLong throws otherwise.
            mRlLastRecordAreaTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Track track = new Track();
                    track.setTrackId(Long.parseLong(getNearbyEntity.getRecordId()));
                    track.setUserId(getNearbyEntity.getUserId());
                    track.setSId(Long.parseLong(getNearbyEntity.getRecordId()));
                    Intent intent = new Intent(mContext, TrackDetailSherlockActivity.class);
                    intent.putExtra("TRACK", track);
                    intent.putExtra("justShowLine", true);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Does nothing until the entity carries its status. Then it enables chat, and either shows the
     * followed icon or wires a one-way follow request.
     */
    private void setFollowStatus(final GetNearbyEntity getNearbyEntity) {

        if (getNearbyEntity.getUserStatusEntity() != null) {

            final UserStatusEntity entity = getNearbyEntity.getUserStatusEntity();

            // 聊天
            mBtnChat.setEnabled(true);
            mBtnChat.setImageResource(R.drawable.selector_btn_chat);
            mBtnChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转聊天页面
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    // The other user is identified by the lowercased Utils.getMD5Str of the
                    // decimal user id, passed along with the raw id, name and avatar.
                    intent.putExtra("oppositeUid", Utils.getMD5Str(String.valueOf(getNearbyEntity.getUserId())).toLowerCase());
                    intent.putExtra("oppositeDid", getNearbyEntity.getUserId());
                    intent.putExtra("oppositeUserName", getNearbyEntity.getScreenName());
                    intent.putExtra("oppositeUserAvatar", getNearbyEntity.getAvataUrl());
                    mContext.startActivity(intent);
                }
            });

            // 关注
            if (entity.getIsFollowed().toLowerCase().equals("true")) {
                mBtnFollow.setImageResource(R.drawable.feed_profie_hasfocus_normal2);
            } else {
                mBtnFollow.setEnabled(true);
                mBtnFollow.setImageResource(R.drawable.selector_btn_follow);
                // Captured so that the callback updates this card's button even after the field
                // has moved on to another card.
                final ImageButton btnFollow = mBtnFollow;
                mBtnFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReleationServices.followOrUnfollow(getNearbyEntity.getUserId(), true,
                                new PaopaoResponseHandler() {
                                    @Override
                                    public void onSuccess(BaseResponseInfo response) {
                                        // Updates the shared status entity so that a rebuilt card
                                        // shows the followed state. The button is also changed
                                        // directly so the change appears at once.
                                        entity.setIsFollowed("true");
                                        btnFollow.setEnabled(false);
                                        btnFollow.setImageResource(R.drawable.feed_profie_hasfocus_normal2);
                                        SafariUserFancyCoverFlowAdapter.this.notifyDataSetChanged();
                                        Toast.makeText(mContext, "关注成功", Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void onFinish() {

                                    }

                                    @Override
                                    public void onError(BaseResponseInfo response) {
                                        Toast.makeText(mContext, "操作失败", Toast.LENGTH_LONG).show();
                                    }
                                });
                    }
                });
            }
        }
    }

    /**
     * Status 1 panel: the same fetch-then-rebuild path as the last-record panel, with request type
     * 1. Once the status is present, its content is shown in tv_totaltime.
     */
    private void displayRunningView(View view, final GetNearbyEntity getNearbyEntity) {
        if (getNearbyEntity.getUserStatusEntity() == null) {
            progressBar.setVisibility(View.VISIBLE);
            final ProgressBar cardProgressBar = progressBar;
            UserStatusService.getUserStatus(getNearbyEntity.userId, getNearbyEntity.getRecordId(), 1,
                    new PaopaoResponseHandler() {
                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onError(BaseResponseInfo errorResponse) {
                            cardProgressBar.setVisibility(View.GONE);
                            Toast.makeText(mContext, "操作失败", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onSuccess(BaseResponseInfo data) {
                            UserStatusRet ret = (UserStatusRet) data;
                            getNearbyEntity.setUserStatusEntity(ret.getResponse());
                            SafariUserFancyCoverFlowAdapter.this.notifyDataSetChanged();
                        }
                    });
        } else {
            // Safe to inflate here for the same reason as the last-record stub: each card reaching
            // this point is newly inflated.
            mVsRunning.inflate();
            progressBar.setVisibility(View.GONE);
            TextView tvDistance = (TextView) view.findViewById(R.id.tv_totaltime);
            UserStatusEntity entity = getNearbyEntity.getUserStatusEntity();
            tvDistance.setText(entity.getContent());
        }
    }

    /**
     * Status 0 panel: fetches with type 0 when needed. Once the status is present, note goes to
     * tv_distance and content to tv_content, without the empty checks the last-record panel makes.
     */
    private void displayJustOpenView(View view, final GetNearbyEntity getNearbyEntity) {
        if (getNearbyEntity.getUserStatusEntity() == null) {
            progressBar.setVisibility(View.VISIBLE);
            final ProgressBar cardProgressBar = progressBar;
            UserStatusService.getUserStatus(getNearbyEntity.userId, getNearbyEntity.getRecordId(), 0,
                    new PaopaoResponseHandler() {
                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onError(BaseResponseInfo errorResponse) {
                            cardProgressBar.setVisibility(View.GONE);
                            Toast.makeText(mContext, "操作失败", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onSuccess(BaseResponseInfo data) {
                            UserStatusRet ret = (UserStatusRet) data;
                            getNearbyEntity.setUserStatusEntity(ret.getResponse());
                            SafariUserFancyCoverFlowAdapter.this.notifyDataSetChanged();
                        }
                    });
        } else {

            mVsJustOpen.inflate();
            progressBar.setVisibility(View.GONE);
            UserStatusEntity entity = getNearbyEntity.getUserStatusEntity();
            TextView tvDistance = (TextView) view.findViewById(R.id.tv_distance);
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvDistance.setText(entity.getNote());
            tvContent.setText(entity.getContent());
        }
    }

    @Override
    public int getCount() {

        // Reads the caller's list directly, so changes made to it appear after
        // notifyDataSetChanged.
        return entitys.size();
    }

    @Override
    public GetNearbyEntity getItem(int i) {
        return entitys.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return i;
    }
}
