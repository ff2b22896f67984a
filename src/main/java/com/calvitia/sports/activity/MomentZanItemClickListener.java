/*
 * Tapping a zan avatar opens that user's personal page, except for the assistant account, which
 * shows a toast, and the current user, for whom nothing happens. Taps before the zan adapter
 * exists are ignored. Every other tap first records an analytics event.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvitia.sports.App;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.event.AnalyticsTracker;
import com.calvitia.sports.entity.BaseUserEntity;

class MomentZanItemClickListener implements AdapterView.OnItemClickListener {
    final MomentDetailActivity activity;

    MomentZanItemClickListener(MomentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (activity.likeAvatarAdapter != null) {
            AnalyticsTracker.DynamicZanListClicked();
            BaseUserEntity baseUserEntity = activity.likeAvatarAdapter.getItem(position);
            // 10002 is the built-in assistant account
            if (baseUserEntity.getDigitalId() == 10002) {
                App.Instance().showToast("不能查看跑跑助手详细信息");
            } else if (baseUserEntity.getDigitalId() != UserManager2.getUserId()) {
                Intent intent = new Intent(activity, PersonalCenterActivity.class);
                intent.putExtra("UserId", baseUserEntity.getDigitalId());
                activity.startActivity(intent);
            }
        }
    }
}
