/*
 * Binds an activity-type moment into its view holder: an optional avatar, the cover image, title,
 * hot value and a remaining-time label. The end time is read as seconds and shown in the largest
 * whole unit, which is days, hours or minutes. At 60 or less, the end text resource replaces the
 * countdown.
 */
package com.calvitia.sports.moment.a;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.entity.MomentsEntity;
import com.calvitia.sports.moment.MomentViewHolder;
import com.calvitia.sports.utils.DebugLog;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.views.CircleImageView;

public class ActivityViewProvider implements MomentViewProvider {
    /**
     * When false, the avatar area is hidden instead of loaded.
     */
    private boolean showAvatar;

    public ActivityViewProvider(boolean showAvatar) {
        this.showAvatar = showAvatar;
    }

    @Override
    public void onBindView(MomentViewHolder holder, MomentsEntity model) {
        bindEntity(model, (MomentViewHolder.ActivityViewHolder) holder);
    }

    /**
     * 绑定内容到控件上
     *
     * @param entity
     */
    private void bindEntity(MomentsEntity entity, MomentViewHolder.ActivityViewHolder holder) {
        if (entity != null && holder != null) {
            if (showAvatar) {
                loadAvatar(entity.getAvatarUrl(), holder.ivAvatar);
            } else {
                holder.rlAvatar.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().displayImage(entity.getImageUrl(), holder.ivActivity, ImageOptions.getDefaultDisplayOption(R.drawable.shape_place_holder));
            holder.tvTitle.setText(entity.getTitle());
            holder.tvHotNum.setText(String.valueOf(entity.getHotValue()));
            long mEndTime = entity.getEndTime();
            // Above 60 seconds a countdown is shown; otherwise the number is hidden and the unit
            // view carries the end text.
            if (mEndTime > 60) {
                holder.tvEndtime.setVisibility(View.VISIBLE);
                holder.tvEndtimeUnit.setVisibility(View.VISIBLE);
                showEndTime(mEndTime, holder.tvEndtime, holder.tvEndtimeUnit);
            } else {
                holder.tvEndtimeUnit.setText(R.string.activity_end_text);
                holder.tvEndtime.setVisibility(View.GONE);
            }
        } else {
            DebugLog.e("ActivityEntity|ViewHolder is null");
        }

    }

    private void loadAvatar(String avatar, CircleImageView ivAvatar) {
        // An empty or null URL falls back to the default user photo without starting a load.
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoader.getInstance().displayImage(avatar, ivAvatar, ImageOptions.getDefaultDisplayOption(R.drawable.common_default_userphoto_78));
        } else {
            ivAvatar.setImageResource(R.drawable.common_default_userphoto_78);
        }
    }

    private void showEndTime(long endTime, TextView number, TextView unit) {
        int hours, minutes, seconds, days;
        // Splits the seconds into parts; for example 93784 gives 1 day, 2 hours, 3 minutes and 4
        // seconds, so only 1 with the day suffix is shown.
        seconds = (int) (endTime % 60);
        minutes = (int) (endTime / 60) % 60;
        hours = (int) (endTime / 3600) % 24;
        days = (int) (endTime / (3600 * 24));
        if (days > 0) {
            number.setText(String.valueOf(days));
            unit.setText("天后结束");
        } else if (hours < 24 && hours > 0) {
            number.setText(String.valueOf(hours));
            unit.setText("小时后结束");
        } else {
            number.setText(String.valueOf(minutes));
            unit.setText("分钟后结束");
        }
    }
}
