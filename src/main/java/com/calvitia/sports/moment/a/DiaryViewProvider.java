/*
 * Binds diary moments into their view holder: the author, local creation time, text, an image
 * strip, and the like and comment counts. The image strip needs the cover layout's width, which is
 * cached in a static field shared by all instances. Until that width is known, a bind posts a
 * DiaryLayoutRunnable to read it after layout. Liking goes through ZanClickListener, which calls
 * updateZan to change the count at once and calls it again to roll back if the request fails.
 */
package com.calvitia.sports.moment.a;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.entity.ActivityImagesEntity;
import com.calvitia.sports.entity.MomentsEntity;
import com.calvitia.sports.moment.MomentViewHolder;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.DebugLog;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.views.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DiaryViewProvider implements MomentViewProvider {

    /**
     * Width in pixels of the cover layout, shared by every instance; 0 means not measured yet, and
     * DiaryLayoutRunnable sets it.
     */
    static int imageWidth = 0;


    @Override
    public void onBindView(MomentViewHolder holder, MomentsEntity model) {
        bindEntity(model, (MomentViewHolder.DynamicViewHolder) holder);
    }

    /**
     * 绑定内容到控件上
     *
     * @param entity
     */
    private void bindEntity(MomentsEntity entity, MomentViewHolder.DynamicViewHolder holder) {
        if (entity != null && holder != null) {
            loadAvatar(entity.getAvatarUrl(), holder.ivAvatar);
            holder.tvNickname.setText(entity.getScreenName());
            // The create time is scaled from seconds to milliseconds before conversion to local
            // time.
            long mCreateTime = TimeUtils.convertUTC2local(entity.getCreateDateTime() * 1000L);
            Date date = new Date(mCreateTime);
            SimpleDateFormat sdf = new SimpleDateFormat(TimeUtils.shortDateTimeFormat, Locale.getDefault());
            String createTimeStr = sdf.format(date);
            holder.tvDate.setText(createTimeStr);
            if (!TextUtils.isEmpty(entity.getDailyText())) {
                holder.tvDaily.setVisibility(View.VISIBLE);
                // Literal backslash-n sequences in the text are turned into real line breaks.
                String dailyText = entity.getDailyText().trim().replace("//s*$|^/s*/g", "").replace("\\n", "\n");
                holder.tvDaily.setText(dailyText);
            } else {
                holder.tvDaily.setVisibility(View.GONE);
            }
            final LinearLayout llCover = holder.llCover;
            // The layout's width is not read here while it is 0, so the images are added in a
            // posted runnable; once cached, later binds use the width directly.
            if (imageWidth == 0) {
                holder.llCover.post(new DiaryLayoutRunnable(this, llCover, entity));
            } else {
                addImages(holder.llCover, entity.getImages(), imageWidth);
            }
            updateZan(entity, entity.getZan(), entity.isZaned(), holder);
            int commentCount = entity.getCommentsCount();
            // Comment counts from 0 to 99 are shown as they are; any other value shows 99+.
            if (commentCount < 100 && commentCount >= 0) {
                holder.tvComment.setText(String.valueOf(commentCount));
            } else {
                holder.tvComment.setText("99+");
            }
            holder.tvLike.setEnabled(true);
            // A new listener per bind ties the like button to this entity and holder.
            holder.btnLike.setOnClickListener(new ZanClickListener(this, entity, holder));

        } else {
            DebugLog.e("ActivityEntity||ViewHolder is null");
        }
    }

    private void loadAvatar(String avatar, CircleImageView ivAvatar) {
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoader.getInstance().displayImage(avatar, ivAvatar, ImageOptions.getDefaultDisplayOption(R.drawable.common_default_userphoto_78));
        } else {
            ivAvatar.setImageResource(R.drawable.common_default_userphoto_78);
        }
    }

    /**
     * 加载图片
     *
     * @param llCover
     */
    final void addImages(final LinearLayout llCover, final List<ActivityImagesEntity> entities, int width) {
        // Recycled holders still hold the previous moment's images, so the layout is cleared
        // first; with no images it stays empty.
        llCover.removeAllViews();//删除所有图片
        int imagesCount = entities.size();
        App app = App.Instance();
        String imgUrl;
        // One image fills the width at a 4:3 ratio, for example 720 pixels wide and 540 high.
        if (imagesCount == 1) {
            imgUrl = AppUtils.getSingleDairyImgUrl(entities.get(0).getImageUrl());
            //高为宽的75%
            addImage(app, imgUrl, llCover, width, 3 * width / 4, 0);
        } else {
            // The gap is 4 divided by the image count, so 2 for two images and about 1.33 for
            // three or more, passed to dip2px.
            int roundPix = com.jcodecraeer.xrecyclerview.f.dip2px(app, (float) (4.0 / entities.size()));
            Log.e("TAG", "gapPix:" + roundPix);
            if (imagesCount == 2) {
                // Each of two images is square, half the width less one gap, and only the first
                // takes the gap as its right margin; with width 720 and a 4 pixel gap, each is
                // 356.
                int mWidth = width / 2 - roundPix;
                Log.e("TAG", "holder.mDailyImgLayout width :" + mWidth);
                imgUrl = AppUtils.getTwoDairyImgUrl(entities.get(0).getImageUrl());
                addImage(app, imgUrl, llCover, mWidth, mWidth, roundPix);
                imgUrl = AppUtils.getTwoDairyImgUrl(entities.get(1).getImageUrl());
                addImage(app, imgUrl, llCover, mWidth, mWidth, 0);
            } else {
                if (imagesCount >= 3) {
                    // Three thumbnails are each a third of the width less two gaps; with width 720
                    // and a 2 pixel gap, each is 236, and the first two carry the gap on their
                    // right.
                    int mWidth = width / 3 - roundPix * 2;
                    imgUrl = AppUtils.getSmallDairyImgUrl(entities.get(0).getImageUrl());
                    addImage(app, imgUrl, llCover, mWidth, mWidth, roundPix);
                    imgUrl = AppUtils.getSmallDairyImgUrl(entities.get(1).getImageUrl());
                    addImage(app, imgUrl, llCover, mWidth, mWidth, roundPix);
                    if (imagesCount == 3) {
                        imgUrl = AppUtils.getSmallDairyImgUrl(entities.get(2).getImageUrl());
                        addImage(app, imgUrl, llCover, mWidth, mWidth, 0);
                    } else {
                        RelativeLayout rl = new RelativeLayout(app);
                        rl.setLayoutParams(new RelativeLayout.LayoutParams(mWidth, mWidth));
                        imgUrl = AppUtils.getSmallDairyImgUrl(entities.get(2).getImageUrl());
                        addImage(app, imgUrl, rl, mWidth, mWidth, 0);

                        LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(mWidth, mWidth);
                        ImageView iv0 = new ImageView(app);
                        iv0.setBackgroundResource(R.color.black_bg_color);
                        rl.addView(iv0, params0);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        TextView tc = new TextView(app);
                        tc.setText(String.valueOf(imagesCount));
                        tc.setTextColor(app.getResources().getColor(R.color.white));
                        tc.setTextSize(30);
                        // Id 2 lets the arrow below be placed to the right of the count text.
                        tc.setId(2);
                        rl.addView(tc, params);
                        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(50, 50);
                        params1.leftMargin = 5;
                        params1.addRule(RelativeLayout.CENTER_VERTICAL);
                        params1.addRule(RelativeLayout.RIGHT_OF, 2);
                        ImageView iv1 = new ImageView(app);
                        iv1.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        iv1.setImageResource(R.drawable.arrow_more);
                        rl.addView(iv1, params1);
                        llCover.addView(rl);
                    }
                }
            }
        }
    }

    /**
     * Adds one center-cropped image sized mWidth by mHeight and starts loading it with a
     * placeholder; leftMargins is applied as the right margin, which spaces it from the next
     * image.
     */
    private void addImage(Context context, String imgUrl, ViewGroup viewGroup, int mWidth, int mHeight, int leftMargins) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidth, mHeight);
        ImageView iv = new ImageView(context);
        iv.setAdjustViewBounds(true);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setMaxHeight(mHeight);
        iv.setMaxWidth(mWidth);
        params.setMargins(0, 0, leftMargins, 0);
        iv.setLayoutParams(params);
        ImageLoader.getInstance().displayImage(imgUrl, iv, ImageOptions.getDefaultDisplayOption(R.drawable.shape_place_holder));
        viewGroup.addView(iv);
    }


    /**
     * Writes the like count and state back to the entity so later binds show them, then updates
     * the label and button; counts from 0 to 99 show as they are and 100 or more show 99+.
     */
    final void updateZan(MomentsEntity entity, int zan, boolean isZaned, MomentViewHolder.DynamicViewHolder holder) {
        if (entity != null) {
            entity.setZan(zan);
            entity.setIsZaned(isZaned);
            if (zan < 100 && zan >= 0) {
                holder.tvLike.setText(String.valueOf(zan));
            }
            if (zan >= 100) {
                holder.tvLike.setText("99+");
            }
            if (isZaned) {
                holder.btnLike.setBackgroundResource(R.drawable.iv_like_pressed);
            } else {
                holder.btnLike.setBackgroundResource(R.drawable.iv_like_normal);
            }
        }
    }
}
