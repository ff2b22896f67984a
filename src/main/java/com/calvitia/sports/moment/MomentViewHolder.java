/*
 * Holds the view lookups for each kind of row in the moments list. The base holder wraps a plain
 * row, and its inner subclasses each find their widgets once in the constructor so binding code
 * can set them without repeated lookups. The subclasses are inner rather than static classes, so
 * they can only be created through an existing MomentViewHolder instance. MomentsAdapter builds
 * them that way.
 */
package com.calvitia.sports.moment;

import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvitia.sports.R;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.views.CircleImageView;

/**
 * Base holder with no widget fields. MomentsAdapter also returns it unchanged for any diary type
 * it does not know, so such rows expose nothing to bind.
 */
public class MomentViewHolder extends RecyclerView.ViewHolder {

    public MomentViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Holder for diary types 1 and 2, built on the item_moments layout. It holds the avatar,
     * nickname, date, text, like controls and comment widgets. ivComment is private, so only code
     * inside MomentViewHolder can reach it.
     */
    public class DynamicViewHolder extends MomentViewHolder {

        public LinearLayout llCover;
        public CircleImageView ivAvatar;
        public TextView tvNickname;
        public TextView tvDate;
        public TextView tvDaily;
        public RelativeLayout rlLike;
        public Button btnLike;
        public TextView tvLike;
        private ImageView ivComment;
        public TextView tvComment;

        public DynamicViewHolder(View itemView) {
            super(itemView);
            // Each lookup expects the inflated layout to carry this id. If the id is missing,
            // findViewById returns null, the cast of null succeeds, and the field stays null until
            // something uses it.
            llCover = (LinearLayout) itemView.findViewById(R.id.iv_cover_layout);
            ivAvatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
            tvNickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvDaily = (TextView) itemView.findViewById(R.id.tv_daily);
            rlLike = (RelativeLayout) itemView.findViewById(R.id.rl_like);
            btnLike = (Button) itemView.findViewById(R.id.iv_like);
            tvLike = (TextView) itemView.findViewById(R.id.tv_like);
            ivComment = (ImageView) itemView.findViewById(R.id.iv_comment);
            tvComment = (TextView) itemView.findViewById(R.id.tv_comment);
        }

    }

    /**
     * Holder for diary type 3, built on the item_activity layout. It holds the image and icon,
     * title, avatar, hot count and the end time, which is split into a value view and a separate
     * unit view.
     */
    public class ActivityViewHolder extends MomentViewHolder {

        public RelativeLayout rlContent;
        public RelativeLayout rlAvatar;
        public RelativeLayout rlHot;
        public CircleImageView ivAvatar;
        public ImageView ivActivity;
        public ImageView ivActivityIcon;
        public TextView tvTitle;
        public TextView tvHotNum;
        public TextView tvEndtime;
        public TextView tvEndtimeUnit;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            rlContent = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            rlAvatar = (RelativeLayout) itemView.findViewById(R.id.rl_avatar);
            rlHot = (RelativeLayout) itemView.findViewById(R.id.rl_hot);
            ivAvatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
            ivActivity = (ImageView) itemView.findViewById(R.id.iv_activity);
            ivActivityIcon = (ImageView) itemView.findViewById(R.id.iv_activity_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvHotNum = (TextView) itemView.findViewById(R.id.tv_hot_num);
            tvEndtime = (TextView) itemView.findViewById(R.id.tv_endtime);
            tvEndtimeUnit = (TextView) itemView.findViewById(R.id.tv_endtime_unit);
        }
    }

    /**
     * Holder for diary type 4, built on the item_recommend layout. It holds a title row, label,
     * date, image and body text.
     */
    public class RecommendViewHolder extends MomentViewHolder {
        public RelativeLayout rlTitle;
        public RelativeLayout rlContent;
        public RelativeLayout rlAvatar;
        public CircleImageView ivAvatar;
        public TextView tvTitle;
        public TextView tvLabel;
        public TextView tvDate;
        public ImageView ivActivity;
        public TextView tvContent;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            rlTitle = (RelativeLayout) itemView.findViewById(R.id.rl_title);
            rlContent = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            rlAvatar = (RelativeLayout) itemView.findViewById(R.id.rl_avatar);
            ivAvatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvLabel = (TextView) itemView.findViewById(R.id.tv_label);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            ivActivity = (ImageView) itemView.findViewById(R.id.iv_activity);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);

            // setFilters replaces any filters the layout declared with the single one
            // AppUtils.getInputFilter(10) returns. Because it is set in the constructor, it
            // applies to every later bind of this holder.
            tvLabel.setFilters(new InputFilter[] { AppUtils.getInputFilter(10) });
        }
    }

    /**
     * Holder with no widget fields. MomentsAdapter's onCreateViewHolder does not create it, since
     * unknown types get the base holder instead.
     */
    public class PlaceholderViewHolder extends MomentViewHolder {

        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }

    }
}
