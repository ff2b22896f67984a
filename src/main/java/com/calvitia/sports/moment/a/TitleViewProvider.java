/*
 * Binds recommended title moments into their view holder: the avatar, cover image, local add time,
 * labels, summary, and a title whose maximum width depends on the measured width of the title row.
 * onBindView stores the holder's title row and title view in fields before binding, because the
 * avatar step and the posted runnables read them. Widths are cached per instance and start at 0,
 * which means a runnable is posted to measure them after layout.
 */
package com.calvitia.sports.moment.a;

import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.entity.MomentsEntity;
import com.calvitia.sports.moment.MomentViewHolder;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.DebugLog;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.views.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TitleViewProvider implements MomentViewProvider {

    /**
     * Measured width of the title row in pixels, set by TitleWidthRunnable; 0 means not measured
     * yet.
     */
    int titleWidth = 0;
    /**
     * Same measurement taken by ResizedTitleWidthRunnable from the stored root layout; 0 means not
     * measured yet.
     */
    int resizedTitleWidth = 0;
    RelativeLayout rootLayout;
    TextView titleView;

    @Override
    public void onBindView(MomentViewHolder holder, MomentsEntity model) {
        MomentViewHolder.RecommendViewHolder recommendHolder = (MomentViewHolder.RecommendViewHolder) holder;
        // These fields must be set before bindEntity, because loadAvatar posts work that reads
        // them.
        this.rootLayout = recommendHolder.rlTitle;
        this.titleView = recommendHolder.tvTitle;
        bindEntity(model, recommendHolder);
    }


    /**
     * 绑定内容到控件上
     *
     * @param entity
     */
    private void bindEntity(final MomentsEntity entity, MomentViewHolder.RecommendViewHolder holder) {
        if (entity != null && holder != null) {
            loadAvatar(entity.getAvatarUrl(), holder.ivAvatar);
            ImageLoader.getInstance().displayImage(entity.getImageUrl(), holder.ivActivity, ImageOptions.getDefaultDisplayOption(R.drawable.shape_place_holder));
            long createTime = TimeUtils.convertUTC2local(entity.getAddTime() * 1000L);
            Date date = new Date(createTime);
            SimpleDateFormat sdf = new SimpleDateFormat(TimeUtils.shortDateTimeFormat, Locale.getDefault());
            String createTimeStr = sdf.format(date);
            holder.tvDate.setText(createTimeStr);
            holder.tvLabel.setText(entity.getLabels());
            holder.tvContent.setText(entity.getSummary());
            final RelativeLayout rlTitle = holder.rlTitle;
            // With no cached width, TitleWidthRunnable sets both the title text and its maximum
            // width later; otherwise 70 dp is reserved from the cached width at once.
            if (titleWidth == 0) {
                holder.rlTitle.post(new TitleWidthRunnable(this, rlTitle, holder, entity));
            } else {
                holder.tvTitle.setText(entity.getTitle());
                holder.tvTitle.setMaxWidth(titleWidth - AppUtils.dip2px(App.Instance(), 70));
            }
        } else {
            DebugLog.e("ActivityEntity|ViewHolder is null");
        }
    }

    private void loadAvatar(String avatar, CircleImageView ivAvatar) {
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoader.getInstance().displayImage(avatar, ivAvatar, ImageOptions.getDefaultDisplayOption(R.drawable.common_default_userphoto_78));
        } else {
            ivAvatar.setImageResource(R.drawable.common_default_userphoto_78);
        }
        if (resizedTitleWidth == 0) {
            rootLayout.post(new ResizedTitleWidthRunnable(this));
        } else {
            titleView.setMaxWidth(titleWidth - AppUtils.dip2px(App.Instance(), 70));
        }
    }
}
