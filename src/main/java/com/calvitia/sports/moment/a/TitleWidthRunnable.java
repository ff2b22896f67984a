/*
 * Posted to a title row by TitleViewProvider when no title width is cached. When run, it stores
 * the row's width on the provider, sets the title text and caps its width at that width less 70
 * dp. For example, a 600 pixel row on a screen where 70 dp is 140 pixels allows 460.
 */
package com.calvitia.sports.moment.a;

import android.widget.RelativeLayout;

import com.calvitia.sports.App;
import com.calvitia.sports.entity.MomentsEntity;
import com.calvitia.sports.moment.MomentViewHolder;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.DebugLog;

class TitleWidthRunnable implements Runnable{

    final TitleViewProvider owner;
    final RelativeLayout layout;
    final MomentViewHolder.RecommendViewHolder holder;
    final MomentsEntity entity;

    TitleWidthRunnable(TitleViewProvider owner, RelativeLayout layout, MomentViewHolder.RecommendViewHolder holder, MomentsEntity entity){
        this.owner = owner;
        this.layout = layout;
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void run() {
        owner.titleWidth = layout.getWidth();
        DebugLog.d("mRlTitleWidth:" + owner.titleWidth);
        holder.tvTitle.setText(entity.getTitle());
        holder.tvTitle.setMaxWidth(owner.titleWidth - AppUtils.dip2px(App.Instance(), 70));
    }
}
