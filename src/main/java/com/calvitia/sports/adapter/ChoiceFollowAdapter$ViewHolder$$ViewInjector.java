/*
 * Binds each view of a post row to a field of ChoiceFollowAdapter.ViewHolder, and clears those
 * fields again. inject looks up every view by id in the source through ButterKnife's Finder and
 * casts it to the field's type. reset sets each of the same fields back to null, so the two
 * methods must cover the same fields. The ViewHolder constructor calls ButterKnife.inject, which
 * reaches inject here.
 */
package com.calvitia.sports.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvitia.sports.R;
import com.calvitia.sports.views.CircleImageView;

public class ChoiceFollowAdapter$ViewHolder$$ViewInjector
{
    /**
     * Each lookup uses findRequiredView, which fails with the quoted field description when the id
     * is absent from source. A row layout that lacks any of these ids therefore stops the whole
     * bind rather than leaving one field null. Each cast then requires the found view to be of the
     * field's type or a subclass of it.
     */
    public static void inject(ButterKnife.Finder finder, final ChoiceFollowAdapter.ViewHolder target, Object source)
    {
    	View view = finder.findRequiredView(source, R.id.rl_user_center, "field 'mRlUserCenter'");
        target.mRlUserCenter = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
        target.mIvAvatar = (CircleImageView) view;
        view = finder.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname'");
        target.mTvNickname = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
        target.mTvDate = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_moment_body, "field 'mLlMomentBody'");
        target.mLlMomentBody = (LinearLayout) view;
        // The id ib_favor fills mTvFavor, so the view at that id must be a TextView; the adapter
        // draws the like count on it as text and the like icon as a compound drawable.
        view = finder.findRequiredView(source, R.id.ib_favor, "field 'mTvFavor'");
        target.mTvFavor = (TextView) view;
        view = finder.findRequiredView(source, R.id.ib_comment, "field 'mTvComment'");
        target.mTvComment = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_cover, "field 'mIvCover'");
        target.mIvCover = (ImageView) view;
        view = finder.findRequiredView(source, R.id.rl_favor, "field 'mRlFavor'");
        target.mRlFavor = (RelativeLayout) view;
        // The view at rl_common is the comment button's container, and it lands in mRlComment.
        view = finder.findRequiredView(source, R.id.rl_common, "field 'mRlComment'");
        target.mRlComment = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_mood, "field 'mTvMood'");
        target.mTvMood = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_see_all_comment, "field 'mTvSeeAllComment'");
        target.mTvSeeAllComment = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_comment_user1, "field 'mTvCommentUser1'");
        target.mTvCommentUser1 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_comment_user2, "field 'mTvCommentUser2'");
        target.mTvCommentUser2 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_comment_user3, "field 'mTvCommentUser3'");
        target.mTvCommentUser3 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_comment_content1, "field 'mTvCommentContent1'");
        target.mTvCommentContent1 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_comment_content2, "field 'mTvCommentContent2'");
        target.mTvCommentContent2 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_comment_content3, "field 'mTvCommentContent3'");
        target.mTvCommentContent3 = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_comment_icon1, "field 'mIvCommentIcon1'");
        target.mIvCommentIcon1 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_comment_icon2, "field 'mIvCommentIcon2'");
        target.mIvCommentIcon2 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_comment_icon3, "field 'mIvCommentIcon3'");
        target.mIvCommentIcon3 = (ImageView) view;
        // photo_mount is the image-count label, shown when a post has more than one image.
        view = finder.findRequiredView(source, R.id.photo_mount, "field 'mPhotoMountText'");
        target.mPhotoMountText = (TextView) view;
        view = finder.findRequiredView(source, R.id.photo_mount_layout, "field 'mPhotoMountLayout'");
        target.mPhotoMountLayout = (LinearLayout) view;
    }

    /**
     * Clearing the fields drops the holder's references to the row views. After this, any use of
     * the holder's views fails until inject runs again.
     */
    public static void reset(ChoiceFollowAdapter.ViewHolder target)
    {
        target.mRlUserCenter = null;
        target.mIvAvatar = null;
        target.mTvNickname = null;
        target.mTvDate = null;
        target.mLlMomentBody = null;
        target.mTvFavor = null;
        target.mTvComment = null;
        target.mIvCover = null;
        target.mRlFavor = null;
        target.mRlComment = null;
        target.mTvMood = null;
        target.mTvSeeAllComment = null;
        target.mTvCommentUser1 = null;
        target.mTvCommentUser2 = null;
        target.mTvCommentUser3 = null;
        target.mTvCommentContent1 = null;
        target.mTvCommentContent2 = null;
        target.mTvCommentContent3 = null;
        target.mIvCommentIcon1 = null;
        target.mIvCommentIcon2 = null;
        target.mIvCommentIcon3 = null;
        target.mPhotoMountText = null;
        target.mPhotoMountLayout = null;
    }
}
