/*
 * Backs a ListView of friends, binding each FriendEntity's avatar, screen name and
 * relation-dependent button into a recycled row. The list and context are set from outside. The
 * context is also read by FollowClickListener, FollowSuccessAction and ProfileClickListener to
 * load drawables and start activities. The relation type decides the button: hidden, a follow
 * button that sends a request, or an arrow that opens the friend's profile.
 */
package com.calvitia.sports.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.entity.FriendEntity;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.views.CircleImageView;

import java.util.List;

public class FriendsAdapter extends BaseAdapter{

    private List<FriendEntity> friendsList;
    Context context;

    public List<FriendEntity> getFriendsList() {
        return friendsList;
    }

    public void setFriendsList(List<FriendEntity> friendsList) {
        this.friendsList = friendsList;
    }


    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public FriendsAdapter(Context context){
        this.context = context;
    }

    public int getCount() {
        // A null list counts as empty, so the list view shows no rows until setFriendsList
        // supplies one.
        return friendsList == null ? 0 : friendsList.size();
    }

    public FriendEntity getItem(int position) {
        // Indexes the list directly, so the position must be below getCount and the list must be
        // set.
        return friendsList.get(position);
    }

    /**
     * Caches the three child views of an inflated row and is stored as that row's tag.
     */
    static class ViewHolder {

        TextView nameView;
        CircleImageView avatarView;
        ImageButton followButton;

    }

    @Override
    public long getItemId(int position) {
        return  position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // The entity and its avatar URL are read before any inflation, so binding depends only on
        // this position's friend.
        final FriendEntity friend = getItem(position);
        String avatarUrl = friend.getProfileImageUrl();
        // Rows are inflated once and their child views cached in a tagged ViewHolder; recycled
        // rows reuse the tag instead of calling findViewById again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.thirdpart_friend_item, null);
            holder.nameView = (TextView)convertView.findViewById(R.id.nickName);
            holder.avatarView = (CircleImageView)convertView.findViewById(R.id.iv_avatar);
            holder.followButton = (ImageButton)convertView.findViewById(R.id.button);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An empty or null avatar URL sets the default photo directly, so a recycled row does not
        // keep the previous friend's image.
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.getInstance().displayImage(avatarUrl, holder.avatarView, ImageOptions.getDefaultDisplayOption(R.drawable.common_default_userphoto_78));
        } else {
            holder.avatarView.setImageResource(R.drawable.common_default_userphoto_78);
        }
        holder.nameView.setText(friend.getScreenName());
        // Relation values 0, 1 and 2 are checked separately; any other value leaves the button's
        // visibility, image and listener as the recycled row last had them.
        if(friend.getRelationType() == 0){
            holder.followButton.setVisibility(View.GONE);
        }
        // Value 1 shows the follow image and attaches a new listener built from this row's friend
        // and holder, replacing any listener left from a recycled row.
        if(friend.getRelationType() == 1){
            holder.followButton.setVisibility(View.VISIBLE);
            holder.followButton.setImageDrawable(context.getResources().getDrawable(R.drawable.selector_follow));
            holder.followButton.setOnClickListener(new FollowClickListener(this, friend, holder));
        }
        // Value 2 shows an arrow whose click opens the friend's profile instead of sending a
        // request.
        if(friend.getRelationType() == 2){
            holder.followButton.setVisibility(View.VISIBLE);
            holder.followButton.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_arrow));
            holder.followButton.setOnClickListener(new ProfileClickListener(this, friend));
        }
        return convertView;
    }

}
