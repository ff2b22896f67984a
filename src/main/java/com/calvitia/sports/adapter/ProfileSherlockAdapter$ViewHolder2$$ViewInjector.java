/*
 * Fills ten view fields of ProfileSherlockAdapter.ViewHolder2 from the profile header layout, one
 * id each through the ButterKnife finder, and reset sets the same ten back to null.
 * ButterKnife.inject in ViewHolder2's constructor is what leads to inject here.
 */
package com.calvitia.sports.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvitia.sports.R;

public class ProfileSherlockAdapter$ViewHolder2$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ProfileSherlockAdapter.ViewHolder2 target, Object source) {
        View view;
        // findRequiredView fails at once when a view is missing, naming the quoted field, so the
        // header layout must keep every id used here.
        view = finder.findRequiredView(source, R.id.rl_follow, "field 'mRlFollows'");
        target.mRlFollows = (RelativeLayout)view;
        view = finder.findRequiredView(source, R.id.rl_fans, "field 'mRlFans'");
        target.mRlFans = (RelativeLayout)view;
        // mTvTimes takes the tv_rank view, which the adapter fills with the user's order.
        view = finder.findRequiredView(source, R.id.tv_rank, "field 'mTvTimes'");
        target.mTvTimes = (TextView)view;
        view = finder.findRequiredView(source, R.id.iv_badge, "field 'mIvBadge'");
        target.mIvBadge = (ImageView)view;
        view = finder.findRequiredView(source, R.id.rl_rank, "field 'mRlRank'");
        target.mRlRank = (RelativeLayout)view;
        view = finder.findRequiredView(source, R.id.tv_distance, "field 'mTvDistance'");
        target.mTvDistance = (TextView)view;
        view = finder.findRequiredView(source, R.id.rl_distance, "field 'mRlDistance'");
        target.mRlDistance = (RelativeLayout)view;
        view = finder.findRequiredView(source, R.id.tv_fans, "field 'mTvFans'");
        target.mTvFans = (TextView)view;
        view = finder.findRequiredView(source, R.id.ll_data_sub, "field 'mLlDataSub'");
        target.mLlDataSub = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow'");
        target.mTvFollow = (TextView)view;
    }

    public static void reset(ProfileSherlockAdapter.ViewHolder2 target) {
        // Nulling the fields drops the holder's references to the views it was bound to.
        target.mRlFollows = null;
        target.mRlFans = null;
        target.mTvTimes = null;
        target.mIvBadge = null;
        target.mRlRank = null;
        target.mTvDistance = null;
        target.mRlDistance = null;
        target.mTvFans = null;
        target.mLlDataSub = null;
        target.mTvFollow = null;
    }
}
