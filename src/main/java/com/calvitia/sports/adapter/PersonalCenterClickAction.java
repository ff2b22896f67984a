/*
 * Opens the personal center screen for a user row tapped in UserListAdapter, passing the user's
 * digital id under the UserId key.
 */
package com.calvitia.sports.adapter;

import android.content.Intent;

import com.calvitia.sports.App;
import com.calvitia.sports.activity.PersonalCenterActivity;
import com.calvitia.sports.entity.BaseUserEntity;

import rx.functions.Action1;

class PersonalCenterClickAction implements Action1<Void> {
    final UserListAdapter outerAdapter;
    final BaseUserEntity user;
    PersonalCenterClickAction(UserListAdapter outerAdapter, BaseUserEntity entity) {
        this.outerAdapter = outerAdapter;
        this.user = entity;
    }
    @Override
    public void call(Void aVoid) {
        // A null user, possible when the list holds a null entry, makes the click do nothing.
        if (this.user != null) {
            // Digital id 10002 is refused with a toast instead of opening its profile;
            // UserListAdapter treats that id as the built-in assistant account.
            if (user.getDigitalId() == 10002) {
                App.Instance().showToast("不能查看跑跑助手详细信息");
            } else {
                Intent intent = new Intent(outerAdapter.activity, PersonalCenterActivity.class);
                intent.putExtra("UserId", user.getDigitalId());
                outerAdapter.activity.startActivity(intent);
            }
            
        }
    }
}
