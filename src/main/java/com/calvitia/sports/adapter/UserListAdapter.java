/*
 * Binds a RecyclerView of users in one of two modes chosen at construction: plain rows with avatar
 * and name, or follow rows that also show a follow button. Each row's click, throttled to one per
 * 500 ms, opens the user's personal center through PersonalCenterClickAction. In follow mode the
 * button runs toggleFollow, which shows a progress dialog and sends a follow or unfollow request.
 * FollowResultAction then flips the user's flag and image, while FollowFailureAction or
 * FollowCompleteAction closes the dialog.
 */
package com.calvitia.sports.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.entity.BaseUserEntity;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.utils.DebugLog;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewHolder> {
    
    public static final int VIEW_TYPE_PLAIN = 0;
    public static final int VIEW_TYPE_FOLLOW = 1;
    
    /**
     * Package-private so the click, follow and result actions in this package can read resources
     * and start activities from it.
     */
    Activity activity;
    private List<BaseUserEntity> users;
    /**
     * Any value other than VIEW_TYPE_PLAIN is treated as follow mode in onBindViewHolder.
     */
    private int viewType;
    
    public UserListAdapter(Activity activity, int viewType) {
        this.activity = activity;
        this.viewType = viewType;
    }
    
    /**
     * Replaces the list reference without copying it or notifying the view, so callers must
     * trigger a refresh.
     */
    public void setList(List old) {
        this.users = old;
    }
    
    /**
     * Appends to the current list, creating one if none was set; a list given to setList is itself
     * modified.
     */
    public void addList(List commonTrackList) {
        if (this.users == null) {
            this.users = new ArrayList<>();
        }
        this.users.addAll(commonTrackList);
    }
    
    /**
     * Matches getItemCount; a null list counts as zero.
     */
    public int getCount() {
        return (users != null) ? users.size() : 0;
    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_user_center, viewGroup, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }
    
    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        final BaseUserEntity entity = users.get(i);
        // Each bind subscribes again to the item layout's clicks, capturing the entity at this
        // position.
        Observable<Void> itemClickObservable = RxView.clicks(holder.itemLayout);
        // throttleFirst passes the first click and drops others within the next 500 ms, so a
        // double tap opens one screen.
        itemClickObservable.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
            new PersonalCenterClickAction(this, entity)
        );

        if (this.viewType == VIEW_TYPE_PLAIN) {
            if (entity != null) {
                String avatarUrl = entity.getAvatarUrl();
                DebugLog.d("avatarUrl=" + avatarUrl);
                if (avatarUrl != null && !avatarUrl.equals("")) {
                    ImageLoader.getInstance().displayImage(avatarUrl, holder.avatarView, ImageOptions.getDefaultDisplayOption(R.drawable.common_default_userphoto_78));
                } else {
                    holder.avatarView.setImageDrawable(activity.getResources().getDrawable(R.drawable.common_default_userphoto_78));
                }

                holder.nameView.setText(entity.getScreenName());
            }

            // Plain rows never show the follow button.
            holder.followButton.setVisibility(View.GONE);
        } else {
            if (entity != null) {
                String avatarUrl = entity.getAvatarUrl();
                if (avatarUrl != null && !avatarUrl.equals("")) {
                    ImageLoader.getInstance().displayImage(avatarUrl, holder.avatarView, ImageOptions.getDefaultDisplayOption(R.drawable.common_default_userphoto_78));
                } else {
                    holder.avatarView.setImageDrawable(activity.getResources().getDrawable(R.drawable.common_default_userphoto_78));
                }

                holder.nameView.setText(entity.getScreenName());
            }

            // A null entry falls through to the unfollowed image.
            if (entity != null && entity.isFollowed()) {
                holder.followButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.selector_attention));
            } else {
                holder.followButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.selector_follow));
            }

            // the built-in assistant account cannot be unfollowed
            if (entity != null && entity.getDigitalId() == 10002 && entity.isFollowed()) {
                holder.followButton.setEnabled(false);
            } else {
                holder.followButton.setEnabled(true);
            }

            // A row whose DigitalId field equals UserManager2.getUserId() hides the button; every
            // other row shows it.
            if (entity != null && entity.DigitalId == UserManager2.getUserId()) {

                holder.followButton.setVisibility(View.GONE);

            } else {

                holder.followButton.setVisibility(View.VISIBLE);
            }

            Observable<Void> buttonClicks = RxView.clicks(holder.followButton);

            // The action captures this holder and entity and calls toggleFollow with the holder's
            // button image, also throttled to one click per 500 ms.
            buttonClicks.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new FollowButtonClickAction(this, entity, holder));
        }
    }


    /**
     * Entry point for FollowButtonClickAction; user must be non-null, since its id and followed
     * flag are read.
     */
    final void toggleFollow(
    final BaseUserEntity user,
    final ImageView followImage) {

        // The dialog opened here is closed by FollowFailureAction on error or by
        // FollowCompleteAction on completion, whichever ends the request stream.
        ProgressDialogHelper.showProgress(activity);

        // The flag sent is the opposite of the current state: a followed user gets false and an
        // unfollowed one true. The id is sent as its decimal string, and the local flag changes
        // only after success.
        ApiRequests
            .postFollowOrUnfollowWithReturnObservable(
                "" + user.getDigitalId(), !user.isFollowed())
            .subscribe(
                new FollowResultAction(this, user, followImage),
                new FollowFailureAction(this),
                new FollowCompleteAction(this)
            );
    }
    
    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list and the size otherwise.
        return (users != null && users.size() > 0) ? users.size() : 0;
    }

    /**
     * Looks up the row's child views once when the holder is created, so binding only sets their
     * content.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView avatarView;
        public TextView nameView;
        public ImageView followButton;
        public RelativeLayout itemLayout;

        public ViewHolder(View view) {
            super(view);
            avatarView = (CircleImageView)view.findViewById(R.id.imageView);
            nameView = (TextView)view.findViewById(R.id.textView);
            followButton = (ImageView)view.findViewById(R.id.button);
            itemLayout = (RelativeLayout) view.findViewById(R.id.rl_person_item);
        }
    }
}
