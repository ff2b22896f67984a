/*
 * Acts on the result of a permission request. When permission is granted, it opens the AR activity
 * for the current item and activity id and expects a result under REQUEST_TREASURE. When it is
 * denied, only a toast is shown.
 */
package com.calvitia.sports.treasure;

import android.content.Intent;

import com.calvitia.sports.App;

import rx.functions.Action1;

class ArPermissionCallback implements Action1<Boolean> {
    final TreasureTaskSingleItemDetailActivity activity;

    ArPermissionCallback(TreasureTaskSingleItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Boolean hasPermission) {
        // Unboxing the Boolean throws if the value is null.
        if (hasPermission) {
            Intent intent = new Intent(activity.getApplicationContext(), TreasureARActivity.class);
            intent.putExtra("treasure_task_item_entity", activity.item);
            intent.putExtra("treasure_activity_id", activity.activityId);
            activity.startActivityForResult(intent, TreasureTaskSingleItemDetailActivity.REQUEST_TREASURE);
        } else {
            App.Instance().showToast("请开启对应权限，才可以正常使用");
        }
    }
}
