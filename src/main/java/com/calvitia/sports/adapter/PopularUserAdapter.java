/*
 * Lists popular users, each with an avatar, a nickname, a total running distance in km and a
 * follow button. Rows are recycled through PopularViewHolder, so each bind resets the image, the
 * texts, the follow drawable, the follow listener and the button visibility. Follow clicks go to
 * PopularFollowClickListener, but only for users not yet followed. Profile clicks go through an
 * RxView click stream throttled to one per second and are handled by PopularProfileClickCallback.
 */
package com.calvitia.sports.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.api.response.PopularRet;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.views.CircleImageView;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PopularUserAdapter extends BaseAdapter {
    Context context;
    Resources resources;
    /**
     * Holds the caller's list by reference; it stays null until it is set, and while it is null
     * getCount reports 0 rows.
     */
    private List<PopularRet.PopularUserEntity> popularList;

    public PopularUserAdapter(Context context) {
        this.context = context;
        this.resources = context.getResources();
    }

    public List<PopularRet.PopularUserEntity> getPopularList() {
        return popularList;
    }

    public void setPopularList(List<PopularRet.PopularUserEntity> popularList) {
        this.popularList = popularList;
    }

    @Override
    public int getCount() {
        return popularList != null ? popularList.size() : 0;
    }

    @Override
    public PopularRet.PopularUserEntity getItem(int position) {
        // Returns null only when no list is set, and in that case getCount keeps getView from
        // being called.
        return popularList != null ? popularList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopularViewHolder holder;

        // New rows cache their child views in the tag, so recycled rows skip the findViewById
        // lookups.
        if (convertView == null) {
            holder = new PopularViewHolder();
            convertView = View.inflate(context, R.layout.activity_popular_item, null);

            holder.clickArea = (LinearLayout) convertView.findViewById(R.id.click_area);
            holder.nickname = (TextView) convertView.findViewById(R.id.tv_comment_nickname);
            holder.distance = (TextView) convertView.findViewById(R.id.tv_total_distance);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.comment_iv_avatar);
            holder.followButton = (ImageButton) convertView.findViewById(R.id.button);
            convertView.setTag(holder);
        } else {
            holder = (PopularViewHolder) convertView.getTag();
        }

        PopularRet.PopularUserEntity userEntity = getItem(position);
        String avatarUrl = userEntity.AvatarUrl;

        // A null or empty URL shows the default photo at once; otherwise ImageLoader loads the URL
        // using options built on that same default photo.
        if (!TextUtils.isEmpty(avatarUrl)) {
            DisplayImageOptions avatarOption = ImageOptions.getDefaultDisplayOption(R.drawable.common_default_userphoto_78);
            ImageLoader.getInstance().displayImage(avatarUrl, holder.avatar, avatarOption);
        } else {
            holder.avatar.setImageResource(R.drawable.common_default_userphoto_78);
        }

        holder.nickname.setText(userEntity.ScreenName);
        // Example: TotalDistance 2345678 gives 2345.678 km, which is above 1000, so it prints as a
        // grouped whole number such as "2,345"; 1234 gives 1.234 and prints as "1.23". Separators
        // follow the device locale.
        Double kmDistance = (userEntity.TotalDistance) / 1000.0;
        String distanceStr = kmDistance > 1000 ? String.format(Locale.getDefault(), "%,d%n", kmDistance.longValue()) : String.format(Locale.getDefault(), "%,.2f%n", kmDistance);
        // Both formats end with %n, a line separator, which trim removes before "km" is appended.
        holder.distance.setText("总跑步距离：" + distanceStr.trim() + "km");

        Drawable drawable;
        // When IsFollowed is 0 the row shows the follow selector and takes clicks. Any other value
        // shows the attention drawable and clears the listener, so a recycled row does not keep a
        // listener from an unfollowed user.
        if (userEntity.IsFollowed == 0) {
            drawable = resources.getDrawable(R.drawable.selector_follow);
            holder.followButton.setOnClickListener(new PopularFollowClickListener(this, userEntity, holder));
        } else {
            drawable = resources.getDrawable(R.drawable.selector_attention);
            holder.followButton.setOnClickListener(null);
        }
        holder.followButton.setImageDrawable(drawable);

        // The button is hidden on the current user's own row. INVISIBLE keeps its space in the
        // layout, so rows stay aligned.
        if (userEntity.DigitalId == UserManager2.getUserId()) {
            holder.followButton.setVisibility(View.INVISIBLE);
        } else {
            holder.followButton.setVisibility(View.VISIBLE);
        }

        // throttleFirst lets through the first click in each 1000 ms window and drops the others,
        // so a double tap opens the profile once.
        RxView.clicks(holder.clickArea).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new PopularProfileClickCallback(this, userEntity));

        return convertView;
    }

    static class PopularViewHolder {
        LinearLayout clickArea;
        TextView nickname;
        TextView distance;
        CircleImageView avatar;
        ImageButton followButton;
    }
}
