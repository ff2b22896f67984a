/*
 * Shows a list of users, one row each, with avatar, screen name, total distance and a follow
 * button. The caller hands in the list through setPopularList, and getCount and getItem read it,
 * treating null as empty. getView reuses rows through a ViewHolder kept as the view's tag and then
 * binds that row's user. A follow tap calls ReleationServices; on success it sets the user's flag
 * and rebinds, so the button swaps its drawable. A tap on the avatar opens ProfileSherlockActivity
 * for that user.
 */
package com.calvitia.sports.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.ProfileSherlockActivity;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.domain.releation.ReleationServices;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.utils.DisplayOptionGenerator;
import com.calvitia.sports.views.CircleImageView;

import java.util.List;

public class PopularAdapter extends BaseAdapter {

    /**
     * Stored as given, not copied, so changes to it show only after notifyDataSetChanged.
     */
    private List<ProfileUserEntity> popularList;

    private Context context;
    private Resources mRes;

    public PopularAdapter(Context ctx) {
        context = ctx;
        mRes = context.getResources();
    }

    public List<ProfileUserEntity> getPopularList() {
        return popularList;
    }

    public void setPopularList(List<ProfileUserEntity> popularList) {
        this.popularList = popularList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows and getView never sees a
        // null user.
        return popularList != null ? popularList.size() : 0;
    }

    @Override
    public ProfileUserEntity getItem(int position) {
        return popularList != null ? popularList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row inflates the layout and looks up its views; a recycled row takes its
        // holder from the tag.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView=View.inflate(context, R.layout.activity_popular_item, null);
            holder.mTvNickname = (TextView) convertView.findViewById(R.id.tv_comment_nickname);
            holder.mTvTotalDistance = (TextView) convertView.findViewById(R.id.tv_total_distance);
            holder.mIvCover = (CircleImageView) convertView.findViewById(R.id.comment_iv_avatar);
            holder.followButton = (ImageButton) convertView.findViewById(R.id.button);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so the click listeners below keep the user bound now, not whoever the row shows
        // later.
        final ProfileUserEntity user = getItem(position);
        String url = user.getAvatarUrl();
        // An empty or null URL sets the default photo directly; otherwise ImageLoader loads the
        // URL with options built around the same default picture.
        if (!TextUtils.isEmpty(url)) {
            DisplayImageOptions option = DisplayOptionGenerator
                    .getDefaultDisplayOption(R.drawable.common_default_userphoto_78);
            ImageLoader.getInstance().displayImage(url, holder.mIvCover, option);
        } else {
            holder.mIvCover.setImageResource(R.drawable.common_default_userphoto_78);
        }
        holder.mTvNickname.setText(user.getScreenName());
        // The total is divided by 1000: above 1000 it is shown whole with grouping, e.g. 1,500,000
        // gives 1500.0 and "1,500" in an English locale, and longValue drops any fraction;
        // otherwise it gets two decimals, e.g. 2,500 gives 2.5 and "2.50".
        Double tempDistance = user.getTotalDistance() / 1000.0;
        String result = "";
        if (tempDistance > 1000.0) {
            result = String.format("%,d%n",  tempDistance.longValue());
        } else {
            result = String.format("%,.2f%n", tempDistance);
        }
        // Both formats end in %n, a line separator, which trim removes.
        holder.mTvTotalDistance.setText(result.trim());

        Drawable drawable;
        // A followed user gets the attention drawable and no listener, so a recycled row does not
        // keep the follow listener from an earlier user.
        if (!user.isIsFollowed()) {
            drawable = mRes.getDrawable(R.drawable.selector_follow);
            holder.followButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // On success the user is marked followed and the rebind shows the attention
                    // drawable; on error a long toast is shown.
                    ReleationServices.followOrUnfollow(user.getDigitalId(), true, new PaopaoResponseHandler() {

                        @Override
                        public void onSuccess(BaseResponseInfo info) {
                            user.setIsFollowed(true);
                            // Rebinds, since the row may show another user by now.
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onError(BaseResponseInfo info) {
                            Toast.makeText(context, "关注失败，请稍后再试", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onFinish() {
                        }

                    });

                }
            });

        } else {
            drawable = mRes.getDrawable(R.drawable.selector_attention);
            holder.followButton.setOnClickListener(null);
        }
        holder.followButton.setImageDrawable(drawable);
        
        holder.mIvCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent item_intent = new Intent(context, ProfileSherlockActivity.class);
                // NEW_TASK lets the start work from a context that is not an Activity; CLEAR_TOP
                // reuses a running ProfileSherlockActivity in the task instead of stacking
                // another.
                item_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                item_intent.putExtra("UserId", user.getDigitalId());
                context.startActivity(item_intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's four views so a rebind skips findViewById.
     */
    static class ViewHolder {
        ImageButton followButton;
        CircleImageView mIvCover;
        TextView mTvNickname;
        TextView mTvTotalDistance;
    }
}
