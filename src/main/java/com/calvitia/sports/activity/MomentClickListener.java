/*
 * Opens MomentDetailActivity when a moment in the personal-center feed is tapped. The whole
 * MomentsEntity is sent as a serializable extra, together with its id as a string, the author's
 * digital id, the adapter position and whether it is already liked.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;
import com.calvitia.sports.entity.MomentsEntity;
import com.calvitia.sports.user.UserManager2;

class MomentClickListener extends DebouncedClickListener {
    final PersonalCenterActivity.MomentsAdapter host;
    final MomentsEntity entity;
    final int position;

    MomentClickListener(final PersonalCenterActivity.MomentsAdapter host, final MomentsEntity entity, final int position) {
        this.host = host;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onNoDoubleClick(View v) {
        Intent intent = new Intent(host.activity.getApplicationContext(), MomentDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ActivityEntity", entity);
        intent.putExtra("DailyId", String.valueOf(entity.getSId()));
        // Deletion is offered only when the signed-in user id equals the moment's digital id.
        intent.putExtra("deleteAble", UserManager2.getUserId() == entity.getDigitalId());
        intent.putExtra("toUserId", entity.getDigitalId());
        intent.putExtra("position", position);
        intent.putExtra("isFavor", entity.isZaned());

        // The bundle is merged after the other extras, and its single key does not clash with
        // theirs.
        intent.putExtras(bundle);
        host.activity.startActivity(intent);
    }
}
