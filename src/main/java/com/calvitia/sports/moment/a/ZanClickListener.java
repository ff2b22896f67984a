/*
 * Handles a like tap on a diary moment. It refuses a repeat like, a like of one's own moment, and
 * a tap without network, each with a toast. Otherwise it raises the count and marks the moment
 * liked at once, then posts the like with ZanResponseHandler, which gets the old count to restore.
 */
package com.calvitia.sports.moment.a;

import android.view.View;

import com.calvitia.sports.App;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.entity.MomentsEntity;
import com.calvitia.sports.moment.MomentViewHolder;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.NetworkUtils;

/**
 * 点赞
 */
class ZanClickListener implements View.OnClickListener {

    final DiaryViewProvider owner;
    final MomentsEntity entity;
    final MomentViewHolder.DynamicViewHolder holder;

    ZanClickListener(DiaryViewProvider owner, MomentsEntity entity, MomentViewHolder.DynamicViewHolder holder) {
        this.owner = owner;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (entity.IsZaned) {
            App.Instance().showToast("您已经赞过了哦");
            return;
        }
        if (UserManager2.getUserId() == entity.getDigitalId()) {
            App.Instance().showToast("你也太自恋了！");
            return;
        }
        if (!NetworkUtils.isNetworkUsable(view.getContext())) {
            App.Instance().showToast("当前网络无法连接，请稍后再试");
            return;
        }
        // Keeping the old count lets a failure restore it; a count of 5 shows 6 now and returns to
        // 5 if the request fails.
        int zan = entity.getZan();
        owner.updateZan(entity, zan + 1, true, holder);
        ApiRequests.postZan(entity.getSId(), UserManager2.getUserId(), entity.getDigitalId(), new ZanResponseHandler(this, zan));
    }

}
